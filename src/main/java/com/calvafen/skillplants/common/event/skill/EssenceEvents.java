/*
 * Lets a player with the "ender/essence" skill eat the item checked as Items.f_42104_, which the
 * file's comments call a dragon egg. Right-clicking a block while holding it is canceled unless
 * the player is sneaking; right-clicking it in the air starts using it, and that use is given a
 * 32-tick duration. Finishing removes one egg unless m_7500_ is true, then grants food and a timed
 * effect on the server. Without the skill, the in-air right-click is canceled. On the client side
 * hasEssenceSkill always returns true, so only the server reads the skill capability.
 */
package com.calvafen.skillplants.common.event.skill;

import com.calvafen.skillcore.api.capability.skill.ISkillData;
import com.calvafen.skillcore.api.capability.skill.SkillProvider;
import com.calvafen.skillplants.common.init.MobEffectInit;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "skillplants")
public class EssenceEvents {
    private static boolean hasEssenceSkill(Player player) {
        // 客户端直接放行
        if (player.m_9236_().f_46443_) return true;

        // 严格判定：必须习得属于 "ender" 分类下的 "essence" 技能
        ISkillData cap = player.getCapability(SkillProvider.SKILL_CAP).orElse(null);
        // A missing capability counts as not having the skill.
        return cap != null && cap.isActive("ender", new ResourceLocation("skillplants", "essence"));
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        // 持龙蛋且未潜行时取消右键方块交互
        if (event.getItemStack().m_150930_(Items.f_42104_) && hasEssenceSkill(player) && !player.m_6144_()) {
            // Canceling with PASS at HIGH priority keeps the block from reacting to the egg, and
            // it happens before normal-priority listeners run.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.PASS);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRightClickEgg(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        // Both branches test the same item: without the skill the use is blocked, and with it the
        // held hand starts using the egg.
        if (event.getItemStack().m_150930_(Items.f_42104_) && !hasEssenceSkill(player)) {
            event.setCanceled(true);
        } else if (event.getItemStack().m_150930_(Items.f_42104_)) {
            // With the skill, the egg is eaten like food.
            player.m_6672_(event.getHand());
        }
    }

    @SubscribeEvent
    public static void onStartEatingEgg(LivingEntityUseItemEvent.Start event) {
        // A dragon egg has no use time of its own; 32 ticks, as food has.
        if (event.getItem().m_150930_(Items.f_42104_) && event.getEntity() instanceof Player player && hasEssenceSkill(player)) {
            event.setDuration(32);
        }
    }

    @SubscribeEvent
    public static void onEatDragonEgg(LivingEntityUseItemEvent.Finish event) {
        if (!event.getItem().m_150930_(Items.f_42104_) || !(event.getEntity() instanceof Player player)) return;
        if (!hasEssenceSkill(player)) return;

        ItemStack resultStack = event.getResultStack();
        if (!player.m_7500_()) {
            // m_41774_(1) takes one egg off the result stack, and this is skipped when m_7500_
            // returns true.
            resultStack.m_41774_(1);
        }
        event.setResultStack(resultStack);

        if (!player.m_9236_().f_46443_) {
            // Calls m_38707_ with 20 and 2.0, then applies TRUE_IMMORTALITY for 3600 ticks (180
            // seconds) at amplifier 0, the first level.
            player.m_36324_().m_38707_(20, 2.0f);
            player.m_7292_(new MobEffectInstance(MobEffectInit.TRUE_IMMORTALITY.get(), 3600, 0, false, true, true));

            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11894_, SoundSource.PLAYERS, 1.0f, 1.0f);
        }
    }
}
