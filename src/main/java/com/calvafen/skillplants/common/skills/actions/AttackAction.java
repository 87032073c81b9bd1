/*
 * Immutable entry that ties a skill category and skill id to the IAttackSkill handler run for it.
 */
package com.calvafen.skillplants.common.skills.actions;

import com.calvafen.skillplants.common.skills.interfaces.IAttackSkill;

public class AttackAction {
    public final String category;
    public final String skillId;
    public final IAttackSkill handler;

    public AttackAction(String category, String skillId, IAttackSkill handler) {
        this.category = category;
        this.skillId = skillId;
        this.handler = handler;
    }
}
