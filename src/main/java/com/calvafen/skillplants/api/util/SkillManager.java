/*
 * Server-side helpers that read and write a player's skill capability: they report the remaining
 * cooldown, test and start cooldowns, and test whether a skill is active. A cooldown is stored in
 * two per-namespace maps keyed by skill id, one holding its duration and one holding the game time
 * it started. setSkillCooldown writes both maps and then pushes them to the client, and
 * cooldownDisplay reads both to work out the remainder. Every method returns quietly, or returns
 * false, when the player has no skill capability.
 */
package com.calvafen.skillplants.api.util;

import com.calvafen.skillcore.api.capability.skill.ISkillData;
import com.calvafen.skillcore.api.capability.skill.SkillProvider;
import com.calvafen.skillcore.api.network.PacketHandler;
import com.calvafen.skillcore.api.network.skill.stc.S2CSyncCooldownGameTimePacket;
import com.calvafen.skillcore.api.network.skill.stc.S2CSyncCooldownPacket;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class SkillManager {

    /**
     * 若该技能有冷却记录, 则向玩家发送剩余冷却时间消息
     */
    public static void cooldownDisplay(ServerPlayer serverPlayer, String namespace, String skillId) {
        // The string is parsed into an id on its own, so an id without a colon gets the default
        // namespace; the separate namespace argument only picks which map to look in.
        cooldownDisplay(serverPlayer, namespace, new ResourceLocation(skillId));
    }

    public static void cooldownDisplay(ServerPlayer serverPlayer, String namespace, ResourceLocation resourceLocation) {
        ISkillData skillDataCap = serverPlayer.getCapability(SkillProvider.SKILL_CAP).orElse(null);
        if (skillDataCap == null) {
            return;
        }

        Map<ResourceLocation, Long> skillCooldownGameTimeMap = skillDataCap.getSkillCooldownGameTime().get(namespace);
        Map<ResourceLocation, Long> skillCooldownMap = skillDataCap.getSkillCooldown().get(namespace);
        // Nothing is shown unless both the duration and the start time are recorded for this
        // skill.
        if (skillCooldownGameTimeMap.containsKey(resourceLocation) && skillCooldownMap.containsKey(resourceLocation)) {
            // Remaining ticks are the duration minus the time elapsed since the start; for
            // example, duration 200, start 1000 and now 1050 give 150, which shows as 7 seconds
            // after integer division by 20.
            long cdDuration = skillCooldownMap.get(resourceLocation) - (serverPlayer.m_9236_().m_46467_() - skillCooldownGameTimeMap.get(resourceLocation));
            serverPlayer.m_5661_(Component.m_237113_("技能冷却中, 冷却剩余: " + cdDuration / 20 + " 秒"), true);
        }

    }

    public static boolean isSkillCooldown(ServerPlayer serverPlayer, String namespace, ResourceLocation resourceLocation, long cooldownTime) {
        ISkillData skillDataCap = serverPlayer.getCapability(SkillProvider.SKILL_CAP).orElse(null);
        return isSkillCooldown(serverPlayer, skillDataCap, namespace, resourceLocation, cooldownTime);
    }

    public static boolean isSkillCooldown(ServerPlayer serverPlayer, ISkillData skillDataCap, String namespace, ResourceLocation resourceLocation, long cooldownTime) {
        if (skillDataCap == null) {
            return false;
        }

        // The expiry test lives in the capability, which is given the current game time and the
        // caller's cooldown length.
        return skillDataCap.isCooldown(namespace, resourceLocation, serverPlayer.m_9236_().m_46467_(), cooldownTime);
    }

    public static void setSkillCooldown(ServerPlayer serverPlayer, String namespace, ResourceLocation resourceLocation, long duration) {
        ISkillData skillDataCap = serverPlayer.getCapability(SkillProvider.SKILL_CAP).orElse(null);
        setSkillCooldown(serverPlayer, skillDataCap, namespace, resourceLocation, duration);
    }

    public static void setSkillCooldown(ServerPlayer serverPlayer, ISkillData skillDataCap, String namespace, ResourceLocation resourceLocation, long duration) {
        if (skillDataCap == null) {
            return;
        }

        // Duration and start time are written together, since cooldownDisplay needs both keys
        // present.
        skillDataCap.setSkillCooldown(namespace, resourceLocation, duration);
        skillDataCap.setSkillCooldownGameTime(namespace, resourceLocation, serverPlayer.m_9236_().m_46467_());

        // Both complete maps, covering every namespace, are sent after each change rather than
        // only the entry that changed.
        PacketHandler.sendToClient(serverPlayer, new S2CSyncCooldownPacket(skillDataCap.getSkillCooldown()));
        PacketHandler.sendToClient(serverPlayer, new S2CSyncCooldownGameTimePacket(skillDataCap.getSkillCooldownGameTime()));
    }

    /**
     * 检测 Skill 是否处于激活状态
     */
    public static boolean isSkillActive(ServerPlayer serverPlayer, String namespace, String id) {
        return isSkillActive(serverPlayer, namespace, new ResourceLocation(id));
    }

    public static boolean isSkillActive(ServerPlayer serverPlayer, String namespace, ResourceLocation resourceLocation) {
        ISkillData skillDataCap = serverPlayer.getCapability(SkillProvider.SKILL_CAP).orElse(null);
        if (skillDataCap == null) {
            return false;
        }

        return skillDataCap.isActive(namespace, resourceLocation);
    }

    public static boolean isSkillActive(Player player, String namespace, String id) {
        return isSkillActive(player, namespace, new ResourceLocation(id));
    }

    /**
     * Same lookup as the ServerPlayer overload, but it accepts any Player.
     */
    public static boolean isSkillActive(Player player, String namespace, ResourceLocation resourceLocation) {
        ISkillData skillDataCap = player.getCapability(SkillProvider.SKILL_CAP).orElse(null);
        if (skillDataCap == null) {
            return false;
        }

        return skillDataCap.isActive(namespace, resourceLocation);
    }


}
