/*
 * Tests the blood pool: damage to a player with the pool skill goes into stored blood in
 * persistent data instead of into health. Once the stored blood passes 90% of capacity, a
 * countdown starts and the blood is dealt back when it ends. Wrath skills change how that works:
 * scapegoat passes part of the settled blood to an enemy, dying spares small pools, struggle
 * pulses damage during the countdown, and zealot adds armor piercing and speed by stacks.
 */
package com.calvafen.skillplants;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.EnderMan;

import org.junit.jupiter.api.Test;

import standin.Host;

/** The blood pool soaks up damage and deals it back when its countdown runs out. */
class BloodPoolTest {
    private static final String POOL = "nether/skillplants:blood_pool";
    private static final String BLOOD = "skillplants:blood_essence";
    private static final String COUNTDOWN = "skillplants:blood_countdown";

    private final Host host = Game.host();

    private void hurt(ServerPlayer player, float amount) {
        // Zeroing f_19802_ before each call lets the tests hurt the same player several times in a
        // row.
        player.f_19802_ = 0;
        player.m_6469_(player.m_269291_().m_269425_(), amount);
    }

    private EnderMan enemy(double x) {
        return Game.place(host.overworld, new EnderMan(null, host.overworld), x, 64, 0);
    }

    /** A pool about to settle: blood stored, one tick of countdown left. */
    private static void settleNext(ServerPlayer player, float blood) {
        // A countdown of 1 makes the very next tick settle the stored blood.
        player.getPersistentData().m_128350_(BLOOD, blood);
        player.getPersistentData().m_128405_(COUNTDOWN, 1);
    }

    @Test
    void hurtFillsThePoolAndTheCountdownDealsItBack() {
        ServerPlayer player = Game.player(host, POOL);
        CompoundTag client = host.localPlayer.getPersistentData();

        hurt(player, 6.0f);
        // The 6 damage goes entirely into the pool, so health stays at 20 and no countdown starts
        // below 90%.
        assertEquals(20.0f, player.m_21223_());
        assertEquals(6.0f, client.m_128457_(BLOOD));
        assertEquals(0, client.m_128451_(COUNTDOWN));

        hurt(player, 13.0f); // 19 of 20 is past 90%
        assertEquals(19.0f, client.m_128457_(BLOOD));
        assertEquals(400, client.m_128451_(COUNTDOWN));
        assertTrue(player.chat.get(player.chat.size() - 1).contains("反噬"));

        host.tick(20);
        // After 20 ticks the countdown stands at 380, three debuffs are applied, and the action
        // bar ends with the stored 19.
        assertEquals(380, client.m_128451_(COUNTDOWN));
        assertTrue(player.m_21023_(MobEffects.f_19597_) && player.m_21023_(MobEffects.f_19613_) && player.m_21023_(MobEffects.f_19599_));
        assertTrue(player.actionBar.get(player.actionBar.size() - 1).endsWith("19"));

        host.tick(380);
        // When the countdown runs out, the 19 stored is dealt back: 20 - 19 leaves 1 health, and
        // both pool and countdown reset to 0.
        assertEquals(1.0f, player.m_21223_(), 1e-5);
        assertEquals(0.0f, client.m_128457_(BLOOD));
        assertEquals(0, client.m_128451_(COUNTDOWN));
    }

    @Test
    void capacityIsMaxHealthDoubledByTheAdvancedPoolAndARunningCountdownIsKept() {
        ServerPlayer player = Game.player(host, POOL);
        hurt(player, 30.0f);
        // 30 damage into a pool of 20 stores only 20, and the rest does not reach health.
        assertEquals(20.0f, player.getPersistentData().m_128457_(BLOOD));
        assertEquals(20.0f, player.m_21223_());

        ServerPlayer advanced = Game.player(host, POOL, "nether/skillplants:advanced_blood_pool");
        hurt(advanced, 30.0f); // 30 of 40 is under 90%
        assertEquals(30.0f, advanced.getPersistentData().m_128457_(BLOOD));
        assertEquals(0, advanced.getPersistentData().m_128451_(COUNTDOWN));
        hurt(advanced, 30.0f);
        assertEquals(40.0f, advanced.getPersistentData().m_128457_(BLOOD));
        // The second hit fills the doubled 40 and starts the 400-tick countdown.
        assertEquals(400, advanced.getPersistentData().m_128451_(COUNTDOWN));
        host.tick(5);
        hurt(advanced, 1.0f);
        // A hit during a running countdown leaves it at 395 instead of restarting it at 400.
        assertEquals(395, advanced.getPersistentData().m_128451_(COUNTDOWN));
    }

    @Test
    void scapegoatPassesSeventyPercentToTheNearest() {
        ServerPlayer player = Game.player(host, POOL, "wrath/skillplants:scapegoat");
        EnderMan near = enemy(3);
        EnderMan far = enemy(4.5);
        settleNext(player, 10.0f);

        host.tick();

        // 70% of the 10 stored, 7, goes to the enemy at 3, leaving it at 13; the player takes the
        // remaining 3 and ends at 17. The enemy at 4.5 is untouched.
        assertEquals(13.0f, near.m_21223_(), 1e-5);
        assertEquals(20.0f, far.m_21223_());
        assertEquals(17.0f, player.m_21223_(), 1e-5);
        assertEquals(0.0f, host.localPlayer.getPersistentData().m_128457_(BLOOD));
    }

    @Test
    void dyingSparesAPoolUnderHalfAndTheDebuffs() {
        ServerPlayer player = Game.player(host, POOL, "wrath/skillplants:dying");
        settleNext(player, 9.9f);
        host.tick();
        // 9.9 is under half of 20, so it is cleared without damage and without the debuffs.
        assertEquals(20.0f, player.m_21223_());
        assertEquals(0.0f, player.getPersistentData().m_128457_(BLOOD));
        assertFalse(player.m_21023_(MobEffects.f_19597_));

        settleNext(player, 10.0f);
        host.tick();
        // Exactly half, 10, is not spared: the player takes all 10.
        assertEquals(10.0f, player.m_21223_(), 1e-5);
    }

    @Test
    void strugglePulsesOnePercentOfThePoolEachSecond() {
        ServerPlayer player = Game.player(host, POOL, "wrath/skillplants:struggle");
        EnderMan inRange = enemy(6);
        EnderMan outOfRange = enemy(10);
        player.getPersistentData().m_128350_(BLOOD, 15.0f);
        player.getPersistentData().m_128405_(COUNTDOWN, 41);

        host.tick();
        // 1% of 15 stored is 0.15 per pulse. The enemy at 6 is hit while the one at 10 is not, and
        // pulses come 20 ticks apart: 20, then 19.85, then 19.7.
        assertEquals(19.85f, inRange.m_21223_(), 1e-5);
        assertEquals(20.0f, outOfRange.m_21223_());
        host.tick(19);
        assertEquals(19.85f, inRange.m_21223_(), 1e-5);
        host.tick();
        assertEquals(19.7f, inRange.m_21223_(), 1e-5);
    }

    @Test
    void zealotPiercesArmorAndSpeedsUpByStacks() {
        ServerPlayer player = Game.player(host, POOL, "wrath/skillplants:zealot");
        player.getPersistentData().m_128350_(BLOOD, 10.0f); // half the pool: 5 stacks
        EnderMan target = enemy(2);
        target.m_21051_(Attributes.f_22284_).m_22118_(new AttributeModifier(UUID.randomUUID(), "armor", 10.0, AttributeModifier.Operation.ADDITION));

        // Armor 10 would stop 2 of a 10 hit; half of that comes through as magic damage on top.
        target.m_6469_(player.m_269291_().m_269075_(player), 10.0f);
        assertEquals(9.0f, target.m_21223_(), 1e-5);

        host.tick();
        // With five stacks the base speed of 0.1 rises to 0.175.
        assertEquals(0.1 * 1.75, player.m_21133_(Attributes.f_22279_), 1e-9);
        player.getPersistentData().m_128350_(BLOOD, 0.0f);
        host.tick();
        // Emptying the pool removes the stacks, so the speed returns to its base value on the next
        // tick.
        assertEquals(0.1, player.m_21133_(Attributes.f_22279_), 1e-9);
    }
}
