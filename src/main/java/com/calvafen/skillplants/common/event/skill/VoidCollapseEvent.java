/*
 * Turns some player kills of hostile mobs into short-lived black holes that pull and damage nearby
 * hostiles. The death handler rolls the chance and appends a BlackHole to a shared list. Each
 * server level's end-of-tick handler advances only the holes made in that level, drawing
 * particles, pulling targets and removing a hole when its time runs out. The list is cleared when
 * the server stops.
 */
package com.calvafen.skillplants.common.event.skill;

import com.calvafen.skillplants.api.util.SkillManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class VoidCollapseEvent {
    public static final String CATEGORY = "ender";
    public static final ResourceLocation SKILL_ID = new ResourceLocation("skillplants", "void_collapse");

    private static class BlackHole {
        final ServerLevel level;
        final Vec3 pos;
        final ServerPlayer owner;
        int ticksRemaining;

        BlackHole(ServerLevel level, Vec3 pos, ServerPlayer owner, int durationTicks) {
            this.level = level;
            this.pos = pos;
            this.owner = owner;
            this.ticksRemaining = durationTicks;
        }
    }

    /**
     * Copy-on-write, so the tick loop iterates a snapshot and can remove the current hole without
     * disturbing the iteration.
     */
    private static final List<BlackHole> ACTIVE_BLACK_HOLES = new CopyOnWriteArrayList<>();

    @SubscribeEvent
    public static void onEntityDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;

        // 仅对敌对生物生效
        if (!(event.getEntity() instanceof Enemy)) return;
        // Only kills whose source entity is a server player count, so deaths from the environment
        // never roll.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;

        // 11% 几率触发
        if (SkillManager.isSkillActive(player, CATEGORY, SKILL_ID) && player.m_217043_().m_188501_() < 0.11f) {
            ServerLevel level = player.m_284548_();
            // 黑洞生成在怪物死亡位置，稍微抬高一点
            Vec3 deathPos = event.getEntity().m_20182_().m_82520_(0, event.getEntity().m_20206_() / 2.0d, 0);

            // 持续 100 Tick (5秒)
            ACTIVE_BLACK_HOLES.add(new BlackHole(level, deathPos, player, 100));

            // 生成音效
            level.m_5594_(null, event.getEntity().m_20183_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 2.0F, 0.5F);
            level.m_5594_(null, event.getEntity().m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 2.0F, 2.0F);
        }
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;

        for (BlackHole bh : ACTIVE_BLACK_HOLES) {
            if (bh.level != level) continue;

            // Counting down before the expiry test gives 99 active ticks from a duration of 100:
            // hums fall at 80, 60, 40 and 20, and damage at 90 down to 10, nine hits of 2.0 in
            // all.
            bh.ticksRemaining--;

            // 1. 结束处理
            if (bh.ticksRemaining <= 0) {
                // 消失音效
                level.m_6263_(null, bh.pos.f_82479_, bh.pos.f_82480_, bh.pos.f_82481_, SoundEvents.f_11738_, SoundSource.PLAYERS, 2.0F, 1.5F);
                // 消失的一瞬间爆炸性粒子
                level.m_8767_(ParticleTypes.f_123755_, bh.pos.f_82479_, bh.pos.f_82480_, bh.pos.f_82481_, 20, 0.5, 0.5, 0.5, 0.2);
                ACTIVE_BLACK_HOLES.remove(bh);
                continue;
            }

            // 2. 视觉效果
            // 黑洞核心
            level.m_8767_(ParticleTypes.f_123765_, bh.pos.f_82479_, bh.pos.f_82480_, bh.pos.f_82481_, 5, 0.1, 0.1, 0.1, 0);
            // 周围散布的粒子
            level.m_8767_(ParticleTypes.f_123789_, bh.pos.f_82479_, bh.pos.f_82480_, bh.pos.f_82481_, 15, 1.5, 1.5, 1.5, 0.1);

            // 黑洞存在期间的低沉嗡鸣
            if (bh.ticksRemaining % 20 == 0) {
                level.m_6263_(null, bh.pos.f_82479_, bh.pos.f_82480_, bh.pos.f_82481_, SoundEvents.f_11689_.m_203334_(), SoundSource.PLAYERS, 1.0f, 0.1f);
            }

            // 3. 引力计算
            // 搜索半径 10 格内的实体
            AABB pullBox = new AABB(bh.pos, bh.pos).m_82400_(10.0);
            // Only living entities marked Enemy are pulled, so the owner and other players are
            // left alone.
            List<LivingEntity> targets = level.m_6443_(LivingEntity.class, pullBox, e -> e.m_6084_() && e instanceof Enemy);

            for (LivingEntity target : targets) {
                // The vector runs from the target's mid-height to the hole; a squared distance of
                // 0.1 or less, about 0.32 blocks, gets neither pull nor damage.
                Vec3 toBlackHole = bh.pos.m_82546_(target.m_20182_().m_82520_(0, target.m_20206_() / 2.0, 0));
                double distanceSqr = toBlackHole.m_82556_();

                // 防止在黑洞中心附近无限推飞 (距离 > 0.1)
                if (distanceSqr > 0.1 && distanceSqr <= 100.0) {
                    // 拉力与距离成反比
                    double distance = Math.sqrt(distanceSqr);
                    // 基础拉力 0.5，随距离衰减
                    double pullStrength = 0.5 / distance;

                    // 保证最小拉力
                    pullStrength = Math.max(0.08, pullStrength);

                    // Strength is 0.5 divided by distance, floored at 0.08: at distance 2 it is
                    // 0.25, and past 6.25 blocks the floor applies; the cube reaches farther at
                    // its corners, but the squared-distance test limits the pull to a 10-block
                    // sphere.
                    Vec3 pullVec = toBlackHole.m_82541_().m_82490_(pullStrength);

                    // 应用拉力
                    target.m_20256_(target.m_20184_().m_82549_(pullVec));
                    target.f_19812_ = true; // 同步给客户端
                    target.f_19789_ = 0; // 防止被拉飞时受到摔落伤害

                    // 4. 绞杀机制
                    if (bh.ticksRemaining % 10 == 0) {
                        // 每 0.5 秒造成 1 颗心伤害
                        target.m_6469_(level.m_269111_().m_269104_(bh.owner, bh.owner), 2.0f);
                    }
                }
            }
        }
    }

    /**
     * Holes keep level and player references, so they are dropped here rather than carried into a
     * later server run in the same process.
     */
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        ACTIVE_BLACK_HOLES.clear();
    }
}
