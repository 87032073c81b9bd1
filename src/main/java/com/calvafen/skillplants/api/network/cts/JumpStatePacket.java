/*
 * Carries the jump key state from client to server as a single boolean, written by toBytes and
 * read back by the buffer constructor in the same order. On the server thread the handler stores
 * it in AntiGravityCarapaceEvent.JUMPING_PLAYERS, keyed by the sender's m_20148_, where the
 * carapace code reads it.
 */
package com.calvafen.skillplants.api.network.cts;

import com.calvafen.skillplants.common.event.skill.AntiGravityCarapaceEvent;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server jump key state, sent when it changes. The server keeps it per player for the
 * anti-gravity carapace.
 */
public class JumpStatePacket {
    private final boolean isJumping;

    public JumpStatePacket(boolean isJumping) { this.isJumping = isJumping; }
    public JumpStatePacket(FriendlyByteBuf buf) { this.isJumping = buf.readBoolean(); }
    public void toBytes(FriendlyByteBuf buf) { buf.writeBoolean(isJumping); }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            // put replaces any earlier entry for the same key, so the map keeps only the latest
            // state sent, and a repeated packet changes nothing.
            AntiGravityCarapaceEvent.JUMPING_PLAYERS.put(player.m_20148_(), isJumping);
        });
        context.setPacketHandled(true);
        return true;
    }
}
