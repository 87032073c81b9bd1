// Stand-in for Minecraft 1.20.1 net.minecraft.server.MinecraftServer: the integrated server's levels,
// recipe manager, registry access and tick counter (the host ticks it).
package net.minecraft.server;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    /** Ticks run so far (advanced by the host). */
    public int tickCount;
    /** The recipes the server knows (set by the host; none by default). */
    public RecipeManager recipeManager = new RecipeManager(List.of());

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    public MinecraftServer() {
    }

    /** Adds a level under its dimension key. */
    public void addLevel(ServerLevel level) {
        levels.put(level.m_46472_(), level);
    }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() {
        return Collections.unmodifiableCollection(levels.values());
    }

    /** getLevel (nullable) */
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    /** getRecipeManager */
    public RecipeManager m_129894_() {
        return recipeManager;
    }

    /** registryAccess */
    public RegistryAccess m_206579_() {
        return RegistryAccess.EMPTY;
    }
}
