/*
 * Replaces knockback on a server player who has the advanced sloth skill and holds at least
 * ADVANCED_MAX_INERTIA (200) inertia. It spends no inertia: the vanilla push is canceled and an
 * effect scaled by the knockback strength is applied, with particles at the player's feet.
 */
package com.calvafen.skillplants.common.event.skill;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class InertiaAdvancedHandler {

    @SubscribeEvent
    public static void onLivingKnockBack(LivingKnockBackEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // 仅在拥有进阶技能且惯性达到 200 时触发
            if (!InertiaSkillHandler.hasAdvancedSkill(player)) return;

            int currentInertia = InertiaSkillHandler.getInertia(player);
            if (currentInertia >= InertiaSkillHandler.ADVANCED_MAX_INERTIA) {
                float knockbackStrength = event.getStrength();

                // 阻止原版击退
                event.setCanceled(true);

                // 按击退强度换算效果等级与时长
                int amplifier = Math.min(4, (int)(knockbackStrength * 2.0f));
                int durationTicks = Math.max(60, (int)(knockbackStrength * 100));

                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, durationTicks, amplifier, false, true));

                ServerLevel level = player.m_284548_();
                level.m_8767_(ParticleTypes.f_123797_,
                        player.m_20185_(), player.m_20186_() + 0.1, player.m_20189_(),
                        15, 0.3, 0.1, 0.3, 0.1);
            }
        }
    }
}
