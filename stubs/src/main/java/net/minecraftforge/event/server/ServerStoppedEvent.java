// Stand-in for Forge net.minecraftforge.event.server.ServerStoppedEvent: the server has stopped
// (subscribed only; no member is read).
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

public class ServerStoppedEvent extends Event {
    public ServerStoppedEvent(MinecraftServer server) {
    }
}
