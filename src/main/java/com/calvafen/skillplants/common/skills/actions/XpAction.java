/*
 * Immutable entry pairing a category, skill id and group id with an IXpSkill handler, called with
 * the pickup event and the experience orb.
 */
package com.calvafen.skillplants.common.skills.actions;

import com.calvafen.skillplants.common.skills.interfaces.IXpSkill;

public class XpAction {
    public final String category;
    public final String skillId;
    public final String groupId;
    public final IXpSkill handler;

    public XpAction(String category, String skillId, String groupId, IXpSkill handler) {
        this.category = category;
        this.skillId = skillId;
        this.groupId = groupId;
        this.handler = handler;
    }
}
