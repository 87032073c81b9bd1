// Replacement for skillcore's client.screen.skill.manager.SkillManager: written from the mod's call sites.
// Loads on both sides (the mod calls it from server-side handlers).
package com.calvafen.skillcore.client.screen.skill.manager;

import java.util.HashSet;
import java.util.Set;

import com.calvafen.skillcore.api.capability.skill.ISkillData;
import com.calvafen.skillcore.api.capability.skill.SkillData;
import com.calvafen.skillcore.api.capability.skill.SkillProvider;

import net.minecraft.world.entity.LivingEntity;

public class SkillManager {

    /** The "namespace:path" ids of the entity's learned skills; empty for entities without skill data. */
    public static Set<String> getEnabledSkillIds(LivingEntity entity) {
        ISkillData data = entity.getCapability(SkillProvider.SKILL_CAP).orElse(null);
        return data instanceof SkillData skills ? skills.getEnabledSkillIds() : new HashSet<>();
    }
}
