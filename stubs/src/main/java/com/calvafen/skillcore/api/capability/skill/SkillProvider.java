// Replacement for skillcore's SkillProvider: written from the mod's call sites. Only the capability token;
// it resolves to the player's SkillData for players and to nothing for other entities.
package com.calvafen.skillcore.api.capability.skill;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;

public class SkillProvider {
    public static final Capability<ISkillData> SKILL_CAP = new Capability<>("skillcore:skill",
            owner -> owner instanceof Player p ? SkillData.of(p.m_20148_()) : null);
}
