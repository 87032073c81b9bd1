/*
 * Tracks how players with the active "ender/endless_end" skill move, and uses that motion in two
 * ways. Each server-side end-phase player tick compares the current position with the one stored
 * last tick and saves the distance and vertical change. Hurt events from such a player read those
 * values and scale damage while isFlying or isFastFalling holds. The same tick handler pulls a
 * player who sinks more than 10 blocks below the level's minimum height back to a respawn
 * position, restores them and starts a 2400-tick cooldown. Teleport and dimension-change events
 * drop the stored position, so the next tick only records a fresh one.
 */
package com.calvafen.skillplants.common.event.skill;

import com.calvafen.skillplants.api.util.SkillManager;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class EndlessEndEvent {
    public static final String CATEGORY = "ender";
    public static final ResourceLocation SKILL_ID = new ResourceLocation("skillplants", "endless_end");

    // 全局 CD：2分钟 (2400 ticks)
    public static final int RESCUE_COOLDOWN = 2400;

    /**
     * Keyed by player UUID and kept only while the skill is active; a teleport drops the entry, so
     * its distance is not taken as speed.
     */
    private static final Map<UUID, Vec3> LAST_POSITIONS = new ConcurrentHashMap<>();
    /**
     * Distance moved in the last sampled tick and the Y change over that tick. Nothing removes
     * these entries, so after the skill lapses or a teleport they keep their last values until two
     * new samples overwrite them.
     */
    private static final Map<UUID, Double> REAL_SPEED = new ConcurrentHashMap<>();
    private static final Map<UUID, Double> FALL_SPEED = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onAttack(LivingHurtEvent event) {
        // Only hurts whose source resolves to a ServerPlayer are handled; the skill check then
        // limits the bonus to players with endless_end active.
        if (event.getSource().m_7639_() instanceof ServerPlayer player) {
            if (!SkillManager.isSkillActive(player, CATEGORY, SKILL_ID)) return;

            UUID uuid = player.m_20148_();
            double speed = REAL_SPEED.getOrDefault(uuid, 0.0);
            double fallSpeed = FALL_SPEED.getOrDefault(uuid, 0.0);

            boolean isFlying = player.m_21255_();
            // A negative Y change means moving down, so this needs more than 0.6 blocks of descent
            // in one tick while m_20096_ is false.
            boolean isFastFalling = !player.m_20096_() && fallSpeed < -0.6;

            if (isFlying || isFastFalling) {
                // The multiplier has no cap: a speed of 0.5 blocks per tick gives 1 + 5 = 6, so a
                // 4-point hit becomes 24.
                float damageMultiplier = 1.0f + (float) (speed * 10.0);
                event.setAmount(event.getAmount() * damageMultiplier);

                ServerLevel level = player.m_284548_();
                LivingEntity target = event.getEntity();

                level.m_5594_(null, player.m_20183_(), SoundEvents.f_11893_, SoundSource.PLAYERS, 1.5f, 1.2f);
                level.m_5594_(null, target.m_20183_(), SoundEvents.f_12313_, SoundSource.PLAYERS, 1.0f, 0.8f);

                level.m_8767_(ParticleTypes.f_123813_, target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(), 1, 0, 0, 0, 0);
                level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(), 30, 0.5, 1.0, 0.5, 0.2);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, in the END phase and on the server side only; the cast to
        // ServerPlayer below relies on this check.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;

        ServerPlayer player = (ServerPlayer) event.player;
        if (!SkillManager.isSkillActive(player, CATEGORY, SKILL_ID)) {
            // Dropping the sample stops a later reactivation from measuring speed against a stale
            // position.
            LAST_POSITIONS.remove(player.m_20148_());
            return;
        }

        UUID uuid = player.m_20148_();
        Vec3 currentPos = player.m_20182_();
        int minHeight = player.m_9236_().m_141937_();

        // Speeds need two samples, so the first tick after a reset only stores the position.
        if (LAST_POSITIONS.containsKey(uuid)) {
            Vec3 lastPos = LAST_POSITIONS.get(uuid);
            REAL_SPEED.put(uuid, currentPos.m_82554_(lastPos));
            FALL_SPEED.put(uuid, currentPos.f_82480_ - lastPos.f_82480_);
        }
        LAST_POSITIONS.put(uuid, currentPos);

        // 触发救命逻辑：落入深渊
        if (player.m_20186_() < minHeight - 10) {
            // While cooling down, every tick below the threshold returns here, and the
            // remaining-time display is limited to once every 20 ticks by f_19797_ % 20.
            if (SkillManager.isSkillCooldown(player, CATEGORY, SKILL_ID, RESCUE_COOLDOWN)) {
                // 如果处于 CD 状态，显示剩余冷却时间并停止执行
                if (player.f_19797_ % 20 == 0) {
                    SkillManager.cooldownDisplay(player, CATEGORY, SKILL_ID);
                }
                return;
            }

            // The target is the player's stored respawn dimension and position; if either is null,
            // the level for Level.f_46428_ and its m_220360_ position are used instead.
            ServerLevel targetLevel = player.f_8924_.m_129880_(player.m_8963_());
            BlockPos safePos = player.m_8961_();

            if (targetLevel == null || safePos == null) {
                targetLevel = player.f_8924_.m_129880_(Level.f_46428_);
                safePos = targetLevel.m_220360_();
            }

            targetLevel.m_5594_(null, safePos, SoundEvents.f_11894_, SoundSource.PLAYERS, 3.0f, 0.8f);

            // Adding 0.5 to X and Z centres the player on the block, and 0.1 on Y places them just
            // above its base, keeping yaw and pitch.
            player.m_8999_(targetLevel, safePos.m_123341_() + 0.5, safePos.m_123342_() + 0.1, safePos.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());

            // After the move the player's m_183634_ state is reset, motion is zeroed, health is
            // set to the m_21233_ value and both m_36324_ values are set to 20.
            player.m_183634_();
            player.m_20256_(Vec3.f_82478_);
            player.m_21153_(player.m_21233_());
            player.m_36324_().m_38705_(20);
            player.m_36324_().m_38717_(20.0f);

            // 设置冷却
            SkillManager.setSkillCooldown(player, CATEGORY, SKILL_ID, RESCUE_COOLDOWN);

            targetLevel.m_8767_(ParticleTypes.f_123799_, safePos.m_123341_(), safePos.m_123342_() + 1, safePos.m_123343_(), 50, 0.5, 1.0, 0.5, 0.05);
            player.m_213846_(Component.m_237113_("§d[无尽终焉] 伴随着一声震耳欲聋的龙啸，深渊将你吐回了现世。"));
        }
    }

    @SubscribeEvent
    public static void onTeleport(EntityTeleportEvent event) {
        LAST_POSITIONS.remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        LAST_POSITIONS.remove(event.getEntity().m_20148_());
    }
}
