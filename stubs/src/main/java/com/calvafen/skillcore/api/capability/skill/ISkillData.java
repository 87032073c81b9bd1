// Replacement for skillcore's ISkillData (the per-player skill capability): written from the mod's call sites.
package com.calvafen.skillcore.api.capability.skill;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public interface ISkillData {
    /** True when the skill is learned (active) in that category. */
    boolean isActive(String category, ResourceLocation skillId);

    /** True while a start game time is recorded and fewer than cooldownTicks ticks have passed since it. */
    boolean isCooldown(String category, ResourceLocation skillId, long gameTime, long cooldownTicks);

    /** Stores the cooldown duration. */
    void setSkillCooldown(String category, ResourceLocation skillId, long durationTicks);

    /** Stores the cooldown start game time. */
    void setSkillCooldownGameTime(String category, ResourceLocation skillId, long gameTime);

    /** category -> (skill id -> duration); every category map is present. */
    Map<String, Map<ResourceLocation, Long>> getSkillCooldown();

    /** category -> (skill id -> start game time); every category map is present. */
    Map<String, Map<ResourceLocation, Long>> getSkillCooldownGameTime();
}
