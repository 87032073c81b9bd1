/*
 * Signals a fury key press with an empty packet. On the server thread the handler skips a packet
 * with no sender and passes the sender to BloodPoolSkill.triggerRage, which makes every other
 * decision.
 */
package com.calvafen.skillplants.api.network.cts;

import com.calvafen.skillplants.common.event.skill.BloodPoolSkill;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server fury key press. triggerRage checks the wrath skill itself.
 */
public class FuryPacket {
    public FuryPacket() {}
    public FuryPacket(FriendlyByteBuf buf) {}
    public void toBytes(FriendlyByteBuf buf) {}

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            BloodPoolSkill.triggerRage(player);
        });
        // Set before the queued rage call runs, so the return value never reflects its outcome.
        context.setPacketHandled(true);
        return true;
    }
}
