/*
 * Sends damage that a player deals to a victim inside one of that player's own domains into the
 * domain instead. The hurt event is cancelled, and its amount is added to the first domain in
 * range, with sound and particles at the victim.
 */
package com.calvafen.skillplants.common.event.skill;

import com.calvafen.skillplants.common.entities.stagnationera.AbsoluteStillnessDomainEntity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "skillplants")
public class DomainDamageEventHandler {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();

        // Only process on server
        if (victim.m_9236_().m_5776_()) return;

        // Check if attacker is a player
        if (event.getSource().m_7639_() instanceof Player attacker) {
            // Find nearby domains owned by this player
            var domains = victim.m_9236_().m_6443_(
                AbsoluteStillnessDomainEntity.class,
                victim.m_20191_().m_82400_(AbsoluteStillnessDomainEntity.RADIUS),
                d -> d.getOwnerId() != null && d.getOwnerId().equals(attacker.m_20148_())
            );

            for (AbsoluteStillnessDomainEntity domain : domains) {
                // Check if victim is inside domain radius (15)
                if (victim.m_20182_().m_82554_(domain.m_20182_()) <= AbsoluteStillnessDomainEntity.RADIUS) {
                    // The full event amount is banked, and cancelling the event means the victim
                    // takes none of it.
                    float rawDamage = event.getAmount();
                    domain.addAccumulatedDamage(rawDamage);

                    // Cancel vanilla damage
                    event.setCanceled(true);

                    // Play absorb sound and particles
                    ServerLevel serverLevel = (ServerLevel) victim.m_9236_();
                    serverLevel.m_6263_(null, victim.m_20185_(), victim.m_20186_(), victim.m_20189_(), SoundEvents.f_11669_, SoundSource.PLAYERS, 0.5f, 1.8f);
                    serverLevel.m_8767_(ParticleTypes.f_123797_, victim.m_20185_(), victim.m_20186_() + victim.m_20206_() * 0.5D, victim.m_20189_(), 10, 0.2D, 0.2D, 0.2D, 0.1D);
                    break; // Only one domain can absorb it
                }
            }
        }
    }
}
