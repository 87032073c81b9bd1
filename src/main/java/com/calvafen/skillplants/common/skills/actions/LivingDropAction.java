/*
 * Immutable entry pairing a category and skill id with an ILivingDropSkill handler; all fields are
 * final and stored as passed, null included.
 */
package com.calvafen.skillplants.common.skills.actions;

import com.calvafen.skillplants.common.skills.interfaces.ILivingDropSkill;

public class LivingDropAction {
    public final String category;
    public final String skillId;
    public final ILivingDropSkill handler;

    public LivingDropAction(String category, String skillId, ILivingDropSkill handler) {
        this.category = category;
        this.skillId = skillId;
        this.handler = handler;
    }
}
