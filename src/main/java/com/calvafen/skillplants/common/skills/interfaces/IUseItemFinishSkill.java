package com.calvafen.skillplants.common.skills.interfaces;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;

/**
 * Takes both an ItemStack (item) and an Item (target); only the stack holds count and data.
 */
public interface IUseItemFinishSkill {
    /**
     * 触发使用物品完成技能
     * @param event 使用物品完成事件
     * @param player 使用物品的玩家
     * @param target 使用的物品
     */
    void onUseItemFinish(LivingEntityUseItemEvent.Finish event, ServerPlayer player, ItemStack item, Item target);
}
