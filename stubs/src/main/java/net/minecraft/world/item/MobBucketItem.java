// Stand-in for Minecraft 1.20.1 net.minecraft.world.item.MobBucketItem: type only (a BucketItem with a mob inside).
package net.minecraft.world.item;

import net.minecraft.world.level.material.Fluid;

public class MobBucketItem extends BucketItem {
    public MobBucketItem(Fluid content, Item.Properties properties) {
        super(content, properties);
    }
}
