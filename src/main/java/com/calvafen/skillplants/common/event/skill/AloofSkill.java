/*
 * Runs a timed area skill in two parts. expandDomain checks the pride skill, its cooldown and the
 * player's stored pride value, then picks the living entity in front of the player with the
 * highest m_21233_. It then starts the cooldown and spawns an AloofEntity that records the owner
 * and target ids. Separately, onServerTick walks ACTIVE_DOMAINS once per server tick, counts each
 * entry down and drops it when its time, level or owner is gone. Surviving entries move entities
 * around the center and draw a particle sphere of radius 15. onPlayerAttack uses the ids on nearby
 * AloofEntity instances to zero two timer fields on the owner's target.
 */
package com.calvafen.skillplants.common.event.skill;

import com.calvafen.skillplants.api.util.SkillManager;
import com.calvafen.skillplants.common.entities.aloof.AloofEntity;
import com.calvafen.skillplants.common.init.EntityInit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber
public class AloofSkill {
    /**
     * Keyed by the owner's UUID, so one owner maps to at most one DomainData at a time.
     */
    public static final Map<UUID, DomainData> ACTIVE_DOMAINS = new HashMap<>();
    /**
     * The same value is used both to test and to set the Aloof cooldown, so the two calls agree.
     */
    public static final long COOLDOWN = 1200L;

    public static class DomainData {
        /**
         * Worked example: ticksLeft starts at 300 and drops by one per server tick, so effects run
         * on 299 ticks and the entry is removed on the tick it reaches 0.
         */
        public final Vec3 center; public final UUID targetId; public final ResourceKey<Level> dimension; public int ticksLeft = 300;
        public DomainData(Vec3 center, UUID targetId, ResourceKey<Level> dimension) { this.center=center; this.targetId=targetId; this.dimension=dimension; }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so each domain counts down once per server tick rather
        // than twice.
        if (event.phase != TickEvent.Phase.END) return;

        // removeIf drops an entry in place when the lambda returns true, which avoids a separate
        // removal pass while iterating.
        ACTIVE_DOMAINS.entrySet().removeIf(entry -> {
            UUID ownerId = entry.getKey(); DomainData domain = entry.getValue(); domain.ticksLeft--;
            if (domain.ticksLeft <= 0) return true;

            ServerLevel level = ServerLifecycleHooks.getCurrentServer().m_129880_(domain.dimension);
            // A missing level, an owner not found, or an owner failing m_6084_ ends the domain
            // early.
            if (level == null) return true;
            ServerPlayer owner = (ServerPlayer) level.m_46003_(ownerId);
            if (owner == null || !owner.m_6084_()) return true;

            AABB domainBox = new AABB(domain.center, domain.center).m_82400_(15.0);
            // domainBox is only a coarse query; the distance checks below decide who is affected,
            // so entities in the box corners beyond 15 are skipped unless they are the target.
            for (Entity entity : level.m_45933_(null, domainBox)) {
                if (entity == owner) continue; // 排除领域主人

                double dist = entity.m_20182_().m_82554_(domain.center);

                // 检查此实体是否为目标实体
                if (entity.m_20148_().equals(domain.targetId)) {
                    // 目标行为：逃逸至边缘时被拉回
                    if (dist >= 14.5) {
                        // The target is tested against 14.5, just inside the 15 shell, so it is
                        // turned back before it reaches the boundary; it gets 0.8 here versus 1.5
                        // for other entities.
                        Vec3 pushIn = domain.center.m_82546_(entity.m_20182_()).m_82541_().m_82490_(0.8);
                        entity.m_20256_(pushIn); entity.f_19812_ = true;
                        // The tag is removed before the damage, making the 30-point hit a one-time
                        // penalty per tag; later edge contacts only pull the target back.
                        if (entity instanceof LivingEntity targetLiving && targetLiving.getPersistentData().m_128441_("skillplants_repelled_flight")) {
                            targetLiving.getPersistentData().m_128473_("skillplants_repelled_flight");
                            targetLiving.m_6469_(targetLiving.m_269291_().m_269425_(), 30.0f);
                            level.m_5594_(null, targetLiving.m_20183_(), SoundEvents.f_12424_, SoundSource.HOSTILE, 2.0f, 0.5f);
                            level.m_8767_(ParticleTypes.f_123797_, targetLiving.m_20185_(), targetLiving.m_20186_() + 1.0, targetLiving.m_20189_(), 30, 0.5, 0.5, 0.5, 0.2);
                        }
                    }
                } else if (dist < 15.0) {
                    // 所有其他实体（非目标）
                    // -> 投射物（箭矢/火球/雪球等）：立即销毁
                    if (entity instanceof Projectile) {
                        // Every non-target Projectile inside 15 gets m_146870_. The owner's own
                        // projectiles are not exempt, because only the owner entity itself is
                        // skipped.
                        entity.m_146870_();
                    }
                    // -> 普通玩家/怪物：向外推开
                    else {
                        // Any other non-target entity inside 15, players included, gets this push
                        // on every tick it stays inside.
                        Vec3 pushOut = entity.m_20182_().m_82546_(domain.center).m_82541_().m_82490_(1.5);
                        entity.m_20256_(pushOut);
                        entity.f_19812_ = true;
                    }
                }
            }

            // 在领域边界绘制粒子球面
            int particlesPerTick = 150;
            for (int i = 0; i < particlesPerTick; i++) {
                // Taking phi as acos(2u-1) makes cos(phi) uniform in [-1, 1], which spreads the
                // points evenly over the sphere instead of bunching them at the poles.
                double theta = Math.random() * 2 * Math.PI; double phi = Math.acos(2 * Math.random() - 1);
                double x = domain.center.f_82479_ + 15 * Math.sin(phi) * Math.cos(theta);
                double y = domain.center.f_82480_ + 15 * Math.sin(phi) * Math.sin(theta);
                double z = domain.center.f_82481_ + 15 * Math.cos(phi);
                // About 80% of the 150 points use the first particle type at speed 0, and the rest
                // use the second at 0.05.
                if (Math.random() > 0.2) level.m_8767_(ParticleTypes.f_123755_, x, y, z, 1, 0, 0, 0, 0.0);
                else level.m_8767_(ParticleTypes.f_123799_, x, y, z, 1, 0, 0, 0, 0.05);
            }
            // Returning false keeps the domain for the next tick.
            return false;
        });
    }

    /**
     * The checks run in order: an inactive skill returns silently, an active cooldown calls
     * cooldownDisplay, and low pride warns the player. The cooldown starts only once a target is
     * found, so a failed search costs nothing.
     */
    public static void expandDomain(ServerPlayer player) {
        if (!SkillManager.isSkillActive(player, "pride", PrideSkillEvent.ALOOF)) return;
        if (SkillManager.isSkillCooldown(player, "pride", PrideSkillEvent.ALOOF, COOLDOWN)) { SkillManager.cooldownDisplay(player, "pride", PrideSkillEvent.ALOOF); return; }

        // The stored pride must reach MAX_PRIDE; it is read here but never reduced.
        if (player.getPersistentData().m_128451_("skillplants_pride") < PrideSkillEvent.MAX_PRIDE) {
            player.m_5661_(Component.m_237113_("§c[傲慢]未满100,无法展开领域!"), true); return;
        }

        // 在视线方向上选取最大生命值最高的目标
        Vec3 eyePos = player.m_146892_(); Vec3 lookVec = player.m_20154_();
        AABB searchBox = player.m_20191_().m_82369_(lookVec.m_82490_(30.0)).m_82400_(5.0);
        // Starting at -1 lets the first candidate win whatever its health.
        LivingEntity bestTarget = null; float highestMaxHealth = -1.0f;

        for (LivingEntity entity : player.m_9236_().m_45976_(LivingEntity.class, searchBox)) {
            if (entity != player && entity.m_6084_()) {
                Vec3 toEntity = entity.m_20182_().m_82546_(eyePos).m_82541_();
                // Only entities that clear the 0.5 threshold against lookVec, measured from the
                // eyes, are candidates.
                if (lookVec.m_82526_(toEntity) > 0.5) {
                    float hp = entity.m_21233_();
                    // The comparison is strictly greater, so on a tie the entity found first is
                    // kept.
                    if (hp > highestMaxHealth) {
                        highestMaxHealth = hp; bestTarget = entity;
                    }
                }
            }
        }

        if (bestTarget != null) {
            SkillManager.setSkillCooldown(player, "pride", PrideSkillEvent.ALOOF, COOLDOWN);
            Vec3 targetPos = bestTarget.m_20182_();
            // The entity is placed at the target's position at cast time; onPlayerAttack later
            // finds it by the ids set below.
            AloofEntity domain = new AloofEntity(EntityInit.ALOOF.get(), player.m_9236_());
            domain.m_6034_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_);
            domain.setOwnerId(player.m_20148_());
            domain.setTargetId(bestTarget.m_20148_());
            player.m_9236_().m_7967_(domain);

            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_215769_, SoundSource.PLAYERS, 3.0f, 0.8f);
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11860_, SoundSource.PLAYERS, 2.0f, 0.5f);
            player.m_5661_(Component.m_237113_("§5§l领域展开"), true);
        } else { player.m_5661_(Component.m_237113_("§c视野内未找到可锁定的目标！"), true); }
    }

    // 领域主人攻击领域目标时清除其无敌帧
    @SubscribeEvent
    public static void onPlayerAttack(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().m_5776_()) return;

        Entity target = event.getTarget();
        // Only AloofEntity instances inside this box around the attacker are considered.
        AABB searchArea = player.m_20191_().m_82400_(30.0);
        List<AloofEntity> domains = player.m_9236_().m_45976_(AloofEntity.class, searchArea);

        for (AloofEntity domain : domains) {
            if (!player.m_20148_().equals(domain.getOwnerId())) continue;

            if (target.m_20148_().equals(domain.getTargetId())) {
                if (target instanceof LivingEntity livingTarget) {
                    // AttackEntityEvent fires before the hit lands, so zeroing these lets the
                    // owner's rapid consecutive hits all register.
                    livingTarget.f_19802_ = 0;
                    // 清除无敌时间与受伤动画计时
                    livingTarget.f_20916_ = 0;
                }
            }
            // The loop breaks after the first owned domain whether or not its target matched, so
            // with several owned domains only the first one returned is checked.
            break;
        }
    }
}
