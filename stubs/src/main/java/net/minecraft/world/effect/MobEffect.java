// Stand-in for Minecraft 1.20.1 net.minecraft.world.effect.MobEffect: category and colour; the plain
// effect does nothing on its ticks (the mod's effects override m_6584_/m_6742_).
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /** applyEffectTick */
    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    /** isDurationEffectTick */
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    /** getCategory */
    public MobEffectCategory m_19483_() {
        return category;
    }
}
