// Stand-in for Forge net.minecraftforge.fml.config.ModConfig: only the config type enum.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        COMMON,
        CLIENT
    }
}
