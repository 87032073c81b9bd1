package com.calvafen.skillplants;

import static org.junit.jupiter.api.Assertions.*;

import com.calvafen.skillplants.api.network.PacketHandler;
import com.calvafen.skillplants.api.network.stc.SyncBloodPoolPacket;
import com.calvafen.skillplants.api.network.stc.SyncInertiaPacket;
import com.calvafen.skillplants.api.network.stc.SyncPridePacket;
import com.calvafen.skillplants.common.entities.aloof.AloofEntity;
import com.calvafen.skillplants.common.entities.stagnationera.AbsoluteStillnessDomainEntity;
import com.calvafen.skillplants.common.init.EntityInit;
import com.calvafen.skillplants.libs.config.ClientConfig;

import java.util.List;

import net.minecraft.client.renderer.RecordingBufferSource;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.EnderMan;

import org.junit.jupiter.api.Test;

import standin.Host;

/** What the client draws: the HUD overlays and the two domain spheres. */
class ClientDisplayTest {
    private static final String FILL = "blit skillplants:textures/gui/skill_icon.png 6 ";

    private final Host host = Game.host();

    /** The tinted fills of the skill HUD (pride, blood pool, inertia), the only tinted blits. */
    private static List<String> tintedFills(List<String> log) {
        return log.stream().filter(l -> l.startsWith(FILL) && l.contains(" color ")).toList();
    }

    private static List<String> furyLines(List<String> log) {
        return log.stream().filter(l -> l.startsWith("fill ") || l.startsWith("text ")).toList();
    }

    @Test
    void overlaysFillBySyncedValuesAndFuryShowsItsTimer() {
        ServerPlayer player = Game.player(host, "wrath/skillplants:fury", "nether/skillplants:blood_pool");
        PacketHandler.sendToClient(player, new SyncPridePacket(50));
        PacketHandler.sendToClient(player, new SyncInertiaPacket(25));
        Game.press(host, "skill.fury"); // half of 20 health into the pool, fury timer at 160

        List<String> log = host.renderHud().log;
        assertEquals(List.of(
                FILL + "42 64 32 color 0.6 0.1 0.8 0.55",   // pride 50 of 100
                FILL + "42 64 32 color 0.5 0.0 0.0 0.55",   // blood 10 of 20
                FILL + "58 64 16 color 0.05 0.1 0.8 0.55"), // inertia 25 of 100
                tintedFills(log));
        // 160 ticks exactly is a full bar, not yet overcharged: red.
        List<String> fury = furyLines(log);
        assertEquals(4, fury.size(), fury::toString);
        assertEquals("fill 124 159 196 165 #FF000000", fury.get(0));
        assertEquals("fill 125 160 195 164 #AA220000", fury.get(1));
        assertTrue(fury.get(2).matches("fill 125 160 195 164 #FF[0-9A-F]{2}0000"), fury.get(2));
        assertTrue(fury.get(3).startsWith("text §c§l暴怒 §f8.0s "), fury.get(3));

        // Above 160 ticks the bar is overcharged (gold) and stays full.
        PacketHandler.sendToClient(player, new SyncBloodPoolPacket(10.0f, 0, 200));
        fury = furyLines(host.renderHud().log);
        assertTrue(fury.get(2).matches("fill 125 160 195 164 #FFFF[0-9A-F]{2}00"), fury.get(2));
        assertTrue(fury.get(3).startsWith("text §6§l暴怒 (超载) §f10.0s "), fury.get(3));

        // The bar counts down with the server's timer; once a fury that landed a hit runs out, no bar.
        host.tick(20);
        assertTrue(furyLines(host.renderHud().log).get(3).startsWith("text §c§l暴怒 §f7.0s "));
        EnderMan enemy = Game.place(host.overworld, new EnderMan(null, host.overworld), 2, 64, 0);
        enemy.m_6469_(player.m_269291_().m_269075_(player), 1.0f);
        host.tick(140);
        assertEquals(10.0f, player.getPersistentData().m_128457_("skillplants:blood_essence")); // the hit spared the pool
        assertEquals(List.of(), furyLines(host.renderHud().log));
    }

    @Test
    void skillHudCapsDoublesTheAdvancedPoolAndHides() {
        ServerPlayer player = Game.player(host, "nether/skillplants:advanced_blood_pool");
        PacketHandler.sendToClient(player, new SyncPridePacket(150));
        PacketHandler.sendToClient(player, new SyncBloodPoolPacket(10.0f, 0, 0));
        PacketHandler.sendToClient(player, new SyncInertiaPacket(0));

        List<String> log = host.renderHud().log;
        assertEquals(List.of(
                FILL + "10 64 64 color 0.6 0.1 0.8 0.55",    // pride over its cap: a full icon
                FILL + "58 64 16 color 0.75 0.0 0.0 0.55"),  // blood 10 of a doubled 40; empty inertia: no fill
                tintedFills(log));
        // All three slots still draw background, icon and frame (9), plus the two fills.
        assertEquals(11, log.stream().filter(l -> l.startsWith("blit skillplants:textures/gui/skill_icon.png")).count());

        boolean visible = ClientConfig.HUD_VISIBLE.get();
        ClientConfig.HUD_VISIBLE.set(false);
        try {
            assertEquals(List.of(), host.renderHud().log);
        } finally {
            ClientConfig.HUD_VISIBLE.set(visible);
        }
    }

    private RecordingBufferSource render(Entity domain, int age) {
        domain.f_19797_ = age;
        return host.renderEntity(domain, 0.0f);
    }

    private static void assertSphere(RecordingBufferSource drawn, int r, int g, int b, int a) {
        assertEquals(32 * 32 * 4, drawn.vertices.size());
        for (RecordingBufferSource.Vertex v : drawn.vertices) {
            assertEquals(15.0, Math.sqrt(v.x * v.x + v.y * v.y + v.z * v.z), 1e-3);
            assertEquals(List.of(r, g, b, a), List.of(v.r, v.g, v.b, v.a));
            assertEquals("entity_translucent[minecraft:textures/misc/white.png]", v.type.toString());
            assertEquals(15728880, v.light);
        }
    }

    @Test
    void domainSpheresRenderThroughTheirRegisteredRenderersAndFade() {
        Game.player(host);
        AloofEntity aloof = EntityInit.ALOOF.get().m_20615_(host.clientLevel);
        assertSphere(render(aloof, 0), 45, 5, 90, 255);
        assertSphere(render(aloof, 280), 45, 5, 90, 127); // halfway through the 40-tick fade
        assertEquals(List.of(), render(aloof, 300).vertices);

        AbsoluteStillnessDomainEntity stillness = EntityInit.ABSOLUTE_STILLNESS_DOMAIN.get().m_20615_(host.clientLevel);
        assertSphere(render(stillness, 0), 14, 119, 194, 140);
        assertSphere(render(stillness, 380), 14, 119, 194, 70);
        assertEquals(List.of(), render(stillness, 400).vertices);
    }
}
