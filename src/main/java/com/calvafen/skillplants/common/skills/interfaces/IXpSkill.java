package com.calvafen.skillplants.common.skills.interfaces;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraftforge.event.entity.player.PlayerXpEvent;

/**
 * target is the picked-up ExperienceOrb, which holds the xp amount.
 */
public interface IXpSkill {
    /**
     * 触发拿起经验技能
     * @param event 拿起经验事件
     * @param player 拿起经验的玩家
     * @param target 捡起的经验球
     */
    void onPickupXp(PlayerXpEvent.PickupXp event, ServerPlayer player, ExperienceOrb target);
}
