package com.calvafen.skillplants.common.skills.interfaces;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Return amount for no change; item gives only the weapon type, not its stack data.
 */
public interface IAttackDamageSkill {
    /**
     * 触发攻击伤害技能
     * @param event 伤害事件
     * @param player 攻击的玩家
     * @param target 被攻击的生物
     * @param item 使用的武器
     * @param amount 原始伤害数值
     * @return 修改后的伤害数值
     */
    float onAttack(LivingHurtEvent event, ServerPlayer player, LivingEntity target, Item item, float amount);
}
