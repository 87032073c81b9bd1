/*
 * Makes every hit a skill-holding player lands apply the effect to one side, chosen by a coin
 * flip: the target for 100 ticks or the attacker for 200, both at amplifier 4.
 */
package com.calvafen.skillplants.common.event.skill;

import com.calvafen.skillplants.api.util.SkillManager;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ZeroGravityAttackHandler {
    public static final String CATEGORY = "ender";
    public static final ResourceLocation SKILL_ID = new ResourceLocation("skillplants", "zero_gravity_attack");

    @SubscribeEvent
    public static void onPlayerAttack(LivingHurtEvent event) {
        // Client-side events return here, so the roll and the effect happen only on the server.
        if (event.getEntity().m_9236_().m_5776_()) {return;}
        // 1. 检查攻击来源是玩家
        if (event.getSource().m_7639_() instanceof ServerPlayer player) {

            // 2. 获取被攻击的目标 (生物)
            LivingEntity target = event.getEntity();

            // 3. 检查技能是否激活
            boolean hasLevitationSkill = SkillManager.isSkillActive(player, CATEGORY, SKILL_ID);

            if (!hasLevitationSkill) {return;}

            // 4. 概率判定 50%
            float procChance = 0.5f;
            // The random float lies in [0, 1), so below 0.5 is an even split; exactly one branch
            // runs on every qualifying hit, with no cooldown between hits.
            if (player.m_217043_().m_188501_() < procChance) {
                // 给目标 5秒(100 Tick) 漂浮
                target.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 100, 4));
            }else {
                // 给玩家自身 10秒(200 Tick) 漂浮
                player.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 200, 4));
            }
        }
    }
}
