/*
 * Immutable entry pairing a category and skill id with an IRightClickSkill handler, which gets the
 * used ItemStack rather than just the Item.
 */
package com.calvafen.skillplants.common.skills.actions;

import com.calvafen.skillplants.common.skills.interfaces.IRightClickSkill;

public class RightClickAction {
    public final String category;
    public final String skillId;
    public final IRightClickSkill handler;

    public RightClickAction(String category, String skillId, IRightClickSkill handler) {
        this.category = category;
        this.skillId = skillId;
        this.handler = handler;
    }
}
