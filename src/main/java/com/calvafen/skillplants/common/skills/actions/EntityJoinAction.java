/*
 * Immutable entry pairing a category and skill id with an IEntityJoinSkill handler; the three
 * final fields are set once in the constructor.
 */
package com.calvafen.skillplants.common.skills.actions;

import com.calvafen.skillplants.common.skills.interfaces.IEntityJoinSkill;

public class EntityJoinAction {
    public final String category;
    public final String skillId;
    public final IEntityJoinSkill handler;
    public EntityJoinAction(String category, String skillId, IEntityJoinSkill handler) {
        this.category = category;
        this.skillId = skillId;
        this.handler = handler;
    }
}
