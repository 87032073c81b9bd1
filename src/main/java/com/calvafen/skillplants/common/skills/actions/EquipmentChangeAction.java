/*
 * Immutable entry pairing a category, skill id and group id with an IEquipmentChangeSkill handler;
 * like the Enchantment, KeyInput, Potion and Xp actions, it carries the extra groupId field.
 */
package com.calvafen.skillplants.common.skills.actions;

import com.calvafen.skillplants.common.skills.interfaces.IEquipmentChangeSkill;

public class EquipmentChangeAction {
    public final String category;
    public final String skillId;
    public final String groupId;
    public final IEquipmentChangeSkill handler;
    public EquipmentChangeAction(String category, String skillId, String groupId, IEquipmentChangeSkill handler) {
        this.category = category;
        this.skillId = skillId;
        this.groupId = groupId;
        this.handler = handler;
    }
}
