/*
 * Drives two countdowns stored in an entity's persistent NBT, both lowered once per server-side
 * living tick: the rebound lock started by applyReboundStatus, and the TAG_SLOW_TICKS counter.
 * While the rebound lasts, each full 20 ticks of it deals damage that grows with the seconds
 * elapsed and with the entity's base movement speed, along with sound and particles. When either
 * countdown ends, the attack-speed modifier with ATTACK_SPEED_DEBUFF_UUID is removed. Nothing in
 * this file adds that modifier.
 */
package com.calvafen.skillplants.common.event.skill;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class InertiaReboundHandler {

    public static final String TAG_REBOUND_TICKS = "skillplants_rebound_ticks";
    public static final String TAG_STILL_TICKS = "skillplants_rebound_still_ticks";
    public static final String TAG_SLOW_TICKS = "skillplants_shockwave_slow_ticks";

    // 【UUID】攻速负面 Debuff 的唯一标识
    public static final UUID ATTACK_SPEED_DEBUFF_UUID = UUID.fromString("e57f2a1b-9834-4b52-a129-3712891f9b88");

    // 【伤害比例】基础伤害为 2.0，随静止时间倍率增长
    private static final float BASE_DAMAGE = 2.0F;
    private static final float STILL_GROWTH_RATE = 0.5F;

    /**
     * 应用锁定状态
     */
    public static void applyReboundStatus(LivingEntity target, int durationTicks) {
        // Calling this again restarts both the duration and the still counter, so damage scaling
        // starts over from its first second.
        CompoundTag tag = target.getPersistentData();
        tag.m_128405_(TAG_REBOUND_TICKS, durationTicks);
        tag.m_128405_(TAG_STILL_TICKS, 0);
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;

        CompoundTag tag = entity.getPersistentData();
        // The shockwave's attack-speed debuff ends with its duration, with or without rebound.
        if (tag.m_128441_(TAG_SLOW_TICKS)) {
            // The decrement comes before the check, so a stored 1 ends this same tick; a stored 0
            // becomes -1 and also ends.
            int slowTicks = tag.m_128451_(TAG_SLOW_TICKS) - 1;
            tag.m_128405_(TAG_SLOW_TICKS, slowTicks);
            if (slowTicks <= 0) {
                tag.m_128473_(TAG_SLOW_TICKS);
                AttributeInstance attackSpeed = entity.m_21051_(Attributes.f_22283_);
                if (attackSpeed != null) attackSpeed.m_22120_(ATTACK_SPEED_DEBUFF_UUID);
            }
        }
        if (!tag.m_128441_(TAG_REBOUND_TICKS)) return;

        int reboundTicks = tag.m_128451_(TAG_REBOUND_TICKS);

        // 【状态结束】清除数据并移除攻速 Debuff
        if (reboundTicks <= 0) {
            tag.m_128473_(TAG_REBOUND_TICKS);
            tag.m_128473_(TAG_STILL_TICKS);

            AttributeInstance attackSpeedAttr = entity.m_21051_(Attributes.f_22283_);
            // The modifier is removed only if it is present, so an entity that never got the
            // debuff just loses its tags.
            if (attackSpeedAttr != null && attackSpeedAttr.m_22111_(ATTACK_SPEED_DEBUFF_UUID) != null) {
                attackSpeedAttr.m_22120_(ATTACK_SPEED_DEBUFF_UUID);
            }
            return;
        }

        tag.m_128405_(TAG_REBOUND_TICKS, reboundTicks - 1);
        int stillTicks = tag.m_128451_(TAG_STILL_TICKS) + 1;
        tag.m_128405_(TAG_STILL_TICKS, stillTicks);

        if (stillTicks % 20 == 0) {
            int stillSeconds = stillTicks / 20;

            // --- 【动态移速缩放】 ---
            AttributeInstance speedAttr = entity.m_21051_(Attributes.f_22279_);
            // With base speed 0.25 the factor is 1. At the third second the multiplier is 1 + 1.5
            // = 2.5, giving 2 × 2.5 = 5 damage; a base speed of 0.1 gives a factor of 0.4 and 2.0
            // damage.
            double baseSpeed = speedAttr != null ? speedAttr.m_22115_() : 0.25; // 获取基础速度
            // 原始预设速度为 0.25 (对应 100% 伤害)
            // 如果速度变高，伤害比例增高；反之降低
            float speedFactor = (float) (baseSpeed / 0.25);

            // 计算伤害：(基础2 * 阶级倍率) * 速度倍率
            float damageMultiplier = 1.0F + (stillSeconds * STILL_GROWTH_RATE);
            float finalDamage = BASE_DAMAGE * damageMultiplier * speedFactor;

            entity.m_6469_(entity.m_9236_().m_269111_().m_269264_(), finalDamage);

            // The cast relies on the client-side early return at the start of the handler.
            ServerLevel serverLevel = (ServerLevel) entity.m_9236_();
            Vec3 pos = entity.m_20182_();

            // --- 【颤动逻辑：音效与粒子增强】 ---
            // 音调：随时间降低，最低 0.4
            float pitch = Math.max(0.4F, 1.6F - (stillSeconds * 0.2F));

            // 颤动粒子：每秒增加 6 个
            int particleCount = 8 + (stillSeconds * 6);

            // 播放音效
            serverLevel.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    SoundEvents.f_12601_, SoundSource.HOSTILE, 0.8F, pitch);

            // 渲染“绝望震动”粒子
            serverLevel.m_8767_(ParticleTypes.f_123797_,
                    pos.f_82479_, pos.f_82480_ + entity.m_20206_() * 0.5, pos.f_82481_,
                    particleCount, 0.2, 0.3, 0.2, 0.15);
        }
    }
}
