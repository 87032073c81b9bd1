/*
 * Immutable entry pairing a category and skill id with an IRightClickBlockSkill handler; the
 * constructor copies its three arguments into final fields unchecked.
 */
package com.calvafen.skillplants.common.skills.actions;

import com.calvafen.skillplants.common.skills.interfaces.IRightClickBlockSkill;

public class RightClickBlockAction {
    public final String category;
    public final String skillId;
    public final IRightClickBlockSkill handler;
    public RightClickBlockAction(String category, String skillId, IRightClickBlockSkill handler) {
        this.category = category;
        this.skillId = skillId;
        this.handler = handler;
    }
}
