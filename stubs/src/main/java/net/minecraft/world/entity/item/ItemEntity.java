// Stand-in for Minecraft 1.20.1 net.minecraft.world.entity.item.ItemEntity: a stack lying in the level
// (no random toss motion: nothing moves here).
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack stack;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(null, level);
        this.width = 0.25F;
        this.height = 0.25F;
        this.eyeHeight = 0.25F * 0.85F;
        this.stack = stack;
        m_6034_(x, y, z);
    }

    /** getItem: the stack (for the host and tests, which look at drops). */
    public ItemStack m_32055_() {
        return stack;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
