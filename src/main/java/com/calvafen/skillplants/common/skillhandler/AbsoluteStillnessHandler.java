/*
 * Spends a full stock of inertia to place an absolute stillness domain entity at a server player's
 * position. It requires inertia at or above ADVANCED_MAX_INERTIA, consumes exactly that amount,
 * spawns the domain owned by the player, plays two sounds and shows an action-bar message.
 */
package com.calvafen.skillplants.common.skillhandler;

import com.calvafen.skillplants.common.entities.stagnationera.AbsoluteStillnessDomainEntity;
import com.calvafen.skillplants.common.event.skill.InertiaSkillHandler;
import com.calvafen.skillplants.common.init.EntityInit;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

public class AbsoluteStillnessHandler {

    public static void releaseDomain(ServerPlayer player) {
        int currentInertia = InertiaSkillHandler.getInertia(player);


        // Inertia equal to the threshold passes. Below it, the player sees a warning and nothing
        // is spent.
        if (currentInertia < InertiaSkillHandler.ADVANCED_MAX_INERTIA) {
            player.m_5661_(Component.m_237113_("§c[惰性]未满 200 点,无法释放!"), true);
            return;
        }


        // The boolean result of consumeInertia is still honoured, so no domain spawns unless the
        // payment succeeds. No message is shown in this case.
        if (!InertiaSkillHandler.consumeInertia(player, InertiaSkillHandler.ADVANCED_MAX_INERTIA)) {
            return;
        }

        ServerLevel level = player.m_284548_();
        Vec3 pos = player.m_20182_();


        // Position and owner are set before the entity is added, so it never exists without them.
        AbsoluteStillnessDomainEntity domain = new AbsoluteStillnessDomainEntity(EntityInit.ABSOLUTE_STILLNESS_DOMAIN.get(), level);
        domain.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        domain.setOwnerId(player.m_20148_());

        level.m_7967_(domain);


        // Passing a null player makes every nearby player, the caster included, hear both sounds
        // at the cast position.
        level.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_11860_, SoundSource.PLAYERS, 2.0f, 0.5f);
        level.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_11738_, SoundSource.PLAYERS, 2.5f, 0.5f);

        player.m_5661_(Component.m_237113_("§d§l领域展开!"), true);
    }
}
