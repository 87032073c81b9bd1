// Stand-in for Minecraft 1.20.1 net.minecraft.world.item.SpawnEggItem: type only (no entity type kept).
package net.minecraft.world.item;

public class SpawnEggItem extends Item {
    public SpawnEggItem(Item.Properties properties) {
        super(properties);
    }
}
