/*
 * Implements a two-press recall. The first press, outside cooldown, spawns an invisible armor
 * stand as a marker and stores the player's position, dimension and view in ACTIVE_SHADOWS. A
 * second press teleports the player back to that snapshot, strips harmful effects and starts the
 * cooldown. The player tick counts each snapshot down and, after DURATION_TICKS, removes it with
 * the same cooldown, so the cooldown begins when the shadow ends, not when it is cast. Tagged
 * stands that were saved to disk are refused when they load again.
 */
package com.calvafen.skillplants.common.event.skill;

import com.calvafen.skillcore.api.capability.skill.ISkillData;
import com.calvafen.skillcore.api.capability.skill.SkillProvider;
import com.calvafen.skillplants.api.util.SkillManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 虚空残影 (Void Echo)
 * 机制：按键释放影子(保存位置) -> 再次按键传送回影子位置(瞬间净化所有Debuff)
 */
@Mod.EventBusSubscriber
public class VoidAnchorSkillEvent {

    public static final String CATEGORY = "ender";
    public static final ResourceLocation SKILL_ID = new ResourceLocation("skillplants", "void_anchor");

    // 冷却 45 秒
    public static final long COOLDOWN_TICKS = 45L * 20L;
    // 残影最大存活时间: 20秒
    public static final int DURATION_TICKS = 20 * 20;
    // 残影盔甲架的存档标记
    private static final String NBT_SHADOW = "skillplants:void_anchor_shadow";

    /**
     * One snapshot per player UUID, written only by castShadow and removed only by a return or by
     * expiry in the tick handler.
     */
    private static final Map<UUID, ShadowData> ACTIVE_SHADOWS = new HashMap<>();

    // === 核心数据类：记录施放瞬间的位置与视角 ===
    public static class ShadowData {
        public final Vec3 pos;
        public final ResourceKey<Level> dim;
        public final float yaw;
        public final float pitch;
        public final ArmorStand entity;
        public int ticksLeft;

        public ShadowData(Vec3 pos, ResourceKey<Level> dim, float yaw, float pitch, ArmorStand entity) {
            this.pos = pos;
            this.dim = dim;
            this.yaw = yaw;
            this.pitch = pitch;
            this.entity = entity;
            this.ticksLeft = DURATION_TICKS;
        }
    }

    // === 技能入口 ===
    public static void handleSkillCast(ServerPlayer player) {
        // Without the capability, or with the skill inactive, the press does nothing, even when a
        // shadow is pending.
        ISkillData cap = player.getCapability(SkillProvider.SKILL_CAP).orElse(null);
        if (cap == null) return;
        if (!cap.isActive(CATEGORY, SKILL_ID)) return;

        UUID uuid = player.m_20148_();

        // 逻辑分支 1: 已经有影子了 -> 传送回去
        if (ACTIVE_SHADOWS.containsKey(uuid)) {
            // The return branch comes before the cooldown test, so a pending shadow can be
            // recalled regardless of cooldown.
            executeReturn(player, cap, ACTIVE_SHADOWS.get(uuid));
            return;
        }

        // 逻辑分支 2: 没有影子 -> 检查冷却 -> 创建影子
        if (cap.isCooldown(CATEGORY, SKILL_ID, player.m_9236_().m_46467_(), COOLDOWN_TICKS)) {
            SkillManager.cooldownDisplay(player, CATEGORY, SKILL_ID);
            return;
        }

        castShadow(player);
    }

    // === 施放影子 (Cast) ===
    private static void castShadow(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        Vec3 pos = player.m_20182_();

        // 1. 生成盔甲架作为残影
        ArmorStand shadow = EntityType.f_20529_.m_20615_(level);
        // If the stand cannot be created no snapshot is stored: the sound, particles and message
        // still play, and the next press takes the cast branch again.
        if (shadow != null) {
            shadow.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, player.m_146908_(), player.m_146909_());
            shadow.m_6842_(true); // 隐身
            shadow.m_20242_(true); // 不掉落
            shadow.m_6593_(Component.m_237113_("§5[虚空残影]"));
            shadow.m_20340_(true);
            // The tag is written before the stand is added to the level, so any copy saved with
            // its chunk carries it and onShadowLoaded can recognise it.
            shadow.getPersistentData().m_128379_(NBT_SHADOW, true);
            level.m_7967_(shadow);

            // 存储快照
            ShadowData data = new ShadowData(pos, level.m_46472_(), player.m_146908_(), player.m_146909_(), shadow);
            ACTIVE_SHADOWS.put(player.m_20148_(), data);
        }

        // 2. 视觉效果
        level.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_11852_, SoundSource.PLAYERS, 0.8f, 1.5f);
        level.m_8767_(ParticleTypes.f_123799_, pos.f_82479_, pos.f_82480_ + 1.0, pos.f_82481_, 20, 0.3, 0.5, 0.3, 0.02);

        player.m_5661_(Component.m_237113_("§a已留下虚空残影! 20秒内再次按键返回."), true);
    }

    // === 执行返回 (Return) ===
    private static void executeReturn(ServerPlayer player, ISkillData cap, ShadowData data) {
        // 1. 传送回快照位置，回到当时的视角
        ServerLevel targetLevel = player.m_20194_().m_129880_(data.dim);
        // When the stored dimension does not resolve to a level the player stays where they are,
        // but the cleanse, cleanup and cooldown below still run.
        if (targetLevel != null) {
            player.m_8999_(targetLevel, data.pos.f_82479_, data.pos.f_82480_, data.pos.f_82481_, data.yaw, data.pitch);

            // 回来的视觉效果
            targetLevel.m_6263_(null, data.pos.f_82479_, data.pos.f_82480_, data.pos.f_82481_, SoundEvents.f_12549_, SoundSource.PLAYERS, 1.0f, 0.8f);
            targetLevel.m_8767_(ParticleTypes.f_123789_, data.pos.f_82479_, data.pos.f_82480_ + 1.0, data.pos.f_82481_, 50, 0.5, 1.0, 0.5, 0.1);
        }

        // 2. 核心特效：净化所有 Debuff (负面状态)
        // 获取玩家当前所有药水效果
        List<MobEffectInstance> activeEffects = new ArrayList<>(player.m_21220_());
        // Iterates a copy because removing effects from the player's live collection mid-loop
        // would modify it; only the harmful category is removed, beneficial and neutral effects
        // stay.
        for (MobEffectInstance instance : activeEffects) {
            // 如果是负面效果，移除它
            if (instance.m_19544_().m_19483_() == MobEffectCategory.HARMFUL) {
                player.m_21195_(instance.m_19544_());
            }
        }

        // 3. 清理残影并进入冷却
        if (data.entity != null && data.entity.m_6084_()) {
            data.entity.m_146870_();
        }
        // Removing the entry stops the countdown in the tick handler and makes the next press a
        // fresh cast.
        ACTIVE_SHADOWS.remove(player.m_20148_());
        SkillManager.setSkillCooldown(player, cap, CATEGORY, SKILL_ID, COOLDOWN_TICKS);

        player.m_5661_(Component.m_237113_("§b已返回残影位置，负面状态已净化！"), true);
    }

    // === 倒计时处理 (Tick) ===
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Server side only; the countdown advances only on this player's own ticks, so it pauses
        // while they are offline.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        ServerPlayer player = (ServerPlayer) event.player;

        ShadowData data = ACTIVE_SHADOWS.get(player.m_20148_());
        if (data == null) return;

        // Decremented before the checks: from 400, particles show at 395, 390 and so on down to 0,
        // and expiry comes on the 400th tick.
        data.ticksLeft--;

        // 每5tick生成一次粒子表示存在中
        if (data.ticksLeft % 5 == 0 && data.entity != null && data.entity.m_6084_()) {
            ServerLevel level = (ServerLevel) data.entity.m_9236_();
            // Particles go at the stored snapshot position in the stand's level and stop once the
            // stand is gone.
            level.m_8767_(ParticleTypes.f_123760_, data.pos.f_82479_, data.pos.f_82480_ + 0.8, data.pos.f_82481_, 8, 0.2, 0.4, 0.2, 0.05);
        }

        // 20秒到，自动消散
        if (data.ticksLeft <= 0) {
            if (data.entity != null && data.entity.m_6084_()) {
                data.entity.m_146870_();
            }
            ACTIVE_SHADOWS.remove(player.m_20148_());

            // 自动消散后同样进入冷却
            SkillManager.setSkillCooldown(player, CATEGORY, SKILL_ID, COOLDOWN_TICKS);

            player.m_5661_(Component.m_237113_("§c虚空残影持续时间结束，已消散。"), true);
        }
    }

    // === 残影不随存档留存 ===
    @SubscribeEvent
    public static void onShadowLoaded(EntityJoinLevelEvent event) {
        // A stand whose chunk unloaded, or whose server stopped, before its return or expiry was
        // saved with it and cannot be discarded above; read back from disk, it is left out.
        if (event.loadedFromDisk() && event.getEntity().getPersistentData().m_128471_(NBT_SHADOW)) {
            event.setCanceled(true);
        }
    }
}
