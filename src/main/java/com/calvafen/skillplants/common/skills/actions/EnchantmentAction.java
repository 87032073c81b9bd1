/*
 * Immutable entry pairing a category, skill id and group id with an IEnchantmentSkill handler,
 * whose onTick also takes a category, a skill id and an enabled flag as arguments.
 */
package com.calvafen.skillplants.common.skills.actions;

import com.calvafen.skillplants.common.skills.interfaces.IEnchantmentSkill;

public class EnchantmentAction {
    public final String category;
    public final String skillId;
    public final String groupId;
    public final IEnchantmentSkill handler;
    public EnchantmentAction(String category, String skillId, String groupId, IEnchantmentSkill handler) {
        this.category = category;
        this.skillId = skillId;
        this.groupId = groupId;
        this.handler = handler;
    }
}
