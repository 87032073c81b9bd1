/*
 * A harmful dark red status effect that hurts a carrier who keeps moving; m_6584_ allows the check
 * only when duration is a multiple of 5.
 */
package com.calvafen.skillplants.common.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class BoneFractureEffect extends MobEffect {
    // 深红色 (Blood Red)
    public BoneFractureEffect() {
        super(MobEffectCategory.HARMFUL, 0x8B0000);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        Vec3 movement = entity.m_20184_();
        
        // 如果目标水平移动速度的平方 > 0.001 (极小阈值)，则受伤
        if (movement.m_165925_() > 0.001) {
            // Damage grows with the amplifier: amplifier 0 deals 2.0 and amplifier 2 deals 4.0,
            // while a carrier whose m_165925_ value stays at or below 0.001 takes none.
            entity.m_6469_(entity.m_269291_().m_269425_(), 2.0f + amplifier);
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // 每 5 tick 检测一次移动
        return duration % 5 == 0;
    }
}
