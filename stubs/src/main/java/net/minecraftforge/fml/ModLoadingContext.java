// Stand-in for Forge net.minecraftforge.fml.ModLoadingContext: config registration (plain file
// <CONFIGDIR>/<namespace>-<type>.toml) and the namespace of the mod being loaded.
package net.minecraftforge.fml;

import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private volatile String activeNamespace = "minecraft";

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** Reads the saved values if the file exists and remembers the file for ConfigValue.save(). */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        String fileName = activeNamespace + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
        spec.load(FMLPaths.CONFIGDIR.get().resolve(fileName));
    }

    public String getActiveNamespace() {
        return activeNamespace;
    }

    public void setActiveNamespace(String namespace) {
        activeNamespace = namespace;
    }
}
