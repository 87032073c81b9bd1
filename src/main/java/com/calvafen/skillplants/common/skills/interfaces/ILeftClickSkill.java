package com.calvafen.skillplants.common.skills.interfaces;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.event.InputEvent;

/**
 * Client-side event, hence Player instead of ServerPlayer; target is an Item type.
 */
public interface ILeftClickSkill {
    /**
     * 触发左键点击技能
     * @param event 左键点击事件
     * @param player 左键的玩家
     * @param target 相关的物品
     */
    void onLeftClick(InputEvent.InteractionKeyMappingTriggered event, Player player, Item target);
}
