/*
 * Immutable entry pairing a category and skill id with an ITickSkill handler, whose onTick also
 * takes those identifiers and an enabled flag.
 */
package com.calvafen.skillplants.common.skills.actions;

import com.calvafen.skillplants.common.skills.interfaces.ITickSkill;

public class TickAction {
    public final String category;
    public final String skillId;
    public final ITickSkill handler;

    public TickAction(String category, String skillId, ITickSkill handler) {
        this.category = category;
        this.skillId = skillId;
        this.handler = handler;
    }
}
