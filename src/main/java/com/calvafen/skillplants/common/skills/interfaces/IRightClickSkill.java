package com.calvafen.skillplants.common.skills.interfaces;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/**
 * Unlike most hooks, target is a full ItemStack, so count and data are available.
 */
public interface IRightClickSkill {
    /**
     * 触发右键物品技能
     * @param event 右键物品事件
     * @param player 右键的玩家
     * @param target 使用的物品
     */
    void onRightClick(PlayerInteractEvent.RightClickItem event, ServerPlayer player, ItemStack target);
}
