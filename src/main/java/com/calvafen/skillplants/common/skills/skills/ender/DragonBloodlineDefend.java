package com.calvafen.skillplants.common.skills.skills.ender;

import com.calvafen.skillcore.libs.util.InventoryUtil;
import com.calvafen.skillplants.common.skills.interfaces.IDefendSkill;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * 防守伤害：背包中每个龙蛋减免 5% 的受到伤害，结果不低于 0
 */
public class DragonBloodlineDefend implements IDefendSkill {
    @Override
    public float onDefend(LivingHurtEvent event, ServerPlayer victim, LivingEntity attacker, Item mainHand,
            float currentDamageReduction) {
        int dragonEggCount = InventoryUtil.getPlayerItemCount(victim, Items.f_42104_);

        // Five percent of the incoming hit per item, with no cap, so twenty items reach 1.0.
        float defend = 0.05f * dragonEggCount;
        // The reduction is negative; SkillEvent keeps the hurt amount at 0 or above. With
        // reduction 0, a hit of 10 and four items, it returns -2.
        return currentDamageReduction - event.getAmount() * defend;
    }
}
