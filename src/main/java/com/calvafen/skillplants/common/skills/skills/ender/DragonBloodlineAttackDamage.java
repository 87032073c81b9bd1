/*
 * Adds bonus attack damage from how many of one item the attacker carries in their inventory.
 */
package com.calvafen.skillplants.common.skills.skills.ender;

import com.calvafen.skillcore.libs.util.InventoryUtil;
import com.calvafen.skillplants.common.skills.interfaces.IAttackDamageSkill;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * 龙血系血脉效果：背包中每个龙蛋增加 1 点攻击伤害，最多 10 点
 */
public class DragonBloodlineAttackDamage implements IAttackDamageSkill {
    @Override
    public float onAttack(LivingHurtEvent event, ServerPlayer attacker, LivingEntity victim, Item mainHand,
            float currentBonusDamage) {
        int dragonEggCount = InventoryUtil.getPlayerItemCount(attacker, Items.f_42104_);

        // The added damage is capped at 10, so a bonus of 2 with 14 of the item gives 2 + 10 = 12,
        // and carrying none returns the bonus unchanged.
        return currentBonusDamage + Math.min(dragonEggCount, 10);
    }
}
