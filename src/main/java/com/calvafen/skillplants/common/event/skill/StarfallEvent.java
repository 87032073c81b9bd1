/*
 * Gives holders of the starfall skill a shockwave when a fast glide ends on the ground or in a
 * collision, or when they hurt something while gliding fast. It also cancels their damage that has
 * no source entity around that moment. The player tick keeps each player's position, per-tick
 * displacement and glide flag in UUID-keyed maps. The hurt handler reads the speed map, and both
 * paths call triggerShockwave, which records the impact time that the immunity check reads.
 * Teleport and dimension-change handlers drop the stored position, so a jump is never measured as
 * speed.
 */
package com.calvafen.skillplants.common.event.skill;

import com.calvafen.skillplants.api.util.SkillManager;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 星落 (Starfall) - 终极被动
 * 逻辑：滑翔速度 -> 落地或撞击时免伤 & 爆炸
 */
@Mod.EventBusSubscriber
public class StarfallEvent {

    public static final String CATEGORY = "ender";
    public static final ResourceLocation SKILL_ID = new ResourceLocation("skillplants", "starfall");

    // 缓存数据
    private static final Map<UUID, Vec3> LAST_POSITIONS = new ConcurrentHashMap<>();
    // 每 Tick 的实际位移速度
    private static final Map<UUID, Double> REAL_SPEED = new ConcurrentHashMap<>();
    /**
     * Glide flag as of the end of the previous tick; landing is found by pairing it with this
     * tick's ground or collision state.
     */
    private static final Map<UUID, Boolean> WAS_FLYING = new ConcurrentHashMap<>();
    /**
     * Level game time of each player's last shockwave, which the victim check reads as a ten-tick
     * immunity window.
     */
    private static final Map<UUID, Long> LAST_IMPACT_TIME = new ConcurrentHashMap<>();

    // ========================================================================
    // 1. 玩家 Tick 监听 (计算真实速度 & 管理飞行 & 落地判定)
    // ========================================================================
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        ServerPlayer player = (ServerPlayer) event.player;
        UUID uuid = player.m_20148_();
        Vec3 currentPos = player.m_20182_();
        boolean hasSkill = SkillManager.isSkillActive(player, CATEGORY, SKILL_ID);

        // 1. 计算真实位移速度
        if (LAST_POSITIONS.containsKey(uuid)) {
            // Speed is the distance moved since the previous tick, in blocks per tick. On a
            // player's first tick, or the first after a teleport, there is no stored position, so
            // no speed is recorded and nothing can trigger.
            Vec3 lastPos = LAST_POSITIONS.get(uuid);
            double speed = currentPos.m_82554_(lastPos);
            REAL_SPEED.put(uuid, speed);

            // 只检测上一 Tick 是否在滑翔，不依赖 Pitch 角度
            boolean wasFlying = WAS_FLYING.getOrDefault(uuid, false);

            // 落地引爆检测
            // 条件：有技能 + 刚才在飞 + 现在落地(或碰撞) + 速度够快(>0.6)
            if (hasSkill && wasFlying) {
                // The glide flag tested here is the previous tick's, because WAS_FLYING is
                // overwritten only after this check; the ground and collision flags are this
                // tick's.
                if ((player.m_20096_() || player.f_19862_) && speed > 0.6) {
                    triggerShockwave(player, speed);
                }
            }
        }

        // Stored after the check so the next tick measures from here; stored first, lastPos would
        // equal currentPos and speed would always be zero.
        LAST_POSITIONS.put(uuid, currentPos);
        // 记录当前滑翔状态，供下一 Tick 判定
        WAS_FLYING.put(uuid, player.m_21255_());
    }

    // ========================================================================
    // 2. 滑翔撞击 & 免伤
    // ========================================================================
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // --- 攻击者逻辑 ---
        if (event.getSource().m_7639_() instanceof ServerPlayer player) {
            // Any hurt event whose source entity is a gliding skill holder counts as a ram,
            // including the shockwave's own damage if it names the player as source; the cooldown
            // inside triggerShockwave stops that from chaining.
            if (SkillManager.isSkillActive(player, CATEGORY, SKILL_ID)) {
                // 只要有技能，且正在滑翔，攻击就视为冲撞
                if (player.m_21255_()) {
                    // 使用 REAL_SPEED 判定，无视俯仰角
                    double realSpeed = REAL_SPEED.getOrDefault(player.m_20148_(), 0.0);

                    // 只要速度大于 0.6
                    if (realSpeed > 0.6) {
                        triggerShockwave(player, realSpeed);
                    }
                }
            }
        }

        // --- 受害者逻辑 (免疫无来源实体的伤害，如摔落) ---
        if (event.getEntity() instanceof ServerPlayer victim && SkillManager.isSkillActive(victim, CATEGORY, SKILL_ID)) {
            // 仅处理没有来源实体的伤害
            if (event.getSource().m_7639_() == null) {
                // A missing entry reads as 0; both values are game ticks, so an impact at time
                // 5000 covers sourceless hits up to 5010.
                Long lastImpact = LAST_IMPACT_TIME.getOrDefault(victim.m_20148_(), 0L);
                long currentTime = victim.m_9236_().m_46467_();

                // 1. 如果是刚刚触发了星落 (10 tick 内)，免疫
                // 2. 或者 如果正在飞行且速度很快，也免疫
                boolean isRecentImpact = (currentTime - lastImpact <= 10);
                // REAL_SPEED holds the last measured displacement, so a gliding player who moved
                // more than 0.6 blocks on the previous tick is covered before any shockwave has
                // fired.
                boolean isFastFlying = victim.m_21255_() && REAL_SPEED.getOrDefault(victim.m_20148_(), 0.0) > 0.6;

                if (isRecentImpact || isFastFlying) {
                    event.setCanceled(true);
                }
            }
        }
    }

    // ========================================================================
    // 3. 核心效果: 震荡 + 爆炸粒子
    // ========================================================================
    private static void triggerShockwave(ServerPlayer player, double speed) {
        // 1. 0.5秒 (10 Tick) 的内置冷却
        if (SkillManager.isSkillCooldown(player, CATEGORY, SKILL_ID, 10L)) {
            return;
        }
        // The cooldown is set before any damage is dealt, so a hurt event raised by the damage
        // loop below that calls back into this method returns at the check above.
        SkillManager.setSkillCooldown(player, CATEGORY, SKILL_ID, 10L);

        ServerLevel level = player.m_284548_();

        // 记录爆发时间，用于免疫本次掉落伤害
        LAST_IMPACT_TIME.put(player.m_20148_(), level.m_46467_());

        // 伤害与范围计算
        double radius = Math.min(15.0, 4.0 + speed * 6.0);
        // Worked example: at 1.0 blocks per tick the radius is 10 and peak damage 40; at 0.7 they
        // are 8.2 and 28; from about 1.83 upward the radius stays at 15 while damage keeps rising.
        float maxDamage = (float) (speed * 40.0);

        // 声效
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11892_, SoundSource.PLAYERS, 2.0F, 0.8F);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_215771_, SoundSource.PLAYERS, 1.5F, 1.2F);

        // --- 粒子效果：地面一圈 ---
        int particleCount = 360;
        // Steps of 8 degrees give 45 ring points, 0 to 352, each with two particles, placed at 80%
        // of the radius and 0.2 above the player's height.
        for (int i = 0; i < particleCount; i += 8) {
            double rad = Math.toRadians(i);
            double x = Math.cos(rad) * radius * 0.8;
            double z = Math.sin(rad) * radius * 0.8;
            level.m_8767_(ParticleTypes.f_123799_, player.m_20185_() + x, player.m_20186_() + 0.2, player.m_20189_() + z, 2, 0, 0, 0, 0.1);
        }
        level.m_8767_(ParticleTypes.f_123812_, player.m_20185_(), player.m_20186_(), player.m_20189_(), 1, 0, 0, 0, 0);

        // 4. 击退与伤害
        AABB hitbox = player.m_20191_().m_82400_(radius);
        List<LivingEntity> enemies = level.m_6443_(LivingEntity.class, hitbox, e -> e != player && e.m_6084_());

        for (LivingEntity enemy : enemies) {
            // The inflated box reaches past the radius at its corners, so this squared-distance
            // test trims the hits to a sphere around the player.
            double distSqr = player.m_20280_(enemy);
            if (distSqr <= radius * radius) {
                double dist = Math.sqrt(distSqr);
                // 伤害随距离线性衰减
                float finalDamage = (float) (maxDamage * (1.0 - dist / radius));

                // Damage falls linearly to zero at the edge: with radius 10 and peak 40, an entity
                // 5 away takes 20, and one exactly 10 away gets 0 and is skipped, knockback
                // included.
                if (finalDamage > 0) {
                    enemy.m_6469_(player.m_269291_().m_269425_(), finalDamage);

                    // --- 击退逻辑 (Knockback) ---
                    Vec3 knockback = enemy.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(0.8);
                    enemy.m_5997_(knockback.f_82479_, 0.5, knockback.f_82481_);
                }
            }
        }

        // 5. 净化弹幕
        List<Projectile> projectiles = level.m_45976_(Projectile.class, hitbox);
        // Projectiles are taken from the whole inflated box with no distance test or owner check,
        // so the player's own projectiles inside it are removed too.
        for (Projectile proj : projectiles) {
            level.m_8767_(ParticleTypes.f_123765_, proj.m_20185_(), proj.m_20186_(), proj.m_20189_(), 10, 0.2, 0.2, 0.2, 0.05);
            proj.m_146870_();
        }
    }

    @SubscribeEvent
    public static void onTeleport(EntityTeleportEvent event) {
        // A teleport (pearl, command) is no glide: its distance must not count as speed.
        LAST_POSITIONS.remove(event.getEntity().m_20148_());
    }

    /**
     * A dimension change also moves the player without gliding, so the next tick starts with no
     * stored position and records no speed.
     */
    @SubscribeEvent
    public static void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        LAST_POSITIONS.remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onPlayerLogOut(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID uuid = event.getEntity().m_20148_();
        LAST_POSITIONS.remove(uuid);
        REAL_SPEED.remove(uuid);
        WAS_FLYING.remove(uuid);
        LAST_IMPACT_TIME.remove(uuid);
    }
}
