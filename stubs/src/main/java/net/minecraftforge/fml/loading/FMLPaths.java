// Stand-in for Forge net.minecraftforge.fml.loading.FMLPaths: the game and config directories;
// setGameDir is the stand-in's way for the host and tests to move them.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR,
    CONFIGDIR;

    private static volatile Path gameDir = Path.of("run");

    public Path get() {
        return this == GAMEDIR ? gameDir : gameDir.resolve("config");
    }

    public static void setGameDir(Path dir) {
        gameDir = dir;
    }
}
