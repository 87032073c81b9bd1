package com.calvafen.skillplants;

import com.calvafen.skillcore.api.capability.skill.SkillData;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.Entity;

import org.lwjgl.glfw.GLFW;

import standin.Host;

/**
 * The game the tests play in: the stand-in host started once per JVM, with the player's key
 * bindings written to skillcore's key config before client setup loads it.
 */
final class Game {
    static final Map<String, Integer> KEYS = new LinkedHashMap<>();
    static {
        KEYS.put("skill.elytra_launch", GLFW.GLFW_KEY_G);
        KEYS.put("skill.void_warp", GLFW.GLFW_KEY_V);
        KEYS.put("skill.open_ender_chest", GLFW.GLFW_KEY_O);
        KEYS.put("skill.void_anchor", GLFW.GLFW_KEY_B);
        KEYS.put("skill.shadow_shell", GLFW.GLFW_KEY_N);
        KEYS.put("skill.fury", GLFW.GLFW_KEY_F);
        KEYS.put("skill.black_market", GLFW.GLFW_KEY_M);
        KEYS.put("skill.rejection", GLFW.GLFW_KEY_R);
        KEYS.put("skill.aloof", GLFW.GLFW_KEY_L);
        KEYS.put("skill.still", GLFW.GLFW_KEY_J);
        KEYS.put("skill.stagnation_era", GLFW.GLFW_KEY_K);
        KEYS.put("skill.skill_hud", GLFW.GLFW_KEY_H);
    }

    private Game() {}

    static Host host() {
        try {
            Path dir = Files.createTempDirectory("skillplants-game");
            Files.createDirectories(dir.resolve("config"));
            StringBuilder binds = new StringBuilder();
            KEYS.forEach((id, key) -> binds.append(id).append('=').append(key).append('\n'));
            Files.writeString(dir.resolve("config/skillcore-keybinds.txt"), binds);
            Host host = Host.start(dir);
            // Damage without an attacker is ignored during the first 10 ticks of game time
            // (StarfallEvent), so the game starts a little later than tick 0.
            if (host.overworld.m_46467_() < 20) host.tick(20);
            return host;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A new player, logged in at (0, 64, 0) with the given skills ("category/namespace:path"). */
    static ServerPlayer player(Host host, String... skills) {
        // Each test plays in an emptied world.
        for (Level level : List.of(host.overworld, host.nether, host.end, host.clientLevel)) {
            level.entities().forEach(level::removeEntity);
        }
        ServerPlayer player = host.login();
        for (String skill : skills) {
            String[] parts = skill.split("/");
            SkillData.of(player.m_20148_()).learn(parts[0], new ResourceLocation(parts[1]));
        }
        player.m_6034_(0, 64, 0);
        host.localPlayer.m_6034_(0, 64, 0);
        return player;
    }

    static void press(Host host, String bind) {
        host.pressKey(KEYS.get(bind));
    }

    static <T extends Entity> T place(Level level, T entity, double x, double y, double z) {
        entity.m_6034_(x, y, z);
        level.m_7967_(entity);
        return entity;
    }
}
