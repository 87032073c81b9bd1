// Replacement for skillcore's PacketHandler (its own network channel): written from the mod's call sites.
// The channel skillcore:main is created and its two S2C cooldown packets registered when the class loads.
package com.calvafen.skillcore.api.network;

import com.calvafen.skillcore.api.network.skill.stc.S2CSyncCooldownGameTimePacket;
import com.calvafen.skillcore.api.network.skill.stc.S2CSyncCooldownPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    private static final String PROTOCOL = "1";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("skillcore", "main"), () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);

    static {
        CHANNEL.registerMessage(0, S2CSyncCooldownPacket.class, S2CSyncCooldownPacket::toBytes,
                S2CSyncCooldownPacket::new, S2CSyncCooldownPacket::handle);
        CHANNEL.registerMessage(1, S2CSyncCooldownGameTimePacket.class, S2CSyncCooldownGameTimePacket::toBytes,
                S2CSyncCooldownGameTimePacket::new, S2CSyncCooldownGameTimePacket::handle);
    }

    /** Sends a skillcore message to that player's client. */
    public static void sendToClient(ServerPlayer player, Object msg) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }
}
