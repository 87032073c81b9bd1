/*
 * Dispatches Forge game events to the skill handler lists held in SkillInit, covering combat, item
 * and block interaction, player ticks, block breaking, kills, drops, experience, effects,
 * equipment, finished item use and shield blocks. Most methods first skip client-side levels and
 * resolve the relevant ServerPlayer. They then fetch that player's enabled skill ids once from
 * SkillManager and call, in list order, only the handlers whose skillId is in that set. Three
 * groups are not filtered this way: attack handlers, tick and enchantment handlers, and
 * entity-join handlers. The only state touched here is the static lists and the per-event id set.
 */
package com.calvafen.skillplants.common.event;

import com.calvafen.skillcore.client.screen.skill.manager.SkillManager;
import com.calvafen.skillplants.common.init.SkillInit;
import com.calvafen.skillplants.common.skills.actions.AttackAction;
import com.calvafen.skillplants.common.skills.actions.AttackDamageAction;
import com.calvafen.skillplants.common.skills.actions.BreakBlockAction;
import com.calvafen.skillplants.common.skills.actions.DeathAction;
import com.calvafen.skillplants.common.skills.actions.DefendAction;
import com.calvafen.skillplants.common.skills.actions.EnchantmentAction;
import com.calvafen.skillplants.common.skills.actions.EntityJoinAction;
import com.calvafen.skillplants.common.skills.actions.EquipmentChangeAction;
import com.calvafen.skillplants.common.skills.actions.LivingDropAction;
import com.calvafen.skillplants.common.skills.actions.PotionAction;
import com.calvafen.skillplants.common.skills.actions.RightClickAction;
import com.calvafen.skillplants.common.skills.actions.RightClickBlockAction;
import com.calvafen.skillplants.common.skills.actions.ShieldBlockAction;
import com.calvafen.skillplants.common.skills.actions.TickAction;
import com.calvafen.skillplants.common.skills.actions.UseItemFinishAction;
import com.calvafen.skillplants.common.skills.actions.XpAction;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "skillplants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SkillEvent {
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        // The source's entity counts as the attacker only when it is a living entity; otherwise it
        // is null, and defend handlers receive that null.
        LivingEntity attacker = event.getSource().m_7639_() instanceof LivingEntity ? (LivingEntity)event.getSource().m_7639_() : null;
        LivingEntity victim = event.getEntity();
        // Every attack handler sees every hurt event, with no enabled-skill check and no
        // client-side guard, so each handler must filter for itself.
        for (AttackAction action : SkillInit.ATTACK_SKILLS)
            action.handler.onAttack(event);
        if (attacker instanceof ServerPlayer) {
            // Bonus damage is threaded through the enabled handlers: each receives the running
            // total and returns the new one. For example, with a base of 6, one handler returning
            // 2 and a second handler turning that 2 into 3.5 leave the event at 9.5.
            float bonusDamage = 0.0f;
            Item mainHandItem = attacker.m_21205_().m_41720_();
            Set<String> eids = SkillManager.getEnabledSkillIds(attacker);
            for (AttackDamageAction action : SkillInit.ATTACK_DAMAGE_SKILLS) {
                if (eids.contains(action.skillId))
                    bonusDamage = action.handler.onAttack(event, (ServerPlayer)attacker, victim, mainHandItem, bonusDamage);
            }
            // The bonus is applied before the defend step, so defend handlers for a player victim
            // see the amount with the bonus already included.
            if (bonusDamage != 0.0f)
                event.setAmount(event.getAmount() + bonusDamage);
        }
        if (victim instanceof ServerPlayer) {
            // Reduction is accumulated the same way and then added, so handlers lower the damage
            // by returning negative values.
            float damageReduction = 0.0f;
            Item mainHandItem = victim.m_21205_().m_41720_();
            Set<String> eids = SkillManager.getEnabledSkillIds(victim);
            for (DefendAction action : SkillInit.DEFEND_SKILLS) {
                if (eids.contains(action.skillId))
                    damageReduction = action.handler.onDefend(event, (ServerPlayer)victim, attacker, mainHandItem, damageReduction);
            }
            // If a defend handler cancels the event, the amount is left untouched. The clamp keeps
            // the amount from going below zero: 4 plus a reduction of -6 gives 0 rather than -2.
            if (damageReduction != 0.0f && !event.isCanceled())
                event.setAmount(Math.max(0.0f, event.getAmount() + damageReduction));
        }
    }

    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickItem event) {
        // Right-click item events fire on both sides. Only the server pass reaches skills, where
        // the entity is cast to ServerPlayer.
        if (event.getLevel().f_46443_)
            return;
        ServerPlayer player = (ServerPlayer)event.getEntity();
        ItemStack stack = event.getItemStack();
        Set<String> eids = SkillManager.getEnabledSkillIds(player);
        for (RightClickAction action : SkillInit.RIGHT_CLICK_SKILLS) {
            if (eids.contains(action.skillId))
                action.handler.onRightClick(event, player, stack);
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Same server-only guard as item right-clicks.
        if (event.getLevel().f_46443_)
            return;
        ServerPlayer player = (ServerPlayer)event.getEntity();
        Set<String> eids = SkillManager.getEnabledSkillIds(player);
        for (RightClickBlockAction action : SkillInit.RIGHT_CLICK_BLOCK_SKILLS) {
            if (eids.contains(action.skillId))
                action.handler.onRightClickBlock(event, player);
        }
    }

    @SubscribeEvent
    public static void onTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire in a START and an END phase. Taking only END, on the server, makes the
        // handlers run once per tick.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_)
            return;
        ServerPlayer player = (ServerPlayer)event.player;
        Set<String> eids = SkillManager.getEnabledSkillIds(player);
        // Tick handlers are called for every skill, enabled or not, with the enabled flag passed
        // in. A handler therefore also runs while its skill is off.
        for (TickAction action : SkillInit.TICK_SKILLS)
            action.handler.onTick(action.category, action.skillId, player, eids.contains(action.skillId));
        // Enchantment skills follow the same tick contract as TickAction: unfiltered calls that
        // carry an active flag.
        for (EnchantmentAction action : SkillInit.ENCHANTMENT_SKILLS) {
            boolean isActive = eids.contains(action.skillId);
            action.handler.onTick(action.category, action.skillId, player, isActive);
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // The player type is checked here rather than assumed, so the cast below cannot fail.
        if (event.getLevel().m_5776_() || !(event.getPlayer() instanceof ServerPlayer))
            return;
        ServerPlayer player = (ServerPlayer)event.getPlayer();
        BlockState state = event.getState();
        BlockPos pos = event.getPos();
        Set<String> eids = SkillManager.getEnabledSkillIds(player);
        for (BreakBlockAction action : SkillInit.BREAK_BLOCK_SKILLS) {
            if (eids.contains(action.skillId))
                action.handler.onBreakBlock(event, player, state, pos);
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_)
            return;
        // Only kills whose source entity is a player trigger handlers. The dead entity comes from
        // the event, and the killer is passed as the ServerPlayer.
        if (event.getSource().m_7639_() instanceof Player) {
            ServerPlayer player = (ServerPlayer)event.getSource().m_7639_();
            Set<String> eids = SkillManager.getEnabledSkillIds(player);
            for (DeathAction action : SkillInit.DEATH_SKILLS) {
                if (eids.contains(action.skillId))
                    action.handler.onDeath(event, event.getEntity(), player);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingDrop(LivingDropsEvent event) {
        LivingEntity victim = event.getEntity();
        DamageSource source = event.getSource();
        Entity attacker = source.m_7639_();
        // Drops are credited to the player behind the damage source. Deaths with no player source
        // return early.
        if (victim.m_9236_().f_46443_ || !(attacker instanceof Player))
            return;
        ServerPlayer player = (ServerPlayer)attacker;
        Set<String> eids = SkillManager.getEnabledSkillIds(player);
        for (LivingDropAction action : SkillInit.LIVING_DROP_SKILLS) {
            if (eids.contains(action.skillId))
                action.handler.onLivingDrop(event, player, victim);
        }
    }

    @SubscribeEvent
    public static void onXpPickUp(PlayerXpEvent.PickupXp event) {
        if (event.getEntity().m_9236_().f_46443_)
            return;
        if (!(event.getEntity() instanceof ServerPlayer))
            return;
        ServerPlayer player = (ServerPlayer)event.getEntity();
        ExperienceOrb orb = event.getOrb();
        int baseExp = orb.m_20801_();
        // Orbs worth nothing skip the skill lookup entirely, so xp handlers only ever see a
        // positive orb value.
        if (baseExp <= 0)
            return;
        Set<String> eids = SkillManager.getEnabledSkillIds(player);
        for (XpAction action : SkillInit.XP_SKILLS) {
            if (eids.contains(action.skillId))
                action.handler.onPickupXp(event, player, orb);
        }
    }

    @SubscribeEvent
    public static void onPotionApplicable(MobEffectEvent.Applicable event) {
        if (event.getEntity().m_9236_().f_46443_)
            return;
        if (!(event.getEntity() instanceof ServerPlayer))
            return;
        ServerPlayer player = (ServerPlayer)event.getEntity();
        Set<String> eids = SkillManager.getEnabledSkillIds(player);
        // Applicable events ask whether an effect may be applied, and handlers act on that
        // question through the event.
        for (PotionAction action : SkillInit.POTION_SKILLS) {
            if (eids.contains(action.skillId))
                action.handler.onPotion(event, player);
        }
    }

    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        if (event.getEntity().m_9236_().f_46443_)
            return;
        if (!(event.getEntity() instanceof ServerPlayer))
            return;
        ServerPlayer player = (ServerPlayer)event.getEntity();
        // The hand items are read from the player when the event fires, not from the stacks
        // carried by the event.
        Item main = player.m_21205_().m_41720_();
        Item off = player.m_21206_().m_41720_();
        Set<String> eids = SkillManager.getEnabledSkillIds(player);
        for (EquipmentChangeAction action : SkillInit.EQUIPMENT_CHANGE_SKILLS) {
            if (eids.contains(action.skillId))
                action.handler.onEquipmentChange(event, player, main, off);
        }
    }

    @SubscribeEvent
    public static void onEntityJoinWorld(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_) return;
        // Every entity joining a server level is passed to all join handlers with no player or
        // skill filter, so each handler decides whether the entity is relevant to it.
        for (EntityJoinAction action : SkillInit.ENTITY_JOIN_SKILLS)
            action.handler.onEntityJoin(event, event.getEntity());
    }

    @SubscribeEvent
    public static void onUseItemFinish(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity().m_9236_().f_46443_ || !(event.getEntity() instanceof ServerPlayer)) return;
        ServerPlayer player = (ServerPlayer)event.getEntity();
        Set<String> eids = SkillManager.getEnabledSkillIds(player);
        for (UseItemFinishAction action : SkillInit.USE_ITEM_FINISH_SKILLS) {
            if (eids.contains(action.skillId))
                action.handler.onUseItemFinish(event, player, event.getItem(), event.getItem().m_41720_());
        }
    }

    @SubscribeEvent
    public static void onShieldBlock(ShieldBlockEvent event) {
        // Same server-only and ServerPlayer guard as finished item use.
        if (event.getEntity().m_9236_().f_46443_ || !(event.getEntity() instanceof ServerPlayer)) return;
        ServerPlayer player = (ServerPlayer)event.getEntity();
        Set<String> eids = SkillManager.getEnabledSkillIds(player);
        for (ShieldBlockAction action : SkillInit.SHIELD_BLOCK_SKILLS) {
            if (eids.contains(action.skillId))
                action.handler.onShieldBlock(event, player);
        }
    }
}
