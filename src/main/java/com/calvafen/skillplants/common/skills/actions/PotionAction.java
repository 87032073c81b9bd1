/*
 * Immutable entry pairing a category, skill id and group id with an IPotionSkill handler, called
 * with a MobEffectEvent.Applicable event and the player.
 */
package com.calvafen.skillplants.common.skills.actions;

import com.calvafen.skillplants.common.skills.interfaces.IPotionSkill;

public class PotionAction {
    public final String category;
    public final String skillId;
    public final String groupId;
    public final IPotionSkill handler;
    public PotionAction(String category, String skillId, String groupId, IPotionSkill handler) {
        this.category = category;
        this.skillId = skillId;
        this.groupId = groupId;
        this.handler = handler;
    }
}
