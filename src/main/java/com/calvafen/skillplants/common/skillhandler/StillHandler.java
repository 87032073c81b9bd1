/*
 * Spends a fixed amount of inertia to release a shockwave around a server player. After paying, it
 * plays two sounds and draws a particle ring at RADIUS. It then gives each living entity other
 * than the caster within that radius two mob effects, a cut to the attribute held in
 * attackSpeedAttr, and a tick counter in its persistent data. When the caster's rebound skill is
 * active, each target also gets rebound status. The effects, counter and rebound all last
 * DURATION_TICKS.
 */
package com.calvafen.skillplants.common.skillhandler;

import com.calvafen.skillplants.api.util.SkillManager;
import com.calvafen.skillplants.common.event.skill.InertiaReboundHandler;
import com.calvafen.skillplants.common.event.skill.InertiaSkillHandler;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class StillHandler {

    /**
     * This cost is paid up front. If the player cannot pay it, only the warning is shown.
     */
    private static final int INERTIA_COST = 50;

    /**
     * Serves as both the hit radius and the particle ring's radius, so the ring marks the edge of
     * the affected area.
     */
    private static final double RADIUS = 10.0;

    /**
     * 120 ticks is six seconds at the normal 20 ticks per second.
     */
    private static final int DURATION_TICKS = 120;


    /**
     * Checks the "skillplants:rebound" skill in the "sloth" group. releaseShockwave looks this up
     * once per cast.
     */
    public static boolean hasReboundSkill(ServerPlayer player) {
        return SkillManager.isSkillActive(player, "sloth", "skillplants:rebound");
    }

    public static void releaseShockwave(ServerPlayer player) {

        if (!InertiaSkillHandler.consumeInertia(player, INERTIA_COST)) {
            player.m_5661_(Component.m_237113_("§c[惰性]不足 " + INERTIA_COST + " 点,无法释放!"), true);
            return;
        }

        ServerLevel level = player.m_284548_();
        Vec3 center = player.m_20182_();
        boolean hasAdvanced = hasReboundSkill(player);


        level.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_,
                SoundEvents.f_11913_, SoundSource.PLAYERS, 1.5F, 0.5F);
        level.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_,
                SoundEvents.f_215771_, SoundSource.PLAYERS, 1.0F, 0.8F);

        spawnShockwaveParticles(level, center);

        // The box is the player's bounding box grown by RADIUS on every side, and the
        // squared-distance test below trims its corners. For example, an entity 8 blocks east and
        // 8 north is inside the box but about 11.3 blocks away, so it is skipped. Comparing
        // squared values avoids a square root.
        AABB searchBox = player.m_20191_().m_82400_(RADIUS);
        double radiusSqr = RADIUS * RADIUS;

        for (LivingEntity entity : level.m_45976_(LivingEntity.class, searchBox)) {
            if (entity != player && entity.m_6084_() && entity.m_20280_(player) <= radiusSqr) {
                applyShockwaveDebuff(entity, hasAdvanced);
            }
        }
    }

    private static void applyShockwaveDebuff(LivingEntity entity, boolean hasAdvanced) {

        // Amplifier 5 is effect level 6, and the flags make the effect non-ambient with visible
        // particles.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, DURATION_TICKS, 5, false, true));

        entity.m_7292_(new MobEffectInstance(MobEffects.f_19599_, DURATION_TICKS, 4, false, true));

        AttributeInstance attackSpeedAttr =
                entity.m_21051_(Attributes.f_22283_);

        if (attackSpeedAttr != null) {
            // Any earlier modifier with this UUID is removed first, because adding one whose id is
            // already present throws. A repeat hit therefore just replaces the cut.
            attackSpeedAttr.m_22120_(InertiaReboundHandler.ATTACK_SPEED_DEBUFF_UUID);
            // MULTIPLY_TOTAL with -0.90 scales the final value by 0.1, so an attribute value of
            // 4.0 becomes 0.4.
            attackSpeedAttr.m_22118_(new AttributeModifier(
                    InertiaReboundHandler.ATTACK_SPEED_DEBUFF_UUID,
                    "Inertia Shockwave Slowdown",
                    -0.90,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            ));
        }

        // The value is written under InertiaReboundHandler's key and overwrites any earlier count,
        // so a repeat hit resets it to 120 rather than adding to it.
        entity.getPersistentData().m_128405_(InertiaReboundHandler.TAG_SLOW_TICKS, DURATION_TICKS);
        if (hasAdvanced) {
            InertiaReboundHandler.applyReboundStatus(entity, DURATION_TICKS);
        }
    }

    private static void spawnShockwaveParticles(ServerLevel level, Vec3 center) {
        int points = 60;
        for (int i = 0; i < points; i++) {
            // The 60 points sit 2π/60 radians (6 degrees) apart on the circle, half a block above
            // the caster's feet.
            double angle = 2 * Math.PI / points * i;
            double x = center.f_82479_ + RADIUS * Math.cos(angle);
            double z = center.f_82481_ + RADIUS * Math.sin(angle);

            level.m_8767_(ParticleTypes.f_235902_,
                    x, center.f_82480_ + 0.5, z, 1, 0, 0, 0, 0);

            // Each step also emits 2 particles at the centre, with spread set from that step's
            // cosine and sine, so the 60 steps put 120 particles near the caster.
            level.m_8767_(ParticleTypes.f_123762_,
                    center.f_82479_, center.f_82480_ + 0.2, center.f_82481_, 2,
                    Math.cos(angle) * 0.5, 0.05, Math.sin(angle) * 0.5, 0.2);
        }
    }
}
