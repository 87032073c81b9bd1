package com.calvafen.skillplants.common.skills.interfaces;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.InputEvent;

/**
 * Same InputEvent.Key as IKeyInputSkill, but also given the client-side Player.
 */
public interface IShiftSkill {
    /**
     * 触发Shift技能
     * @param event 按键输入事件
     * @param player 按键的玩家
     */
    void onShift(InputEvent.Key event, Player player);
}
