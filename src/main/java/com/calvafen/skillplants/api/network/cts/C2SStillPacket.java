/*
 * Signals a still key press from client to server and carries no data. The queued server work
 * ignores a packet without a sender and rechecks the sloth skill skillplants:still. Only when both
 * pass does StillHandler.releaseShockwave run for the sending player.
 */
package com.calvafen.skillplants.api.network.cts;

import com.calvafen.skillplants.api.util.SkillManager;
import com.calvafen.skillplants.common.skillhandler.StillHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server still key press.
 */
public class C2SStillPacket {
    public C2SStillPacket() {}
    public C2SStillPacket(FriendlyByteBuf buf) {}
    public void toBytes(FriendlyByteBuf buf) {}

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            // The client checks the same skill before sending; the server does not trust it.
            if (!SkillManager.isSkillActive(player, "sloth", "skillplants:still")) return;
            StillHandler.releaseShockwave(player);
        });
        // The packet is always marked handled here, whether or not the queued shockwave later
        // fires.
        context.setPacketHandled(true);
        return true;
    }
}
