/*
 * Immutable entry pairing a category and skill id with an IDeathSkill handler; DeathSkillsInit
 * registers one as "ender" with id "skillplants:ender".
 */
package com.calvafen.skillplants.common.skills.actions;

import com.calvafen.skillplants.common.skills.interfaces.IDeathSkill;

public class DeathAction {
    public final String category;
    public final String skillId;
    public final IDeathSkill handler;

    public DeathAction(String category, String skillId, IDeathSkill handler) {
        this.category = category;
        this.skillId = skillId;
        this.handler = handler;
    }
}
