// Stand-in for Minecraft 1.20.1 net.minecraft.world.item.MilkBucketItem: type only (not a BucketItem).
package net.minecraft.world.item;

public class MilkBucketItem extends Item {
    public MilkBucketItem(Item.Properties properties) {
        super(properties);
    }
}
