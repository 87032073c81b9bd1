/*
 * Marks each living target that a player with the "shadow" skill damages with ENDER_MARK for 200
 * ticks, applying the effect again on every hit.
 */
package com.calvafen.skillplants.common.event.skill;

import com.calvafen.skillcore.api.capability.skill.ISkillData;
import com.calvafen.skillcore.api.capability.skill.SkillProvider;
import com.calvafen.skillplants.common.init.MobEffectInit;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "skillplants")
public class ShadowEvents {

    /**
     * Returns false on the client-side level, and when the player lacks the capability or the
     * "shadow" skill under "ender".
     */
    private static boolean hasShadowSkill(Player player) {
        if (player.m_9236_().f_46443_) return false;
        ISkillData cap = player.getCapability(SkillProvider.SKILL_CAP).orElse(null);
        return cap != null && cap.isActive("ender", new ResourceLocation("skillplants", "shadow"));
    }

    @SubscribeEvent
    public static void onDamageDealt(LivingDamageEvent event) {
        if (!(event.getSource().m_7639_() instanceof Player player) || !hasShadowSkill(player)) {
            return;
        }
        LivingEntity target = event.getEntity();
        // Damage a player deals to themself is skipped, as is damage to a target that is no longer
        // alive.
        if (target == player || !target.m_6084_()) return;

        // 首次攻击施加标记后，均只延长持续时间
        target.m_7292_(new MobEffectInstance(MobEffectInit.ENDER_MARK.get(), 200, 0, false, true, true));
    }
}
