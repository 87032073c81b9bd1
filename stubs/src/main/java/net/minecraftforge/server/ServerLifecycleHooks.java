// Stand-in for Forge net.minecraftforge.server.ServerLifecycleHooks: the running server
// (setCurrentServer is the stand-in host's way to set it).
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    public static void setCurrentServer(MinecraftServer server) {
        currentServer = server;
    }
}
