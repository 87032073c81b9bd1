// Replacement for skillcore's skill capability implementation: written from the mod's call sites. One object
// per player UUID, shared by that player's ServerPlayer and LocalPlayer (as if skillcore had synced it).
// learn(category, id) stands for skillcore's skill-tree screen, which is not rebuilt.
package com.calvafen.skillcore.api.capability.skill;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public class SkillData implements ISkillData {
    /** The skill categories the mod uses; each has its cooldown maps from the start. */
    private static final String[] CATEGORIES = {"ender", "nether", "wrath", "pride", "sloth", "greed"};
    private static final Map<UUID, SkillData> BY_PLAYER = new HashMap<>();

    private final Map<String, Set<ResourceLocation>> learned = new LinkedHashMap<>();
    private final Map<String, Map<ResourceLocation, Long>> cooldowns = new LinkedHashMap<>();
    private final Map<String, Map<ResourceLocation, Long>> cooldownGameTimes = new LinkedHashMap<>();

    private SkillData() {
        for (String category : CATEGORIES) {
            cooldowns.put(category, new HashMap<>());
            cooldownGameTimes.put(category, new HashMap<>());
        }
    }

    /** The skill data of the player with this UUID, created on first use. */
    public static synchronized SkillData of(UUID playerId) {
        return BY_PLAYER.computeIfAbsent(playerId, id -> new SkillData());
    }

    /** Learns (activates) a skill in a category. */
    public void learn(String category, ResourceLocation skillId) {
        learned.computeIfAbsent(category, c -> new LinkedHashSet<>()).add(skillId);
    }

    /** The "namespace:path" ids of every learned skill, over all categories. */
    public Set<String> getEnabledSkillIds() {
        Set<String> ids = new HashSet<>();
        for (Set<ResourceLocation> skills : learned.values()) {
            for (ResourceLocation id : skills) {
                ids.add(id.toString());
            }
        }
        return ids;
    }

    @Override
    public boolean isActive(String category, ResourceLocation skillId) {
        Set<ResourceLocation> skills = learned.get(category);
        return skills != null && skills.contains(skillId);
    }

    @Override
    public boolean isCooldown(String category, ResourceLocation skillId, long gameTime, long cooldownTicks) {
        Map<ResourceLocation, Long> starts = cooldownGameTimes.get(category);
        Long start = starts == null ? null : starts.get(skillId);
        return start != null && gameTime - start < cooldownTicks;
    }

    @Override
    public void setSkillCooldown(String category, ResourceLocation skillId, long durationTicks) {
        cooldowns.computeIfAbsent(category, c -> new HashMap<>()).put(skillId, durationTicks);
    }

    @Override
    public void setSkillCooldownGameTime(String category, ResourceLocation skillId, long gameTime) {
        cooldownGameTimes.computeIfAbsent(category, c -> new HashMap<>()).put(skillId, gameTime);
    }

    @Override
    public Map<String, Map<ResourceLocation, Long>> getSkillCooldown() {
        return cooldowns;
    }

    @Override
    public Map<String, Map<ResourceLocation, Long>> getSkillCooldownGameTime() {
        return cooldownGameTimes;
    }
}
