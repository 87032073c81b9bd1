// Stand-in for Minecraft 1.20.1 net.minecraft.world.item.SolidBucketItem: type only (a BlockItem, not a BucketItem).
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class SolidBucketItem extends BlockItem {
    public SolidBucketItem(Block block, Item.Properties properties) {
        super(block, properties);
    }
}
