/*
 * Signals a void anchor key press and carries nothing. The queued server work skips a packet
 * without a sender and passes the sending player to VoidAnchorSkillEvent.handleSkillCast, which
 * makes every remaining decision.
 */
package com.calvafen.skillplants.api.network.cts;

import com.calvafen.skillplants.common.event.skill.VoidAnchorSkillEvent;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server void anchor key press. handleSkillCast checks the skill and the cooldown itself.
 */
public class VoidAnchorPacket {
    public VoidAnchorPacket() {}
    public VoidAnchorPacket(FriendlyByteBuf buf) {}
    public void toBytes(FriendlyByteBuf buf) {}

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            VoidAnchorSkillEvent.handleSkillCast(player);
        });
        // Marked handled at once; the cast itself happens later on the server thread.
        context.setPacketHandled(true);
        return true;
    }
}
