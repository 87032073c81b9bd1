/*
 * A spherical domain entity that binds an owner player and a target for up to MAX_AGE ticks. Its
 * radius, age and both UUIDs live in synced entity data, and AloofRenderer reads the radius from
 * there. On each server tick m_8119_ advances the age and ends the domain once the target is gone
 * or dead, then executeDomainRules keeps the owner's "skillplants_pride" at its maximum, pulls the
 * target back from the edge, and pushes out or removes every other entity inside the radius.
 * setOwnerId and setTargetId must both be called before the rules do anything.
 */
package com.calvafen.skillplants.common.entities.aloof;

import com.calvafen.skillplants.api.network.PacketHandler;
import com.calvafen.skillplants.api.network.stc.SyncPridePacket;
import com.calvafen.skillplants.common.event.skill.PrideSkillEvent;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class AloofEntity extends Entity {
    /**
     * Keys registered against this class; m_8097_ gives each one a default, so get and set calls
     * can rely on a value being present.
     */
    private static final EntityDataAccessor<Float> RADIUS = SynchedEntityData.m_135353_(AloofEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> AGE = SynchedEntityData.m_135353_(AloofEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Optional<UUID>> OWNER_ID = SynchedEntityData.m_135353_(AloofEntity.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Optional<UUID>> TARGET_ID = SynchedEntityData.m_135353_(AloofEntity.class, EntityDataSerializers.f_135041_);

    public static final int MAX_AGE = 300; // 15秒 (20 TPS)
    /**
     * AloofRenderer starts fading here and spreads the fade over 40 ticks, so alpha reaches 0 at
     * 300, the same as MAX_AGE.
     */
    public static final int DISSIPATE_START = 260; // 第13秒开始淡出

    public AloofEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
    }

    @Override
    protected void m_8097_() {
        // The radius starts at 15 and this class has no setter for it; m_7380_ does not save it
        // either, so a reloaded domain is back at 15.
        this.f_19804_.m_135372_(RADIUS, 15.0f);
        this.f_19804_.m_135372_(AGE, 0);
        this.f_19804_.m_135372_(OWNER_ID, Optional.empty());
        this.f_19804_.m_135372_(TARGET_ID, Optional.empty());
    }

    public float getRadius() {
        return this.f_19804_.m_135370_(RADIUS);
    }

    public int getAge() {
        return this.f_19804_.m_135370_(AGE);
    }

    public UUID getOwnerId() {
        // Returns null while unset, which is why executeDomainRules checks both IDs before doing
        // anything.
        return this.f_19804_.m_135370_(OWNER_ID).orElse(null);
    }

    public UUID getTargetId() {
        return this.f_19804_.m_135370_(TARGET_ID).orElse(null);
    }

    public void setOwnerId(UUID id) {
        // id must not be null, because Optional.of throws NullPointerException on null.
        this.f_19804_.m_135381_(OWNER_ID, Optional.of(id));
    }

    public void setTargetId(UUID id) {
        this.f_19804_.m_135381_(TARGET_ID, Optional.of(id));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Only this branch advances AGE and applies the rules; clients get the new AGE through the
        // synced data.
        if (!this.m_9236_().f_46443_) {
            ServerLevel serverLevel = (ServerLevel) this.m_9236_();
            
            UUID targetId = getTargetId();
            // The next age is computed first so that a missing target can override it before the
            // single write below.
            int currentAge = getAge() + 1;
            
            // 1. 检查目标是否死亡或消失
            if (targetId != null) {
                // The target is looked up only in this level, and a null result counts the same as
                // a dead target.
                Entity targetEntity = serverLevel.m_8791_(targetId);
                if (targetEntity == null || !targetEntity.m_6084_()) {
                    // Even at age 5, a dead target sets the age to 300, so the check below removes
                    // the domain on this same tick.
                    currentAge = MAX_AGE; // 目标死亡，立即消散
                }
            }
            
            this.f_19804_.m_135381_(AGE, currentAge);

            // >= also catches the forced MAX_AGE value, and returning here means no rules run on
            // the tick the domain ends.
            if (currentAge >= MAX_AGE) {
                this.m_146870_();
                return;
            }

            executeDomainRules();
        }
    }

    /**
     * Runs once per server tick after the age check. It ends the domain when the owner is missing
     * or dead, otherwise it applies pride, the target pull and the pushback to other entities.
     */
    private void executeDomainRules() {
        UUID ownerId = getOwnerId();
        UUID targetId = getTargetId();
        if (ownerId == null || targetId == null) return;

        // The owner is looked up as a Player, so an owner UUID that matches no player gives null
        // and ends the domain.
        Player owner = this.m_9236_().m_46003_(ownerId);
        if (owner == null || !owner.m_6084_()) {
            this.m_146870_();
            return;
        }

        // 领域存在期间，持有者的傲慢值保持在上限
        int prideBefore = owner.getPersistentData().m_128451_("skillplants_pride");
        owner.getPersistentData().m_128405_("skillplants_pride", PrideSkillEvent.getMaxPride(owner));
        if (owner.getPersistentData().m_128451_("skillplants_pride") != prideBefore && owner instanceof ServerPlayer serverOwner) {
            PacketHandler.sendToClient(serverOwner, new SyncPridePacket(PrideSkillEvent.getPride(serverOwner)));
        }

        float radius = getRadius();
        // The box is only a coarse filter because it reaches past the sphere at the corners; the
        // distance tests below decide who counts as inside.
        AABB aabb = this.m_20191_().m_82400_(radius);
        Vec3 center = this.m_20182_();

        List<Entity> entities = this.m_9236_().m_45933_(this, aabb);
        for (Entity entity : entities) {
            // The owner is never pulled or pushed.
            if (entity.equals(owner)) continue;

            double distance = entity.m_20182_().m_82554_(center);

            if (entity.m_20148_().equals(targetId)) {
                // 目标到达领域边缘时被拉回中心方向
                if (distance >= radius - 0.5) {
                    Vec3 direction = center.m_82546_(entity.m_20182_()).m_82541_();
                    
                    Vec3 desiredVelocity = direction.m_82490_(0.8);
                    
                    entity.m_20256_(desiredVelocity);
                    entity.f_19812_ = true; // 确保速度变化被同步
                    
                    if (entity instanceof LivingEntity livingEntity && livingEntity.getPersistentData().m_128441_("skillplants_repelled_flight")) {
                        // 带有飞越标记的目标：清除标记并重创
                        livingEntity.getPersistentData().m_128473_("skillplants_repelled_flight");
                        livingEntity.m_6469_(livingEntity.m_269291_().m_269425_(), 30.0f); // 重创
                        this.m_9236_().m_5594_(null, livingEntity.m_20183_(), SoundEvents.f_12424_, SoundSource.HOSTILE, 2.0F, 0.5F);
                        if (this.m_9236_() instanceof ServerLevel serverLevel) {
                            serverLevel.m_8767_(ParticleTypes.f_123797_, livingEntity.m_20185_(), livingEntity.m_20186_() + 1.0, livingEntity.m_20189_(), 30, 0.5, 0.5, 0.5, 0.2);
                        }
                    }
                }
            } else {
                // 非目标进入半径内：投射物直接移除，其他实体被弹出
                if (distance < radius) {
                    if (entity instanceof Projectile) {
                        entity.m_146870_();
                    } else {
                        // Outward direction runs from the center to the entity, the reverse of the
                        // target pull, and uses length 1.5 instead of 0.8.
                        Vec3 dir = entity.m_20182_().m_82546_(center).m_82541_();
                        Vec3 bounceVel = dir.m_82490_(1.5); 
                        entity.m_20256_(bounceVel);
                        entity.f_19812_ = true;
                    }
                }
            }
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Restores age and whichever UUIDs were saved; the radius falls back to the default from
        // m_8097_.
        this.f_19804_.m_135381_(AGE, tag.m_128451_("Age"));
        if (tag.m_128403_("OwnerId")) this.setOwnerId(tag.m_128342_("OwnerId"));
        if (tag.m_128403_("TargetId")) this.setTargetId(tag.m_128342_("TargetId"));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", getAge());
        // UUIDs are written only when set, which matches the presence checks in m_7378_.
        if (getOwnerId() != null) tag.m_128362_("OwnerId", getOwnerId());
        if (getTargetId() != null) tag.m_128362_("TargetId", getTargetId());
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public AABB m_6921_() {
        // Grows the entity box by the radius so it spans the whole sphere that AloofRenderer
        // draws.
        return this.m_20191_().m_82400_(this.getRadius());
    }

    @Override
    public boolean m_6783_(double distance) {
        // The limit is 256 squared, 65536, so the argument is compared as a squared distance,
        // which is 256 blocks.
        return distance < 256 * 256;
    }
}
