/*
 * Callback for a player right-clicking a block; it gets the event and the ServerPlayer, and
 * returns nothing.
 */
package com.calvafen.skillplants.common.skills.interfaces;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public interface IRightClickBlockSkill {
    /**
     * 触发右键方块技能
     * @param event 右键事件
     * @param player 右键的玩家
     */
    void onRightClickBlock(PlayerInteractEvent.RightClickBlock event, ServerPlayer player);
}
