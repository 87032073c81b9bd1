/*
 * Callback for an equipment change on a server player; besides the event it takes the previous
 * item and the new item as oldTarget and newTarget.
 */
package com.calvafen.skillplants.common.skills.interfaces;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;

public interface IEquipmentChangeSkill {
    /**
     * 触发盔甲变化技能
     * @param event 盔甲变化事件
     * @param player 盔甲变化的玩家
     */
    void onEquipmentChange(LivingEquipmentChangeEvent event, ServerPlayer player, Item oldTarget, Item newTarget);
}
