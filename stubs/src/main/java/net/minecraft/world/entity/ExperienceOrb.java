// Stand-in for Minecraft 1.20.1 net.minecraft.world.entity.ExperienceOrb: an orb holding an xp value.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    private final int value;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        // Null type and no random yaw or motion, all set in vanilla.
        super(null, level);
        this.width = 0.5F;
        this.height = 0.5F;
        this.eyeHeight = 0.5F * 0.85F;
        this.value = value;
        m_6034_(x, y, z);
    }

    /** getValue */
    public int m_20801_() {
        return value;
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
