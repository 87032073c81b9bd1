/*
 * Immutable entry pairing a category and skill id with an IShiftSkill handler, which is fed a
 * key-input event and a Player.
 */
package com.calvafen.skillplants.common.skills.actions;

import com.calvafen.skillplants.common.skills.interfaces.IShiftSkill;

public class ShiftAction {
    public final String category;
    public final String skillId;
    public final IShiftSkill handler;

    public ShiftAction(String category, String skillId, IShiftSkill handler) {
        this.category = category;
        this.skillId = skillId;
        this.handler = handler;
    }
}
