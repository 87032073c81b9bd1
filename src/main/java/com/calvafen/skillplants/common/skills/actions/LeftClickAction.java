/*
 * Immutable entry pairing a category and skill id with an ILeftClickSkill handler, which receives
 * a Player rather than a ServerPlayer.
 */
package com.calvafen.skillplants.common.skills.actions;

import com.calvafen.skillplants.common.skills.interfaces.ILeftClickSkill;

public class LeftClickAction {
    public final String category;
    public final String skillId;
    public final ILeftClickSkill handler;
    public LeftClickAction(String category, String skillId, ILeftClickSkill handler) {
        this.category = category;
        this.skillId = skillId;
        this.handler = handler;
    }
}
