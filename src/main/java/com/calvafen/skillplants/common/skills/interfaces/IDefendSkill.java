package com.calvafen.skillplants.common.skills.interfaces;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Return amount for no change; player is the one hurt and attacker the one hitting.
 */
public interface IDefendSkill {
    /**
     * 触发防御技能
     * @param event 伤害事件
     * @param player 受到攻击的玩家
     * @param attacker 攻击的生物
     * @param item 使用的武器
     * @param amount 原始伤害数值
     * @return 修改后的伤害数值
     */
    float onDefend(LivingHurtEvent event, ServerPlayer player, LivingEntity attacker, Item item, float amount);
}
