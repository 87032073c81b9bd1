/*
 * A harmful indigo status effect that pulls every EnderMan near its carrier onto that carrier.
 * When the level's f_46443_ flag is false and the carrier's f_19797_ counter is a multiple of 20,
 * m_6742_ gathers EnderMan instances in a box widened by 32 and calls m_6710_ on each with the
 * carrier.
 */
package com.calvafen.skillplants.common.effects;

import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.phys.AABB;

public class EnderMarkEffect extends MobEffect {
    public EnderMarkEffect() {
        super(MobEffectCategory.HARMFUL, 0x4B0082); // Indigo color
    }

    @Override
    public void m_6742_(LivingEntity target, int amplifier) {
        // 每秒一次：让 32 格内的末影人以被标记者为目标
        if (!target.m_9236_().f_46443_ && target.f_19797_ % 20 == 0) {
            // The search area is a box rather than a sphere, so along a diagonal it reaches
            // farther than 32 blocks.
            AABB aabb = target.m_20191_().m_82400_(32.0D);
            List<EnderMan> endermen = target.m_9236_().m_45976_(EnderMan.class, aabb);
            for (EnderMan enderman : endermen) {
                enderman.m_6710_(target);
            }
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Always true, so the 20-tick spacing comes only from the f_19797_ test in m_6742_.
        return true;
    }
}
