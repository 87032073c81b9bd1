/*
 * A spherical domain entity of radius 15 that, for 400 counted ticks, holds mobs, other non-player
 * living entities and projectiles in place and pushes anything just past its edge outward. On
 * removal it releases what it held and, if the owner's time_collapse skill is active, settles its
 * damage pool on every living entity inside. m_8119_ applies the freeze and push on each call and
 * records frozen mobs and projectiles in frozenMobs and frozenProjectiles; onRemovedFromWorld
 * reads both collections back to undo those locks. accumulatedDamage is filled from outside
 * through addAccumulatedDamage and is read only at removal. There it is either split evenly across
 * the targets or, past a threshold, ends them all. The owner id, damage pool and age are saved by
 * m_7380_ and restored by m_7378_.
 */
package com.calvafen.skillplants.common.entities.stagnationera;

import com.calvafen.skillplants.api.util.SkillManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class AbsoluteStillnessDomainEntity extends Entity {

    // 领域参数
    private static final int DURATION_TICKS = 400; // 20秒
    /**
     * Shared with the renderer, which draws the shell at this radius. It is also the freeze
     * distance and the settlement distance, and the push ring runs from 15 to 16.5 blocks.
     */
    public static final double RADIUS = 15.0;
    /**
     * The owner id lives in synched entity data, defaulting to empty in m_8097_. An empty value
     * reads back as null through getOwnerId.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER_UUID = SynchedEntityData.m_135353_(AbsoluteStillnessDomainEntity.class, EntityDataSerializers.f_135041_);
    // 动态节点：本域效果中已被冻结的生物 UUID 集合
    private final Set<UUID> frozenMobs = new HashSet<>();
    // 动态节点：投射物状态冻结记录 (UUID, 锁定速度)
    private final Map<UUID, Vec3> frozenProjectiles = new HashMap<>();
    /**
     * Damage pool fed only through addAccumulatedDamage; nothing in this class adds to it. At
     * removal it decides between an even split and wiping out every target.
     */
    private float accumulatedDamage = 0;
    public AbsoluteStillnessDomainEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }
    public void addAccumulatedDamage(float damage) {
        this.accumulatedDamage += damage;
    }
    public float getAccumulatedDamage() {
        return this.accumulatedDamage;
    }
    /**
     * A null uuid stores an empty Optional, so getOwnerId returns null and the domain behaves as
     * ownerless.
     */
    public void setOwnerId(UUID uuid) {
        this.f_19804_.m_135381_(OWNER_UUID, Optional.ofNullable(uuid));
    }
    public UUID getOwnerId() {
        return this.f_19804_.m_135370_(OWNER_UUID).orElse(null);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(OWNER_UUID, Optional.empty());
    }
    /**
     * Counted once per m_8119_ call and saved as Age, so a reloaded domain resumes its 400-tick
     * life rather than restarting it.
     */
    private int ageTicks = 0;
    @Override
    public void m_8119_() {
        super.m_8119_();
        this.ageTicks++;
        // From 400 on, each call returns before the scan. m_146870_ is only reached when m_5776_
        // is false.
        if (this.ageTicks >= DURATION_TICKS) {
            if (!this.m_9236_().m_5776_()) {
                this.m_146870_();
            }
            return;
        }
        UUID ownerId = this.getOwnerId();
        // The box is grown by 17 so the push ring out to 16.5 is covered. The exact ring is then
        // chosen by centre distance, because the box corners reach past the sphere.
        AABB searchBox = this.m_20191_().m_82400_(RADIUS + 2.0);
        // ownerId may be null here. The lambda calls equals on the entity's own id, so a null
        // owner excludes no one.
        List<Entity> nearbyEntities = this.m_9236_().m_6249_(this, searchBox, e -> !e.m_20148_().equals(ownerId));
        for (Entity entity : nearbyEntities) {
            double distance = entity.m_20182_().m_82554_(this.m_20182_());
            // 【内圈】绝对强制冻结区
            if (distance <= RADIUS) {
                if (entity instanceof Mob mob) {
                    if (!this.m_9236_().m_5776_()) {
                        // 记录下来，以便领域移除时解冻
                        if (!this.frozenMobs.contains(mob.m_20148_())) {
                            // Only mob ids are recorded, so only mobs get m_21557_(false) at
                            // removal; other living entities have nothing to undo.
                            this.frozenMobs.add(mob.m_20148_());
                        }
                        // 抹杀AI思考，死死钉在原地
                        mob.m_21557_(true);
                        // 应用重力模拟并停止移动
                        if (!mob.m_20096_()) {
                            // Airborne mobs are driven straight down at 1.5 per call with f_19812_
                            // set, while grounded ones have their motion zeroed, so held mobs drop
                            // before being pinned.
                            mob.m_20334_(0, -1.5, 0);
                            mob.f_19812_ = true;
                        } else {
                            mob.m_20256_(Vec3.f_82478_);
                        }
                    }
                }
                // 非Mob类生物（如盔甲架/其他LivingEntity）做简易动量抹除
                else if (entity instanceof LivingEntity living && !(living instanceof Player)) {
                    // Players are excluded here and match no later branch, so inside the radius
                    // they move freely.
                    living.m_20256_(Vec3.f_82478_);
                }
                // 投射物静止与飞行锁定
                else if (entity instanceof Projectile projectile) {
                    // Unlike the mob branch, this runs without the m_5776_ check, so
                    // frozenProjectiles fills whichever side calls it.
                    UUID pUuid = projectile.m_20148_();
                    Vec3 lockVel;
                    // On first sight the locked velocity is built by Vec3.m_82498_ from the
                    // projectile's two angles and scaled to 0.000001, giving a near-zero vector
                    // along that direction. Later calls reuse the stored vector.
                    if (!this.frozenProjectiles.containsKey(pUuid)) {
                        Vec3 lookDir = Vec3.m_82498_(projectile.m_146909_(), projectile.m_146908_());
                        lockVel = lookDir.m_82490_(0.000001);
                        this.frozenProjectiles.put(pUuid, lockVel);
                    } else {
                        lockVel = this.frozenProjectiles.get(pUuid);
                    }
                    // Reapplied on every call and reversed with false at removal.
                    projectile.m_20242_(true);
                    projectile.m_20256_(lockVel);
                }
            }
            // 【外圈】将边缘处的实体向外推开
            else if (distance > RADIUS && distance <= RADIUS + 1.5) {
                if (!this.m_9236_().m_5776_()) {
                    // The direction is the normalised offset from the domain, so an entity at
                    // (+16, 0, 0) gets X velocity 0.6, Z 0 and keeps its Y velocity. Unlike the
                    // inner ring, this includes players.
                    Vec3 toEntity = entity.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                    // 以 0.6 的横向速度沿远离中心的方向推出，保留纵向速度
                    double pushSpeed = 0.6;
                    entity.m_20334_(toEntity.f_82479_ * pushSpeed, entity.m_20184_().f_82480_, toEntity.f_82481_ * pushSpeed);
                    entity.f_19812_ = true;
                }
            }
        }
    }
    /**
     * 生效时间到期或被彻底移除后触发收口结算
     */
    @Override
    public void onRemovedFromWorld() {
        // 服务器无论何种结局，首要任务是释放所有被冻结的实体
        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel serverLevel) {
            // 1. 解冻所有受控生物（恢复AI）
            for (UUID uuid : this.frozenMobs) {
                // Ids are looked up through m_8791_; anything that no longer resolves to a Mob is
                // skipped.
                Entity entity = serverLevel.m_8791_(uuid);
                if (entity instanceof Mob mob) {
                    mob.m_21557_(false);
                }
            }
            // 2. 解冻所有受静止锁定的投射物（恢复重力自然下落）
            for (UUID uuid : this.frozenProjectiles.keySet()) {
                Entity entity = serverLevel.m_8791_(uuid);
                // Only projectiles that still pass m_6084_ are released.
                if (entity instanceof Projectile projectile && projectile.m_6084_()) {
                    projectile.m_20242_(false);
                    projectile.f_19812_ = true;
                }
            }
            // Settlement needs the owner as a player in this level. If the owner is absent or the
            // skill check fails, the domain is removed with its pool discarded and no effects
            // played.
            UUID ownerId = this.getOwnerId();
            Player ownerPlayer = ownerId != null ? serverLevel.m_46003_(ownerId) : null;
            if (ownerPlayer == null) {
                super.onRemovedFromWorld();
                return;
            }
            // 仅当主人的时间坍缩技能处于激活状态时才进行结算
            if (!SkillManager.isSkillActive(ownerPlayer, "sloth", "skillplants:time_collapse")) {
                super.onRemovedFromWorld();
                return;
            }
            Vec3 center = this.m_20182_();
            RandomSource random = serverLevel.m_213780_();
            // ==========================================================
            // 消散表现：破碎音效与粒子
            // ==========================================================
            serverLevel.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_, SoundEvents.f_11913_, SoundSource.PLAYERS, 10.0f, 0.5f);
            serverLevel.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_, SoundEvents.f_11860_, SoundSource.PLAYERS, 5.0f, 0.7f);
            serverLevel.m_8767_(ParticleTypes.f_123747_, center.f_82479_, center.f_82480_, center.f_82481_, 15, 1.5, 1.5, 1.5, 0);
            // 球体内部均匀分布的粒子，沿远离中心方向扩散
            int volumeParticleCount = 180;
            // u and v give a uniform direction, since acos(2v-1) keeps points from bunching at the
            // poles. The cube root spreads the radius evenly by volume, so a draw of 0.125 gives r
            // = 0.5 * 15 = 7.5.
            for (int i = 0; i < volumeParticleCount; i++) {
                double u = random.m_188500_();
                double v = random.m_188500_();
                double theta = u * 2.0 * Math.PI;
                double phi = Math.acos(2.0 * v - 1.0);
                double r = Math.cbrt(random.m_188500_()) * RADIUS;
                double px = center.f_82479_ + r * Math.sin(phi) * Math.cos(theta);
                double py = center.f_82480_ + r * Math.sin(phi) * Math.sin(theta);
                double pz = center.f_82481_ + r * Math.cos(phi);
                // The values grow by 0.05 per block from the centre, reaching 0.75 at the shell.
                // With a count of 0 they are the particle's motion, scaled by the last argument.
                double speedX = (px - center.f_82479_) * 0.05;
                double speedY = (py - center.f_82480_) * 0.05;
                double speedZ = (pz - center.f_82481_) * 0.05;
                serverLevel.m_8767_(ParticleTypes.f_123813_, px, py, pz, 0, speedX, speedY, speedZ, 0.1);
                // Every other point, 90 of the 180, also gets a small burst of 2.
                if (i % 2 == 0) {
                    serverLevel.m_8767_(ParticleTypes.f_123799_, px, py, pz, 2, 0.2, 0.2, 0.2, 0.02);
                }
            }
            // 球壳表面粒子
            int shellParticleCount = 60;
            // These points sit exactly on the 15-block shell, with no motion or spread.
            for (int i = 0; i < shellParticleCount; i++) {
                double theta = random.m_188500_() * 2.0 * Math.PI;
                double phi = Math.acos(2.0 * random.m_188500_() - 1.0);
                double sx = center.f_82479_ + RADIUS * Math.sin(phi) * Math.cos(theta);
                double sy = center.f_82480_ + RADIUS * Math.sin(phi) * Math.sin(theta);
                double sz = center.f_82481_ + RADIUS * Math.cos(phi);
                serverLevel.m_8767_(ParticleTypes.f_123812_, sx, sy, sz, 1, 0.0, 0.0, 0.0, 0.0);
            }
            // ==========================================================
            // 伤害结算
            // ==========================================================
            AABB domainBox = this.m_20191_().m_82400_(RADIUS);
            List<LivingEntity> targets = serverLevel.m_6443_(LivingEntity.class, domainBox, e ->
                    e.m_6084_() && !e.m_20148_().equals(ownerId) && e.m_20182_().m_82554_(center) <= RADIUS);
            // Both pools sum over all targets. Two targets with max 20 and current 10 each give
            // sumMaxHp 40 and sumCurrentHp 20. Damage above 20 or above 16 triggers the wipe-out,
            // so 16 or less is split at 8 each.
            if (!targets.isEmpty()) {
                // 1. 预先遍历计算总容量池（规则1:50%MaxHP 或 规则2:80%CurrentHP）
                float sumMaxHp = 0;
                float sumCurrentHp = 0;
                for (LivingEntity target : targets) {
                    sumMaxHp += target.m_21233_();
                    sumCurrentHp += target.m_21223_();
                }
                // 判定达标条件
                boolean conditionMaxHp = accumulatedDamage > sumMaxHp * 0.5f;
                boolean conditionCurrentHp = accumulatedDamage > sumCurrentHp * 0.80f;
                if (!conditionMaxHp && !conditionCurrentHp) {
                    // --- 【结局二：停止时间状态（未达标）】 ---
                    // 核心均摊：总额度 / 场上活体数 为每个生物均摊分配伤害
                    float splitDamage = accumulatedDamage / targets.size();
                    for (LivingEntity target : targets) {
                        if (ownerPlayer != null) {
                            target.m_6469_(serverLevel.m_269111_().m_269075_(ownerPlayer), splitDamage);
                        } else {
                            target.m_6469_(serverLevel.m_269111_().m_269264_(), splitDamage);
                        }
                    }
                    if (ownerPlayer instanceof ServerPlayer serverPlayer) {
                        serverPlayer.m_5661_(Component.m_237113_(String.format("§e[时间坍缩]未达成湮灭,平分总伤害 %.1f (每体 %.1f)", accumulatedDamage, splitDamage)), true);
                    }
                }
                else {
                    // --- 【结局三：停止时间死亡机制（达标 - 抹除区域内所有生命）】 ---
                    for (LivingEntity target : targets) {
                        // Health is forced to 0 directly rather than dealt as damage, then m_6667_
                        // is called with the m_269341_ source.
                        target.f_19802_ = 0; // 清除无敌时间
                        target.m_21153_(0.0f);
                        target.m_6667_(serverLevel.m_269111_().m_269341_());
                    }
                    if (ownerPlayer instanceof ServerPlayer serverPlayer) {
                        serverPlayer.m_5661_(Component.m_237113_("§d§l[时间坍缩]达成湮灭条件!所有生物被抹除!"), true);
                    }
                    // 达标结局在消散的基础上额外多加一道沉重结算巨响
                    serverLevel.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_, SoundEvents.f_12556_, SoundSource.PLAYERS, 2.0f, 0.5f);
                }
            }
        }
        // Reached on every path that did not return early, including when the server branch was
        // skipped, so the superclass call runs exactly once.
        super.onRemovedFromWorld();
    }
    @Override
    protected void m_7378_(CompoundTag tag) {
        // A missing AccumulatedDamage key leaves the pool at its current value. OwnerId is
        // restored only when present, matching the writer, which skips a null owner.
        if (tag.m_128441_("AccumulatedDamage")) {
            this.accumulatedDamage = tag.m_128457_("AccumulatedDamage");
        }
        this.ageTicks = tag.m_128451_("Age");
        if (tag.m_128403_("OwnerId")) this.setOwnerId(tag.m_128342_("OwnerId"));
    }
    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("AccumulatedDamage", this.accumulatedDamage);
        tag.m_128405_("Age", this.ageTicks);
        if (getOwnerId() != null) tag.m_128362_("OwnerId", getOwnerId());
    }
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
    @Override
    public AABB m_6921_() {
        // The bounds are grown by RADIUS so the returned box spans the whole 15-block shell, not
        // just the entity's own box.
        return this.m_20191_().m_82400_(RADIUS);
    }
    @Override
    public boolean m_6783_(double distance) {
        // The limit is written as 256 squared, 65536, so the argument is compared as a squared
        // distance.
        return distance < 256.0 * 256.0;
    }
}
