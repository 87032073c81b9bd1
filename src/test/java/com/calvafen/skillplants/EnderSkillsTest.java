/*
 * Runs the ender skills, the data sync and two mod effects inside a live host. Each test logs in a
 * player through Game.player with only the skills it needs, places endermen or other entities, and
 * then either ticks the host or deals hits. It then checks health, motion, effects, chat, dropped
 * items or client data. Game.player first empties every level, so entities placed before a later
 * Game.player call are gone afterwards. The private helpers put the hurt side back to its reset
 * health before each hit, so the value they return is the damage of that one hit.
 */
package com.calvafen.skillplants;

import static org.junit.jupiter.api.Assertions.*;

import com.calvafen.skillcore.api.capability.skill.SkillData;
import com.calvafen.skillplants.common.init.MobEffectInit;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

import standin.Host;

/** The ender passives, dragon bloodline, the data sync and the two effects, through the host. */
class EnderSkillsTest {
    /**
     * Integer keys checked by the sync test. Each one gets base plus its index, so two swapped
     * keys show up as wrong values: with base 20, fury_timer must read 21 on the client. Two of
     * the keys use an underscore in place of a colon and are checked exactly as written.
     */
    private static final String[] INT_KEYS = {"skillplants:blood_countdown", "skillplants:fury_timer",
            "skillplants:wealth_value", "skillplants_pride", "skillplants_inertia"};

    /**
     * JUnit makes a new instance for each test method, so each test gets its own host from
     * Game.host.
     */
    private final Host host = Game.host();

    private EnderMan enderMan(double x, double y, double z) {
        return Game.place(host.overworld, new EnderMan(null, host.overworld), x, y, z);
    }

    /** Damage a hit by the player deals to a target at full health, as hurt applies it. */
    private float hit(ServerPlayer player, LivingEntity target, float amount) {
        // Health goes back to the reset value and f_19802_ to 0 before each hit, so repeated hits
        // within one test are measured alike.
        target.m_21153_(target.m_21233_());
        target.f_19802_ = 0;
        target.m_6469_(player.m_269291_().m_269075_(player), amount);
        // Damage is read back as the drop below the reset value. With dragon bloodline and three
        // eggs, a hit of 5 leaves a gap of 8.
        return target.m_21233_() - target.m_21223_();
    }

    /** Damage a hit from an enderman deals to the player at full health. */
    private float hitBy(ServerPlayer player, EnderMan attacker, float amount) {
        player.m_21153_(player.m_21233_());
        player.f_19802_ = 0;
        // The enderman is passed for both source arguments. Otherwise this works like hit, with
        // the roles swapped.
        player.m_6469_(player.m_269291_().m_269104_(attacker, attacker), amount);
        return player.m_21233_() - player.m_21223_();
    }

    private static void assertVec(double x, double y, double z, Vec3 v) {
        // Compares all three components against one 1e-9 tolerance, so a failure reports the whole
        // vector at once.
        assertArrayEquals(new double[] {x, y, z}, new double[] {v.f_82479_, v.f_82480_, v.f_82481_}, 1e-9);
    }

    private void eggs(ServerPlayer player, int count) {
        // Successive calls add up in the tests below: 3 eggs and then 22 more make 25.
        player.m_150109_().m_36054_(new ItemStack(Items.f_42104_, count));
    }

    /** Writes distinct values into the server player's data, runs the event, reads them on the client. */
    private void assertSyncedBy(ServerPlayer player, int base, Runnable event) {
        // Values are written before the event runs, so only a sync caused by that event can carry
        // them to the client copy.
        CompoundTag server = player.getPersistentData();
        server.m_128350_("skillplants:blood_essence", base + 0.5f);
        for (int i = 0; i < INT_KEYS.length; i++) server.m_128405_(INT_KEYS[i], base + i);
        event.run();
        CompoundTag client = host.localPlayer.getPersistentData();
        // The float key is compared exactly, which works because values such as 10.5 are exact in
        // a float.
        assertEquals(base + 0.5f, client.m_128457_("skillplants:blood_essence"));
        for (int i = 0; i < INT_KEYS.length; i++) assertEquals(base + i, client.m_128451_(INT_KEYS[i]), INT_KEYS[i]);
    }

    @Test
    void dataReachesTheClientOnLoginDimensionChangeAndRespawn() {
        ServerPlayer player = Game.player(host);
        // Each event uses a different base (10, 20, 30), so values left on the client by an
        // earlier sync cannot pass a later check.
        assertSyncedBy(player, 10, () -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player)));
        // The game's cross-dimension teleport posts PlayerChangedDimensionEvent.
        assertSyncedBy(player, 20, () -> player.m_8999_(host.nether, 0, 64, 0, 0, 0));
        assertSyncedBy(player, 30, () -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false)));
    }

    @Test
    void dragonBloodlineAddsOneDamagePerEggUpToTen() {
        // Each egg adds 1 damage, up to 10 in total. Three eggs turn 5 into 8; twenty-five eggs
        // are capped at 10 and turn 5 into 15.
        ServerPlayer player = Game.player(host, "ender/skillplants:dragon_bloodline");
        EnderMan victim = enderMan(2, 64, 0);
        eggs(player, 3);
        assertEquals(8.0f, hit(player, victim, 5.0f));
        eggs(player, 22);
        assertEquals(15.0f, hit(player, victim, 5.0f));
    }

    @Test
    void dragonBloodlineTakesFivePercentPerEggNeverBelowZero() {
        ServerPlayer player = Game.player(host, "ender/skillplants:dragon_bloodline");
        EnderMan attacker = enderMan(2, 64, 0);
        eggs(player, 4);
        // Four eggs take 20% off, so 10 becomes 8. Twenty eggs take 100%, and the result must stay
        // at 0, not go below it.
        assertEquals(8.0f, hitBy(player, attacker, 10.0f), 1e-5);
        eggs(player, 16);
        assertEquals(0.0f, hitBy(player, attacker, 10.0f), 1e-5);

        // Eggs without the skill reduce nothing.
        ServerPlayer plain = Game.player(host);
        eggs(plain, 4);
        // A new enderman is needed here because Game.player removed the earlier one.
        assertEquals(10.0f, hitBy(plain, enderMan(2, 64, 0), 10.0f));
    }

    @Test
    void enderDropsAnEggAboveThePlayerOnlyForADragonKill() {
        ServerPlayer player = Game.player(host, "ender/skillplants:ender");
        EnderMan enderMan = enderMan(3, 64, 0);
        enderMan.m_21153_(1.0f);
        enderMan.m_6469_(player.m_269291_().m_269075_(player), 5.0f);
        assertFalse(enderMan.m_6084_());
        // Killing an enderman drops nothing, so the egg found below can only come from the dragon
        // kill.
        assertTrue(host.overworld.entities().stream().noneMatch(e -> e instanceof ItemEntity));

        // The dragon is placed 20 blocks away at height 70. Even so, the egg is expected at (0,
        // 65, 0), one block above the player at (0, 64, 0), and not where the dragon died.
        EnderDragon dragon = Game.place(host.overworld, new EnderDragon(null, host.overworld), 20, 70, 0);
        dragon.m_21153_(1.0f);
        dragon.m_6469_(player.m_269291_().m_269075_(player), 5.0f);

        ItemEntity egg = (ItemEntity) host.overworld.entities().stream().filter(e -> e instanceof ItemEntity).findFirst().orElseThrow();
        assertSame(Items.f_42104_, egg.m_32055_().m_41720_());
        assertVec(0, 65, 0, egg.m_20182_());
    }

    @Test
    void endlessEndReturnsAFallenPlayerOncePerCooldown() {
        ServerPlayer player = Game.player(host, "ender/skillplants:endless_end");
        player.m_21153_(3.0f);
        player.m_36324_().m_38705_(2);
        // Low health and food values, together with a height far below the world, set up the
        // rescue. A single tick is enough to trigger it.
        player.m_6034_(0, -75, 0);
        host.tick();

        assertSame(host.overworld, player.m_9236_());
        // The player lands at the world spawn block's centre, offset by 0.5 horizontally and 0.1
        // upward. Health and food are refilled to 20, and the last chat line must contain the
        // skill's message text.
        assertVec(0.5, 64.1, 0.5, player.m_20182_());
        assertEquals(20.0f, player.m_21223_());
        assertEquals(20, player.m_36324_().m_38702_());
        assertTrue(player.chat.get(player.chat.size() - 1).contains("无尽终焉"));
        // The cooldown is checked at the current game time with a length of 2400 ticks.
        assertTrue(SkillData.of(player.m_20148_()).isCooldown("ender", new ResourceLocation("skillplants:endless_end"), host.overworld.m_46467_(), 2400));

        // Within the cooldown a second fall is not caught; the cooldown is shown once a second.
        player.m_6034_(0, -75, 0);
        // Over 20 ticks the action bar gains exactly one message and the player stays at -75. This
        // means the cooldown notice is throttled, not sent every tick.
        int shown = player.actionBar.size();
        host.tick(20);
        assertEquals(-75.0, player.m_20186_());
        assertEquals(shown + 1, player.actionBar.size());

        // A set respawn point wins over the world spawn, even in another dimension.
        ServerPlayer other = Game.player(host, "ender/skillplants:endless_end");
        other.respawnPosition = new BlockPos(10, 70, 10);
        // The assertions below show that this dimension is the nether.
        other.respawnDimension = Level.f_46429_;
        other.m_6034_(0, -74, 0);
        host.tick();
        assertEquals(-74.0, other.m_20186_()); // not below min height - 10 yet
        other.m_6034_(0, -74.5, 0);
        // Moving from -74 to -74.5 crosses the trigger height, so only this second tick performs
        // the rescue.
        host.tick();
        assertSame(host.nether, other.m_9236_());
        // The rescue uses the set respawn point (10, 70, 10) with the same +0.5, +0.1, +0.5
        // offset.
        assertVec(10.5, 70.1, 10.5, other.m_20182_());
    }

    @Test
    void endlessEndScalesHitsWithSpeedWhileFlyingOrFallingFast() {
        ServerPlayer player = Game.player(host, "ender/skillplants:endless_end");
        EnderMan target = enderMan(3, 64, 0);
        host.tick();
        // Speed comes from the position change between two ticks: 1.5 blocks sideways here.
        player.m_36320_();
        player.m_6034_(1.5, 64, 0);
        host.tick();
        // Both flying cases fit 1 + 10 × speed for a hit of 1: speed 1.5 gives 16, and a 1-block
        // drop gives 11.
        assertEquals(16.0f, hit(player, target, 1.0f), 1e-4);

        player.m_36321_();
        player.m_6034_(1.5, 63, 0);
        host.tick();
        assertEquals(11.0f, hit(player, target, 1.0f), 1e-4);

        // Walking at the same speed on the ground deals the plain hit.
        player.m_6853_(true);
        player.m_6034_(1.5, 62, 0);
        host.tick();
        // With m_6853_(true) set, the same 1-block change in one tick no longer scales the hit.
        assertEquals(1.0f, hit(player, target, 1.0f));
    }

    @Test
    void starfallLandingSendsAShockwave() {
        ServerPlayer player = Game.player(host, "ender/skillplants:starfall");
        EnderMan near = enderMan(7.5, 64, 0);
        EnderMan outside = enderMan(9, 64, 9);
        // A bare projectile placed 3 blocks from the landing point, inside the shockwave.
        Projectile arrow = Game.place(host.overworld, new Projectile(null, host.overworld) {
            @Override
            protected void m_8097_() {}
        }, 3, 65, 0);
        player.m_36320_();
        player.m_6034_(0, 65, 0);
        host.tick();
        player.m_6034_(0, 64, 0);
        player.m_6853_(true);
        // The player falls 1 block in one tick and is then marked grounded, which counts as a
        // landing at speed 1.0.
        host.tick();

        // Speed 1.0: radius 10, 40 at the centre, 10 at 7.5 blocks.
        assertEquals(10.0f, near.m_21223_(), 1e-4);
        // Knockback points away from the landing, along +x, with a fixed upward part of 0.5.
        assertVec(0.8, 0.5, 0, near.m_20184_());
        // This enderman is about 12.7 blocks away, beyond the radius of 10, so it is left
        // untouched.
        assertEquals(20.0f, outside.m_21223_());
        assertTrue(arrow.m_146910_());

        // Damage without a source is ignored for 10 ticks after the impact.
        player.m_6469_(player.m_269291_().m_269425_(), 5.0f);
        assertEquals(20.0f, player.m_21223_());
        // After 11 more ticks the same source-less hit of 5 lands in full.
        host.tick(11);
        player.m_6469_(player.m_269291_().m_269425_(), 5.0f);
        assertEquals(15.0f, player.m_21223_());
    }

    @Test
    void starfallNeedsAGlideFasterThanTheThreshold() {
        ServerPlayer player = Game.player(host, "ender/skillplants:starfall");
        EnderMan struck = enderMan(7.4, 64, 0);
        EnderMan bystander = enderMan(5.2, 64, 0);
        player.m_36320_();
        player.m_6034_(0, 64.5, 0);
        host.tick();
        player.m_6034_(0, 64, 0);
        player.m_6853_(true);
        host.tick();
        // Falling 0.5 in one tick is below the threshold, so landing sends no shockwave.
        assertEquals(20.0f, bystander.m_21223_()); // landing at 0.5 per tick

        // A glide hit at 0.8: radius 8.8, 32 at the centre, 16 at 4.4 blocks, 8 at 6.6 blocks; the
        // struck mob takes the bigger of its hit and the shockwave.
        player.m_6853_(false);
        // This is a sideways glide of 0.8 per tick. The centre moves to x = 0.8, so the bystander
        // is 4.4 blocks away and takes 32 × (1 − 4.4 / 8.8) = 16, while the struck mob at 6.6
        // blocks gets 8.
        player.m_6034_(0.8, 64, 0);
        host.tick();
        // The shockwave's 8 beats the plain hit of 1, so the hit reports 8.
        assertEquals(8.0f, hit(player, struck, 1.0f), 1e-4);
        assertEquals(4.0f, bystander.m_21223_(), 1e-4);
    }

    @Test
    void starfallTakesNoTeleportForSpeedAndGuardsOnlyItsOwnGlide() {
        ServerPlayer player = Game.player(host, "ender/skillplants:starfall");
        EnderMan atLanding = enderMan(42, 64, 0);
        player.m_36320_();
        player.m_6034_(0, 64.5, 0);
        host.tick();
        // A pearl puts the gliding player on the ground 40 blocks on: no landing at speed 40.
        MinecraftForge.EVENT_BUS.post(new EntityTeleportEvent.EnderPearl(player, 40, 64, 0, 5.0f));
        player.m_6021_(40, 64, 0);
        player.m_6853_(true);
        host.tick();
        assertEquals(20.0f, atLanding.m_21223_());
        // Nor does a glide through a portal into the nether.
        player.m_6853_(false);
        host.tick();
        EnderMan inNether = Game.place(host.nether, new EnderMan(null, host.nether), 7, 64, 0);
        // The change of dimension moves the player near the nether enderman, 2 blocks away.
        // Landing there must not count as the end of the glide.
        player.m_8999_(host.nether, 5, 64, 0, 0.0f, 0.0f);
        player.m_6853_(true);
        host.tick();
        assertEquals(20.0f, inNether.m_21223_());

        // Without the skill, a fast glide turns no damage away.
        ServerPlayer plain = Game.player(host);
        plain.m_36320_();
        host.tick();
        plain.m_6034_(1, 64, 0);
        host.tick();
        plain.m_6469_(plain.m_269291_().m_269425_(), 5.0f);
        // A player without the skill takes the source-less hit of 5 despite a glide of 1 block per
        // tick.
        assertEquals(15.0f, plain.m_21223_());
    }

    @Test
    void zeroGravityAttackLevitatesTheTargetOrThePlayer() {
        ServerPlayer player = Game.player(host, "ender/skillplants:zero_gravity_attack");
        EnderMan target = enderMan(2, 64, 0);
        boolean targetFloated = false;
        boolean playerFloated = false;
        // Which side gets the effect varies from hit to hit. The loop stops once both sides have
        // been seen, or after 40 rounds, and the final assert fails if one side never came up.
        for (int i = 0; i < 40 && !(targetFloated && playerFloated); i++) {
            // The effect is taken off both sides each round, so what the checks find afterwards
            // comes only from this hit.
            target.m_21195_(MobEffects.f_19620_);
            player.m_21195_(MobEffects.f_19620_);
            hit(player, target, 1.0f);
            MobEffectInstance onTarget = target.m_21124_(MobEffects.f_19620_);
            MobEffectInstance onPlayer = player.m_21124_(MobEffects.f_19620_);
            // Exactly one side carries the effect after each hit, never both and never neither.
            assertTrue(onTarget == null ^ onPlayer == null);
            MobEffectInstance effect = onTarget != null ? onTarget : onPlayer;
            assertEquals(4, effect.m_19564_());
            // Amplifier 4 on either side, lasting 100 ticks on the target or 200 ticks on the
            // player.
            assertEquals(onTarget != null ? 100 : 200, effect.m_19557_());
            targetFloated |= onTarget != null;
            playerFloated |= onPlayer != null;
        }
        assertTrue(targetFloated && playerFloated);
    }

    @Test
    void shadowMarksTheVictimAndDrawsEndermenToIt() {
        ServerPlayer player = Game.player(host, "ender/skillplants:shadow");
        EnderMan marked = enderMan(0, 64, 5);
        EnderMan near = enderMan(20, 64, 5);
        EnderMan far = enderMan(40, 64, 5);
        hit(player, marked, 1.0f);
        assertEquals(200, marked.m_21124_(MobEffectInit.ENDER_MARK.get()).m_19557_());

        // After 20 ticks the enderman 20 blocks from the marked one targets it, and the one 40
        // blocks away does not.
        host.tick(20);
        assertSame(marked, near.m_5448_());
        assertNull(far.m_5448_());

        // No mark from a player without the skill, nor on a player hurting themself.
        ServerPlayer plain = Game.player(host);
        EnderMan unmarked = enderMan(0, 64, 5);
        hit(plain, unmarked, 1.0f);
        assertFalse(unmarked.m_21023_(MobEffectInit.ENDER_MARK.get()));
        ServerPlayer self = Game.player(host, "ender/skillplants:shadow");
        // The player hitting themselves with the skill gets no mark.
        hit(self, self, 1.0f);
        assertFalse(self.m_21023_(MobEffectInit.ENDER_MARK.get()));
    }

    @Test
    void boneFractureHurtsOnlyWhileMoving() {
        Game.player(host);
        EnderMan moving = enderMan(0, 64, 5);
        EnderMan still = enderMan(5, 64, 5);
        moving.m_20334_(0.1, 0, 0);
        // Both endermen get the same effect (duration 6, amplifier 1); only one of them has
        // velocity.
        for (LivingEntity e : new LivingEntity[] {moving, still}) e.m_7292_(new MobEffectInstance(MobEffectInit.BONE_FRACTURE.get(), 6, 1));

        host.tick();
        assertEquals(20.0f, moving.m_21223_()); // checked only when the remaining time is a multiple of 5
        host.tick();
        // The second tick deals 3 damage to the moving enderman; the still one takes none.
        assertEquals(17.0f, moving.m_21223_());
        assertEquals(20.0f, still.m_21223_());
    }
}
