/*
 * Grants players whose SkillProvider capability reports the ender anti_gravity_carapace skill as
 * active three effects, each handled by its own listener that looks up the capability again. Falls
 * are canceled whenever the skill is active. While the player also has the effect tested by
 * m_21023_, damage they cause is multiplied by 1.5. On each server-side tick, their vertical
 * motion is set to 0 when sneaking, or to 0.25 when they are flagged in JUMPING_PLAYERS.
 */
package com.calvafen.skillplants.common.event.skill;

import com.calvafen.skillcore.api.capability.skill.ISkillData;
import com.calvafen.skillcore.api.capability.skill.SkillProvider;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class AntiGravityCarapaceEvent {

    public static final String CATEGORY = "ender";
    public static final ResourceLocation SKILL_ID = new ResourceLocation("skillplants", "anti_gravity_carapace");

    // 记录哪些玩家正处于“主动跳跃”的状态中
    public static final Map<UUID, Boolean> JUMPING_PLAYERS = new ConcurrentHashMap<>();

    // 技能激活时免疫掉落伤害
    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        ISkillData cap = player.getCapability(SkillProvider.SKILL_CAP).orElse(null);
        if (cap != null && cap.isActive(CATEGORY, SKILL_ID)) {
            // Canceling drops the whole fall event, so no height causes fall damage.
            event.setCanceled(true);
        }
    }

    // 漂浮状态下造成的伤害提升50%
    @SubscribeEvent
    public static void onAttack(LivingHurtEvent event) {
        // Only hits whose m_7639_ is a Player are scaled; for example, 8 damage becomes 12.
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        ISkillData cap = player.getCapability(SkillProvider.SKILL_CAP).orElse(null);
        // This needs both the skill and the effect, unlike onFall, which needs only the skill.
        if (cap == null || !cap.isActive(CATEGORY, SKILL_ID) || !player.m_21023_(MobEffects.f_19620_)) return;
        event.setAmount(event.getAmount() * 1.5f);
    }

    // 漂浮状态下：潜行时悬停，跳跃时缓慢上升
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per player tick in the END phase and returns when f_46443_ is true.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;

        Player player = event.player;
        ISkillData cap = player.getCapability(SkillProvider.SKILL_CAP).orElse(null);

        if (cap != null && cap.isActive(CATEGORY, SKILL_ID) && player.m_21023_(MobEffects.f_19620_)) {
            boolean isSneaking = player.m_6144_();
            // Players missing from the map count as not jumping, the same as a stored false.
            boolean isJumping = JUMPING_PLAYERS.getOrDefault(player.m_20148_(), false);
            Vec3 motion = player.m_20184_();

            // Sneaking is tested first, so a player who sneaks while flagged as jumping hovers
            // instead of rising. Both branches keep horizontal motion and reset f_19789_ to 0.
            if (isSneaking) {
                player.m_20334_(motion.f_82479_, 0.0D, motion.f_82481_);
                player.f_19812_ = true;
                player.f_19789_ = 0.0F;
            } else if (isJumping) {
                // A fixed 0.25 is written every tick, so the climb speed stays constant instead of
                // building up.
                player.m_20334_(motion.f_82479_, 0.25D, motion.f_82481_);
                player.f_19812_ = true;
                player.f_19789_ = 0.0F;
            }
        }
    }
}
