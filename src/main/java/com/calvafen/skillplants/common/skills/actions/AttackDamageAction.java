/*
 * Immutable entry linking a category and skill id to an IAttackDamageSkill handler;
 * AttackDamageSkillsInit adds one with category "ender" and id "skillplants:dragon_bloodline".
 */
package com.calvafen.skillplants.common.skills.actions;

import com.calvafen.skillplants.common.skills.interfaces.IAttackDamageSkill;

public class AttackDamageAction {
    public final String category;
    public final String skillId;
    public final IAttackDamageSkill handler;

    public AttackDamageAction(String category, String skillId, IAttackDamageSkill handler) {
        this.category = category;
        this.skillId = skillId;
        this.handler = handler;
    }
}
