/*
 * Immutable entry pairing a category and skill id with an IBreakBlockSkill handler; the
 * constructor stores all three as given, without null checks.
 */
package com.calvafen.skillplants.common.skills.actions;

import com.calvafen.skillplants.common.skills.interfaces.IBreakBlockSkill;

public class BreakBlockAction {
    public final String category;
    public final String skillId;
    public final IBreakBlockSkill handler;

    public BreakBlockAction(String category, String skillId, IBreakBlockSkill handler) {
        this.category = category;
        this.skillId = skillId;
        this.handler = handler;
    }
}
