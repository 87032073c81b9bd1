/*
 * Runs five passive skills as the game drives them: void collapse, oppression, essence, pride and
 * inertia. Tests log in a player with the skills they need and then trigger the skill. The trigger
 * is a kill, a Forge event posted on the bus, a right-click, damage, nearby monsters or client
 * input, advanced by ticking the host. Results are read from health, motion, effects, item counts,
 * event state, and the player data on the server and client copies. The helpers place endermen at
 * height 64, post events and report whether they were cancelled, and deal 1 damage with or without
 * an attacker.
 */
package com.calvafen.skillplants;

import static org.junit.jupiter.api.Assertions.*;

import com.calvafen.skillplants.common.init.MobEffectInit;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.player.Input;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.living.EnderManAngerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;

import org.junit.jupiter.api.Test;

import standin.Host;

/** Void collapse, oppression, essence, pride and inertia, as the game drives them. */
class PassiveSkillsTest {
    /**
     * Data keys read on both copies; they use an underscore, not a colon.
     */
    private static final String PRIDE = "skillplants_pride";
    private static final String INERTIA = "skillplants_inertia";

    private final Host host = Game.host();

    private EnderMan enemy(double x, double z) {
        return Game.place(host.overworld, new EnderMan(null, host.overworld), x, 64, z);
    }

    private static boolean post(Event event) {
        // The Forge bus returns whether the event ended up cancelled, which the oppression and
        // essence tests assert on.
        return MinecraftForge.EVENT_BUS.post(event);
    }

    /**
     * f_19802_ is reset so repeated hurts in one test each apply. A null attacker uses the source
     * without an attacker, which the pride test needs for its last halving.
     */
    private static void hurt(ServerPlayer player, Entity attacker) {
        player.f_19802_ = 0;
        player.m_6469_(attacker == null ? player.m_269291_().m_269425_() : player.m_269291_().m_269104_(attacker, attacker), 1.0f);
    }

    @Test
    void voidCollapseOpensABlackHoleThatPullsAndHurtsEnemiesForFiveSeconds() {
        ServerPlayer player = Game.player(host, "ender/skillplants:void_collapse");
        List<String> sounds = host.overworld.sounds;
        int before = sounds.size();
        // The hole opens on 11% of kills: kill until one opens (400 misses in a row: about 1e-20).
        for (int kills = 0; !sounds.subList(before, sounds.size()).stream().anyMatch(s -> s.contains("block.beacon.activate")); kills++) {
            assertTrue(kills < 400);
            // Each kill uses a new enderman at (3, 0), so the hole opens where the victim died.
            enemy(3, 0).m_6469_(player.m_269291_().m_269075_(player), 100.0f);
        }
        EnderMan pulled = enemy(8, 0); // 5 blocks from the hole at the victim's mid-height
        EnderMan outside = enemy(10, 8); // inside the search box, outside the 10-block sphere

        host.tick(9);
        // After 9 ticks the pull gives velocity -0.9 along x, pointing toward the hole.
        assertEquals(-0.9, pulled.m_20184_().f_82479_, 1e-9);
        host.tick();
        // The tenth tick deals the first 2 damage.
        assertEquals(18.0f, pulled.m_21223_(), 1e-5);
        assertEquals(Vec3.f_82478_, outside.m_20184_());
        assertEquals(20.0f, outside.m_21223_());

        host.tick(90);
        // Damage lands every 10 ticks from tick 10 to tick 90: nine pulses of 2 take 20 down to 2.
        // The hole then closes at 100 ticks, before a tenth pulse.
        assertEquals(2.0f, pulled.m_21223_(), 1e-5);
        assertTrue(sounds.subList(before, sounds.size()).stream().anyMatch(s -> s.contains("block.beacon.deactivate")));
        host.tick(10);
        // Ten more ticks change nothing, which confirms the hole is closed.
        assertEquals(2.0f, pulled.m_21223_(), 1e-5);
    }

    @Test
    void oppressionNeedsADragonEggToCalmEndermenAndPearls() {
        ServerPlayer player = Game.player(host, "ender/skillplants:oppression");
        EnderMan enderMan = enemy(3, 0);
        EntityTeleportEvent.EnderPearl pearl = new EntityTeleportEvent.EnderPearl(player, 5, 64, 0, 5.0f);

        // Without the egg the anger event is not cancelled, the enderman keeps its target and the
        // pearl still does 5 damage.
        assertFalse(post(new EnderManAngerEvent(enderMan, player)));
        enderMan.m_6710_(player);
        assertSame(player, enderMan.m_5448_());
        post(pearl);
        assertEquals(5.0f, pearl.getAttackDamage());

        // One egg in the inventory is enough: anger is cancelled, the target is cleared and the
        // pearl does no damage.
        player.m_150109_().m_36054_(new ItemStack(Items.f_42104_));
        assertTrue(post(new EnderManAngerEvent(enderMan, player)));
        enderMan.m_6710_(player);
        assertNull(enderMan.m_5448_());
        post(pearl);
        assertEquals(0.0f, pearl.getAttackDamage());
    }

    /** A player holding three dragon eggs, their client in step, who right-clicks with them. */
    private ServerPlayer rightClickWithEggs(String... skills) {
        ServerPlayer player = Game.player(host, skills);
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42104_, 3));
        // The tick brings the client in step with the main-hand eggs before the right-click.
        host.tick();
        host.rightClick();
        return player;
    }

    @Test
    void eatingADragonEggGrantsTrueImmortality() {
        ServerPlayer player = rightClickWithEggs("ender/skillplants:essence");
        player.m_36324_().m_38705_(2);

        // Eating takes 32 ticks: after 31 all 3 eggs remain, and the 32nd eats one.
        host.tick(31);
        assertEquals(3, player.m_21205_().m_41613_());
        host.tick();
        assertEquals(2, player.m_21205_().m_41613_());
        assertEquals(20, player.m_36324_().m_38702_());
        MobEffectInstance effect = player.m_21124_(MobEffectInit.TRUE_IMMORTALITY.get());
        assertEquals(3600, effect.m_19557_());
        // One right-click eats only one egg; 40 more ticks leave 2.
        host.tick(40);
        assertEquals(2, player.m_21205_().m_41613_());
    }

    @Test
    void essenceRulesForCreativeBlocksAndPlayersWithoutTheSkill() {
        ServerPlayer player = rightClickWithEggs("ender/skillplants:essence");
        player.creative = true;
        // In creative mode no egg is used up, but the effect is still granted.
        host.tick(32);
        assertEquals(3, player.m_21205_().m_41613_());
        assertTrue(player.m_21023_(MobEffectInit.TRUE_IMMORTALITY.get()));

        // On a block the egg is eaten, not placed, unless the player sneaks.
        ItemStack eggs = player.m_21205_();
        PlayerInteractEvent.RightClickBlock click = new PlayerInteractEvent.RightClickBlock(player, new BlockPos(0, 63, 0), eggs);
        assertTrue(post(click));
        // The click is cancelled with PASS, so the egg is eaten and not placed on the block.
        assertEquals(InteractionResult.PASS, click.getCancellationResult());
        player.m_20260_(true);
        // While sneaking, the click is not cancelled and placement goes ahead.
        assertFalse(post(new PlayerInteractEvent.RightClickBlock(player, new BlockPos(0, 63, 0), eggs)));

        ServerPlayer without = rightClickWithEggs();
        assertFalse(post(new PlayerInteractEvent.RightClickBlock(without, new BlockPos(0, 63, 0), eggs)));
        host.tick(40);
        // Without the skill the right-click eats nothing and grants no effect.
        assertEquals(3, without.m_21205_().m_41613_());
        assertFalse(without.m_21023_(MobEffectInit.TRUE_IMMORTALITY.get()));
        // The client lets the use through; the server decides.
        assertFalse(post(new PlayerInteractEvent.RightClickItem(host.localPlayer, InteractionHand.MAIN_HAND)));
    }

    @Test
    void prideGrowsNearMonstersUpToItsCap() {
        ServerPlayer player = Game.player(host, "nether/skillplants:pride");
        CompoundTag client = host.localPlayer.getPersistentData();
        // A monster 9 blocks away gives no pride over 40 ticks.
        enemy(9, 0); // beyond 7 blocks
        host.tick(40);
        assertEquals(0, client.m_128451_(PRIDE));

        enemy(5, 0);
        host.tick(20);
        // At 5 blocks pride rises by 10 every 20 ticks. Another 19 ticks leave it at 10, and after
        // 400 more it would reach 210 but is capped at 100.
        assertEquals(10, client.m_128451_(PRIDE));
        host.tick(19);
        assertEquals(10, client.m_128451_(PRIDE));
        host.tick(400);
        assertEquals(100, client.m_128451_(PRIDE));

        ServerPlayer disdain = Game.player(host, "nether/skillplants:pride", "nether/skillplants:disdain");
        disdain.getPersistentData().m_128405_(PRIDE, 195);
        enemy(5, 0);
        host.tick(40);
        // With disdain as well, the cap is 200: 195 + 10 is capped at 200.
        assertEquals(200, host.localPlayer.getPersistentData().m_128451_(PRIDE));
    }

    @Test
    void damageHalvesPrideUnlessDisdainMeetsAWeakerAttacker() {
        EnderMan weak = new EnderMan(null, host.overworld);
        // The modifier lowers f_22276_ by 10 on this enderman only, which makes it the weaker
        // attacker.
        weak.m_21051_(Attributes.f_22276_).m_22118_(new AttributeModifier(UUID.randomUUID(), "weak", -10.0, AttributeModifier.Operation.ADDITION));
        EnderMan equal = new EnderMan(null, host.overworld);

        ServerPlayer player = Game.player(host, "nether/skillplants:pride");
        player.getPersistentData().m_128405_(PRIDE, 7);
        hurt(player, weak);
        // Damage halves pride with rounding down, so 7 becomes 3.
        assertEquals(3, host.localPlayer.getPersistentData().m_128451_(PRIDE));

        ServerPlayer disdain = Game.player(host, "nether/skillplants:pride", "nether/skillplants:disdain");
        disdain.getPersistentData().m_128405_(PRIDE, 100);
        hurt(disdain, weak);
        // With disdain, a weaker attacker leaves pride at 100, while an equal one halves it to 50.
        // A hit with no attacker halves it again to 25.
        assertEquals(100, disdain.getPersistentData().m_128451_(PRIDE));
        hurt(disdain, equal);
        assertEquals(50, disdain.getPersistentData().m_128451_(PRIDE));
        hurt(disdain, null);
        assertEquals(25, host.localPlayer.getPersistentData().m_128451_(PRIDE));
    }

    @Test
    void inertiaDrainsWhileTheClientMovesAndRefillsAfterStandingStill() {
        ServerPlayer player = Game.player(host, "nether/skillplants:inertia");
        CompoundTag client = host.localPlayer.getPersistentData();
        try {
            // After 60 still ticks, inertia gains 1 every other tick: 100 ticks give 40 / 2 = 20.
            host.tick(100); // 60 still ticks, then +1 every other tick
            assertEquals(20, client.m_128451_(INERTIA));

            // Client input alone makes the server flag the player as moving; nothing is set on the
            // server player directly.
            host.localPlayer.f_108618_.f_108567_ = 1.0f;
            host.tick();
            assertTrue(player.getPersistentData().m_128471_("skillplants_is_moving"));
            host.tick(10);
            // Over the 11 moving ticks inertia drops by 5, from 20 to 15.
            assertEquals(15, client.m_128451_(INERTIA));

            host.localPlayer.f_108618_.f_108567_ = 0.0f;
            host.localPlayer.f_108618_.f_108573_ = true; // sneaking counts as moving
            host.tick(20);
            // Twenty sneaking ticks drain another 10.
            assertEquals(5, client.m_128451_(INERTIA));
            host.localPlayer.f_108618_.f_108573_ = false;
            host.tick(61);
            // After 61 still ticks the value is one lower at 4. Two ticks later the refill brings
            // it to 5.
            assertEquals(4, client.m_128451_(INERTIA));
            host.tick(2);
            assertEquals(5, client.m_128451_(INERTIA));

            player.getPersistentData().m_128405_(INERTIA, 99);
            host.tick(10);
            // The server value set to 99 reaches the cap of 100 within 10 ticks.
            assertEquals(100, client.m_128451_(INERTIA));
        } finally {
            // The fresh input clears the movement set above, even on failure, so no moving input
            // is left on the client.
            host.localPlayer.f_108618_ = new Input();
            host.tick();
        }
    }

    @Test
    void fullSlothInertiaTurnsKnockbackIntoResistance() {
        ServerPlayer player = Game.player(host, "nether/skillplants:inertia", "nether/skillplants:sloth");
        player.getPersistentData().m_128405_(INERTIA, 199);
        player.getPersistentData().m_128405_("skillplants_stand_ticks", 60);
        EnderMan mob = enemy(-2, 0);
        hurt(player, mob);
        // At 199 inertia the hit still knocks the player 0.4 along x, away from the mob at x = -2,
        // and gives no resistance.
        assertEquals(0.4, player.m_20184_().f_82479_, 1e-6);
        assertFalse(player.m_21023_(MobEffects.f_19606_));

        host.tick(2);
        // Two ticks with 60 stand ticks already counted bring inertia to the full 200.
        assertEquals(200, host.localPlayer.getPersistentData().m_128451_(INERTIA));
        player.m_20256_(Vec3.f_82478_);
        hurt(player, mob);
        // At full inertia the hit leaves velocity at zero and grants resistance instead, with
        // amplifier 0 for 60 ticks.
        assertEquals(Vec3.f_82478_, player.m_20184_());
        MobEffectInstance resistance = player.m_21124_(MobEffects.f_19606_);
        assertEquals(0, resistance.m_19564_());
        assertEquals(60, resistance.m_19557_());
    }
}
