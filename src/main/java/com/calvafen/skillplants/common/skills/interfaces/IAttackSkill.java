/*
 * Gets only the raw LivingHurtEvent and returns nothing, so effects go through the event.
 */
package com.calvafen.skillplants.common.skills.interfaces;

import net.minecraftforge.event.entity.living.LivingHurtEvent;

public interface IAttackSkill {
    /**
     * 触发攻击技能
     * @param event 伤害事件
     */
    void onAttack(LivingHurtEvent event);
}
