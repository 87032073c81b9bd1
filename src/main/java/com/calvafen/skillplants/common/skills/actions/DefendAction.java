/*
 * Immutable entry pairing a category and skill id with an IDefendSkill handler, whose onDefend
 * returns the modified damage amount.
 */
package com.calvafen.skillplants.common.skills.actions;

import com.calvafen.skillplants.common.skills.interfaces.IDefendSkill;

public class DefendAction {
    public final String category;
    public final String skillId;
    public final IDefendSkill handler;

    public DefendAction(String category, String skillId, IDefendSkill handler) {
        this.category = category;
        this.skillId = skillId;
        this.handler = handler;
    }
}
