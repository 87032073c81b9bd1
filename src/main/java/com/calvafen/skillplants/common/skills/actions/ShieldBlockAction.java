/*
 * Immutable entry pairing a category and skill id with an IShieldBlockSkill handler, which
 * receives the ShieldBlockEvent and the blocking ServerPlayer.
 */
package com.calvafen.skillplants.common.skills.actions;

import com.calvafen.skillplants.common.skills.interfaces.IShieldBlockSkill;

public class ShieldBlockAction {
    public final String category;
    public final String skillId;
    public final IShieldBlockSkill handler;
    public ShieldBlockAction(String category, String skillId, IShieldBlockSkill handler) {
        this.category = category;
        this.skillId = skillId;
        this.handler = handler;
    }
}
