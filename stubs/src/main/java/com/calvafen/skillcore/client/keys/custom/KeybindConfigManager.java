// Replacement for skillcore's KeybindConfigManager: written from the mod's call sites. load() reads the
// player's bindings from <CONFIGDIR>/skillcore-keybinds.txt, one "id=keycode" line each (blank lines and
// lines starting with # ignored), and sets them on the registered binds; no file keeps the defaults.
package com.calvafen.skillcore.client.keys.custom;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

public class KeybindConfigManager {

    public static void load() {
        Path file = FMLPaths.CONFIGDIR.get().resolve("skillcore-keybinds.txt");
        if (!Files.exists(file)) {
            return;
        }
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                int eq = line.indexOf('=');
                CustomKeyBind bind = CustomKeybindRegistry.BINDS.get(line.substring(0, eq).trim());
                if (bind != null) {
                    bind.key = Integer.parseInt(line.substring(eq + 1).trim());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
