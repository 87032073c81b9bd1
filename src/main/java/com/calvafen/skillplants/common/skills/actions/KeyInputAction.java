/*
 * Immutable entry pairing a category, skill id and group id with an IKeyInputSkill handler, whose
 * callback receives only the key event and no player.
 */
package com.calvafen.skillplants.common.skills.actions;

import com.calvafen.skillplants.common.skills.interfaces.IKeyInputSkill;

public class KeyInputAction {
    public final String category;
    public final String skillId;
    public final String groupId;
    public final IKeyInputSkill handler;
    public KeyInputAction(String category, String skillId, String groupId, IKeyInputSkill handler) {
        this.category = category;
        this.skillId = skillId;
        this.groupId = groupId;
        this.handler = handler;
    }
}
