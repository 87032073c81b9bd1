// Stand-in for Forge net.minecraftforge.network.NetworkEvent: only the handler context is used.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;
        private boolean packetHandled;

        /** Stand-in constructor: {@code sender} is null for a message received on the client. */
        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** Runs the work at once (the loopback already runs on the game thread). */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            runnable.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }

        public ServerPlayer getSender() {
            return sender;
        }
    }
}
