// Stand-in for Minecraft 1.20.1 net.minecraft.world.item.BannerItem: type only (vanilla's is a
// BlockItem of the banner blocks; no banner blocks exist here).
package net.minecraft.world.item;

public class BannerItem extends Item {
    public BannerItem(Item.Properties properties) {
        super(properties);
    }
}
