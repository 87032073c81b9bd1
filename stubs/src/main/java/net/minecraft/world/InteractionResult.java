// Stand-in for Minecraft 1.20.1 net.minecraft.world.InteractionResult: only the value the mod uses.
package net.minecraft.world;

public enum InteractionResult {
    PASS
}
