/*
 * Shields a player who has the active "ender/oppression" skill and carries the Items.f_42104_ item
 * in any inventory slot. For that player, enderman anger events are canceled, endermen targeting
 * them get their target cleared, and ender pearl teleports deal 0 damage. Every event handled here
 * repeats the full check.
 */
package com.calvafen.skillplants.common.event.skill;

import com.calvafen.skillcore.api.capability.skill.ISkillData;
import com.calvafen.skillcore.api.capability.skill.SkillProvider;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.living.EnderManAngerEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "skillplants")
public class OppressionEvents {

    /**
     * 判断玩家是否具有压迫技能且背包/当前持有中有龙蛋
     */
    private static boolean hasDragonAura(Player player) {
        if (player == null) return false;

        // 1. 检查技能是否处于激活状态
        ISkillData cap = player.getCapability(SkillProvider.SKILL_CAP).orElse(null);
        boolean hasSkill = cap != null && cap.isActive("ender", new ResourceLocation("skillplants", "oppression"));
        if (!hasSkill) return false;

        // 2. 遍历玩家背包寻找是否有龙蛋
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            if (player.m_150109_().m_8020_(i).m_150930_(Items.f_42104_)) {
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void onEnderManAnger(EnderManAngerEvent event) {
        if (hasDragonAura(event.getPlayer())) {
            event.setCanceled(true); // 拥有龙蛋时取消末影人的愤怒
        }
    }

    @SubscribeEvent
    public static void onSetAttackTarget(LivingChangeTargetEvent event) {
        if (event.getEntity() instanceof EnderMan && event.getNewTarget() instanceof Player player) {
            if (hasDragonAura(player)) {
                // Clearing the new target rather than canceling keeps the enderman from locking
                // onto this player.
                event.setNewTarget(null);
            }
        }
    }

    @SubscribeEvent
    public static void onEnderPearlTeleport(EntityTeleportEvent.EnderPearl event) {
        if (event.getEntity() instanceof Player player && hasDragonAura(player)) {
            event.setAttackDamage(0.0f); // 末影珍珠传送不造成伤害
        }
    }
}
