/*
 * Immutable entry pairing a category and skill id with an IUseItemFinishSkill handler, which gets
 * both an ItemStack and an Item.
 */
package com.calvafen.skillplants.common.skills.actions;

import com.calvafen.skillplants.common.skills.interfaces.IUseItemFinishSkill;

public class UseItemFinishAction {
    public final String category;
    public final String skillId;
    public final IUseItemFinishSkill handler;
    public UseItemFinishAction(String category, String skillId, IUseItemFinishSkill handler) {
        this.category = category;
        this.skillId = skillId;
        this.handler = handler;
    }
}
