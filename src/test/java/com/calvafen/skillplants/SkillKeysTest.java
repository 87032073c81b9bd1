/*
 * Drives each skill key binding end to end against one host. Each test learns skills through
 * Game.player using "category/namespace:path" strings. It then presses a binding by name through
 * Game.press and checks the server ServerPlayer, host.localPlayer, or both. Reading
 * host.localPlayer's persistent data after a press shows that a server-side change to pride,
 * inertia or blood essence has reached the client. Some state is held in static fields that
 * outlive a single test: ShadowShellSkillEvent.SHADOW_SHELL_PLAYERS,
 * AntiGravityCarapaceEvent.JUMPING_PLAYERS and ClientConfig.HUD_VISIBLE. So a test that changes
 * shared settings puts them back, as the HUD test does with its second press.
 */
package com.calvafen.skillplants;

import static org.junit.jupiter.api.Assertions.*;

import com.calvafen.skillcore.api.capability.skill.SkillData;
import com.calvafen.skillplants.common.entities.aloof.AloofEntity;
import com.calvafen.skillplants.common.entities.stagnationera.AbsoluteStillnessDomainEntity;
import com.calvafen.skillplants.common.event.skill.AntiGravityCarapaceEvent;
import com.calvafen.skillplants.common.event.skill.ShadowShellSkillEvent;
import com.calvafen.skillplants.libs.config.ClientConfig;

import java.nio.file.Files;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;

import standin.Host;

/** Each skill key, from the press on the client through the loopback channel to the server. */
class SkillKeysTest {
    /**
     * JUnit's default per-method lifecycle builds a new test instance, and so runs this
     * initializer, for every test method.
     */
    private final Host host = Game.host();

    /**
     * Places an EnderMan at the given coordinates and returns it as the target whose health,
     * velocity, effects or attributes a skill is expected to change.
     */
    private EnderMan enderMan(double x, double y, double z) {
        return Game.place(host.overworld, new EnderMan(null, host.overworld), x, y, z);
    }

    @Test
    void elytraLaunchFromTheGround() {
        // The same chest item is set on both the server player and host.localPlayer, so each side
        // of the press sees it.
        ServerPlayer player = Game.player(host, "ender/skillplants:elytra_launch");
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42741_));
        host.localPlayer.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42741_));
        player.m_6853_(true);

        Game.press(host, "skill.elytra_launch");

        // The assertions check vertical velocity of exactly 1.2, an item cooldown on the chest
        // item and a chest value of 1. The first packet in the player's sent list must be an
        // entity motion packet, which carries the server-set velocity to the client.
        assertEquals(1.2, player.m_20184_().f_82480_, 1e-9);
        assertTrue(player.m_21255_());
        assertTrue(player.m_36335_().m_41519_(Items.f_42741_));
        assertEquals(1, player.m_6844_(EquipmentSlot.CHEST).m_41773_());
        assertInstanceOf(ClientboundSetEntityMotionPacket.class, player.f_8906_.sent.get(0));
    }

    @Test
    void openEnderChestOpensThePlayersOwnChest() {
        ServerPlayer player = Game.player(host, "ender/skillplants:open_ender_chest");
        Game.press(host, "skill.open_ender_chest");
        ChestMenu menu = assertInstanceOf(ChestMenu.class, player.f_36096_);
        // assertSame requires the menu's container to be the very object m_36327_ returns, not an
        // equal copy.
        assertSame(player.m_36327_(), menu.m_39261_());
    }

    @Test
    void voidWarpBlinksToTheFarthestFreeSpotAndEmpowersTheNextCrit() {
        ServerPlayer player = Game.player(host, "ender/skillplants:void_warp", "ender/skillplants:splitting_sky_slash");
        // The anchor test shows the player starting at x 0, y 64, so the blink runs from x 0
        // toward the block placed at x 12.
        player.m_146922_(-90.0f); // looking along +x
        // The solid block at x 12 limits the blink, and the expected x is 11.5, the centre of x
        // 11. The farthest free spot therefore stops one block short of the obstacle.
        host.overworld.solidBlocks.add(new BlockPos(12, 64, 0));
        // At x 5 this EnderMan lies on the straight line from x 0 to x 11.5, so the warp passes
        // through it.
        EnderMan onPath = enderMan(5, 64, 0);

        Game.press(host, "skill.void_warp");

        assertEquals(11.5, player.m_20185_(), 1e-9);
        // Being passed through leaves the EnderMan's m_21223_ exactly 6.0 below m_21233_.
        assertEquals(onPath.m_21233_() - 6.0f, onPath.m_21223_(), 1e-6);
        // The cooldown start recorded here is the current game time, so isCooldown with 40 ticks
        // is already true (elapsed 0 < 40).
        assertTrue(SkillData.of(player.m_20148_()).isCooldown("ender", new ResourceLocation("skillplants:void_warp"), host.overworld.m_46467_(), 40));

        // A crit event that is not a vanilla crit, with modifier 1.0, is posted by hand. After the
        // warp, the listeners must turn it into ALLOW with a 1.5 modifier.
        CriticalHitEvent crit = new CriticalHitEvent(player, onPath, 1.0f, false);
        MinecraftForge.EVENT_BUS.post(crit);
        assertEquals(Event.Result.ALLOW, crit.getResult());
        assertEquals(1.5f, crit.getDamageModifier());

        // A second press inside the 40-tick cooldown only reports it.
        Game.press(host, "skill.void_warp");
        // No ticks ran since the warp, so elapsed time is still 0 of 40 and the position stays at
        // 11.5.
        assertEquals(11.5, player.m_20185_(), 1e-9);
        // The refusal goes to the action bar, and only the most recent message is checked for the
        // cooldown word.
        assertTrue(player.actionBar.get(player.actionBar.size() - 1).contains("冷却"));
    }

    @Test
    void voidAnchorLeavesAShadowAndReturnsToIt() {
        ServerPlayer player = Game.player(host, "ender/skillplants:void_anchor");
        Game.press(host, "skill.void_anchor");
        // Reducing with (a, b) -> b keeps the last ArmorStand in the entity list, which is taken
        // to be the shadow this press just made.
        ArmorStand shadow = (ArmorStand) host.overworld.entities().stream().filter(e -> e instanceof ArmorStand).reduce((a, b) -> b).orElseThrow();

        // Moving to 30, 70, 30 and adding an effect before the second press lets the return show
        // both the position reset to 0, 64 and the effect removed.
        player.m_6021_(30, 70, 30);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 0));
        Game.press(host, "skill.void_anchor");

        assertEquals(0.0, player.m_20185_(), 1e-9);
        assertEquals(64.0, player.m_20186_(), 1e-9);
        assertFalse(player.m_21023_(MobEffects.f_19613_));
        assertFalse(shadow.m_6084_());
        // The 900-tick cooldown is stamped at the time of return, so it reads as active
        // immediately.
        assertTrue(SkillData.of(player.m_20148_()).isCooldown("ender", new ResourceLocation("skillplants:void_anchor"), host.overworld.m_46467_(), 900));
    }

    @Test
    void aVoidAnchorShadowSavedAwayDoesNotComeBack() {
        Game.player(host, "ender/skillplants:void_anchor");
        Game.press(host, "skill.void_anchor");
        ArmorStand shadow = (ArmorStand) host.overworld.entities().stream().filter(e -> e instanceof ArmorStand).reduce((a, b) -> b).orElseThrow();

        // Its chunk unloads with it saved; it expires meanwhile, and once read back it is left out.
        CompoundTag saved = host.overworld.unloadEntity(shadow);
        // 400 ticks pass while the shadow exists only as a saved tag, longer than it may live.
        host.tick(400);
        ArmorStand loaded = EntityType.f_20529_.m_20615_(host.overworld);
        loaded.m_20258_(saved);
        // A fresh ArmorStand is filled from that tag, and loadEntity must refuse it, so the expiry
        // has to be readable from the saved data alone.
        assertFalse(host.overworld.loadEntity(loaded));
    }

    @Test
    void shadowShellHoldsWhileTheClientSneaks() {
        ServerPlayer player = Game.player(host, "ender/skillplants:shadow_shell");
        // Sneaking is set only on host.localPlayer. The server player appears in
        // SHADOW_SHELL_PLAYERS after one tick, which shows that the client state crossed over.
        host.localPlayer.m_20260_(true);
        host.tick();

        assertTrue(ShadowShellSkillEvent.SHADOW_SHELL_PLAYERS.containsKey(player.m_20148_()));
        assertEquals(0.0, player.m_21133_(Attributes.f_22279_), 1e-9);
        player.m_6469_(player.m_269291_().m_269425_(), 10.0f);
        // The test expects m_21223_ to read exactly 18.0 after the shelled player takes a hit of
        // 10.
        assertEquals(18.0f, player.m_21223_(), 1e-6);
        ComputeFovModifierEvent fov = new ComputeFovModifierEvent(host.localPlayer, 1.3f);
        MinecraftForge.EVENT_BUS.post(fov);
        // While the shell holds, the FOV listener replaces the 1.3 modifier with 1.0.
        assertEquals(1.0f, fov.getNewFovModifier());

        host.localPlayer.m_20260_(false);
        host.tick();
        assertFalse(ShadowShellSkillEvent.SHADOW_SHELL_PLAYERS.containsKey(player.m_20148_()));
        // Releasing sneak and ticking once removes the map entry and brings f_22279_ back above
        // zero.
        assertTrue(player.m_21133_(Attributes.f_22279_) > 0.0);
    }

    @Test
    void antiGravityCarapaceRisesWhileJumpIsHeld() {
        ServerPlayer player = Game.player(host, "ender/skillplants:anti_gravity_carapace");
        player.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 200, 0));
        // The key is held for exactly one tick and then released, so the flag recorded at that
        // tick must survive until the next tick uses it.
        host.client.f_91066_.f_92089_.m_7249_(true);
        host.tick();
        host.client.f_91066_.f_92089_.m_7249_(false);

        assertTrue(AntiGravityCarapaceEvent.JUMPING_PLAYERS.get(player.m_20148_()));
        host.tick();
        // The following tick sets vertical velocity to 0.25 and stores false. The key must remain
        // mapped, because unboxing a missing (null) entry inside assertFalse would throw.
        assertEquals(0.25, player.m_20184_().f_82480_, 1e-9);
        assertFalse(AntiGravityCarapaceEvent.JUMPING_PLAYERS.get(player.m_20148_()));
    }

    @Test
    void furyFillsThePoolAndStartsTheTimer() {
        ServerPlayer player = Game.player(host, "wrath/skillplants:fury");
        Game.press(host, "skill.fury");

        assertEquals(10.0f, host.localPlayer.getPersistentData().m_128457_("skillplants:blood_essence"));
        assertEquals(160, host.localPlayer.getPersistentData().m_128451_("skillplants:fury_timer"));
        // Fury leaves f_22283_ at 8.0, which is twice the 4.0 it drops back to once the timer
        // ends.
        assertEquals(8.0, player.m_21133_(Attributes.f_22283_), 1e-9);

        // Without the pool skill the timer still runs out: the bonus goes and fury can be cast again.
        host.tick(160);
        // After exactly the 160 timer ticks, the bonus is gone.
        assertEquals(4.0, player.m_21133_(Attributes.f_22283_), 1e-9);
        Game.press(host, "skill.fury");
        // The second cast adds another 10 to the existing 10, giving 20, so essence is not reset
        // when the timer expires.
        assertEquals(20.0f, host.localPlayer.getPersistentData().m_128457_("skillplants:blood_essence"));
    }

    @Test
    void rejectionSpendsPrideAndPushesEnemiesAway() {
        ServerPlayer player = Game.player(host, "pride/skillplants:rejection");
        player.getPersistentData().m_128405_("skillplants_pride", 60);
        EnderMan enemy = enderMan(3, 64, 0);

        Game.press(host, "skill.rejection");

        // Pride goes from 60 to 10, so rejection costs 50.
        assertEquals(10, host.localPlayer.getPersistentData().m_128451_("skillplants_pride"));
        assertEquals(3.0, enemy.m_20184_().f_82479_, 1e-9);
        // The enemy at x 3, in front along +x, ends with velocity x 3.0 and y 0.5.
        assertEquals(0.5, enemy.m_20184_().f_82480_, 1e-9);
    }

    @Test
    void aloofOpensADomainOnTheLookedAtTarget() {
        ServerPlayer player = Game.player(host, "pride/skillplants:aloof");
        player.getPersistentData().m_128405_("skillplants_pride", 100);
        player.m_146922_(-90.0f);
        EnderMan target = enderMan(6, 64, 0);

        Game.press(host, "skill.aloof");

        AloofEntity domain = (AloofEntity) host.overworld.entities().stream().filter(e -> e instanceof AloofEntity).reduce((a, b) -> b).orElseThrow();
        // The domain records both the looked-at EnderMan, six blocks along +x, and the caster.
        assertEquals(target.m_20148_(), domain.getTargetId());
        assertEquals(player.m_20148_(), domain.getOwnerId());
        player.m_6469_(player.m_269291_().m_269425_(), 1.0f); // halves pride, on the client too
        host.tick();
        // One tick after the hit that halved pride, the client must read the full 100 again while
        // the domain is up.
        assertEquals(100, host.localPlayer.getPersistentData().m_128451_("skillplants_pride"));
    }

    @Test
    void stillSlowsEveryoneAround() {
        ServerPlayer player = Game.player(host, "sloth/skillplants:still");
        player.getPersistentData().m_128405_("skillplants_inertia", 60);
        EnderMan near = enderMan(4, 64, 0);

        Game.press(host, "skill.still");

        assertEquals(10, host.localPlayer.getPersistentData().m_128451_("skillplants_inertia"));
        assertEquals(5, near.m_21124_(MobEffects.f_19597_).m_19564_());
        assertEquals(4, near.m_21124_(MobEffects.f_19599_).m_19564_());
        // An EnderMan 4 blocks away gets effect amplifiers 5 and 4, and f_22283_ is cut to 0.4, a
        // tenth of the 4.0 it reads again after 120 ticks.
        assertEquals(0.4, near.m_21133_(Attributes.f_22283_), 1e-9);
        host.tick(120);
        assertEquals(4.0, near.m_21133_(Attributes.f_22283_), 1e-9);
    }

    @Test
    void stagnationEraOpensTheDomainAtFullInertia() {
        ServerPlayer player = Game.player(host, "sloth/skillplants:stagnation_era");
        player.getPersistentData().m_128405_("skillplants_inertia", 200);

        Game.press(host, "skill.stagnation_era");

        assertTrue(host.overworld.entities().stream().anyMatch(e -> e instanceof AbsoluteStillnessDomainEntity d && player.m_20148_().equals(d.getOwnerId())));
        // Casting at 200 inertia spawns a domain owned by this player and spends all 200, leaving
        // 0.
        assertEquals(0, host.localPlayer.getPersistentData().m_128451_("skillplants_inertia"));
    }

    @Test
    void hudKeyFlipsAndSavesTheSetting() throws Exception {
        Game.player(host);
        // The setting is read first, so the test works whichever way the shared config currently
        // stands.
        boolean before = ClientConfig.HUD_VISIBLE.get();
        Game.press(host, "skill.skill_hud");
        assertEquals(!before, ClientConfig.HUD_VISIBLE.get());
        // The flip is written to skillplants-client.toml right away, not only held in memory.
        assertTrue(Files.readString(FMLPaths.CONFIGDIR.get().resolve("skillplants-client.toml")).contains("hudVisible=" + !before));
        // The second press flips the setting back, so later tests see the original value.
        Game.press(host, "skill.skill_hud");
    }

    @Test
    void keysWithoutTheirSkillDoNothing() {
        // No skills are learned, while pride and inertia are set high enough to pay for any cost.
        ServerPlayer player = Game.player(host);
        player.getPersistentData().m_128405_("skillplants_inertia", 200);
        player.getPersistentData().m_128405_("skillplants_pride", 100);
        for (String bind : Game.KEYS.keySet()) {
            // The HUD key is skipped because it needs no skill and would flip the shared config.
            if (!bind.equals("skill.skill_hud")) Game.press(host, bind);
        }
        assertEquals(0.0f, player.getPersistentData().m_128457_("skillplants:blood_essence"));
        assertEquals(200, player.getPersistentData().m_128451_("skillplants_inertia"));
        assertEquals(100, player.getPersistentData().m_128451_("skillplants_pride"));
        // host.client.f_91080_ stays null. f_36096_ is still f_36095_, whereas the ender chest
        // test shows f_36096_ becoming a ChestMenu when a chest opens.
        assertNull(host.client.f_91080_);
        assertSame(player.f_36095_, player.f_36096_);
    }
}
