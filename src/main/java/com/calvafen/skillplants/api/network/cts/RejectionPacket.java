/*
 * Signals a rejection key press with no payload. The handler queues work on the server thread,
 * returns early without a sender, and otherwise calls PrideSkillEvent.executeRepulsion, which
 * decides whether anything happens.
 */
package com.calvafen.skillplants.api.network.cts;

import com.calvafen.skillplants.common.event.skill.PrideSkillEvent;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server rejection key press. executeRepulsion checks the skill and the pride cost itself.
 */
public class RejectionPacket {
    public RejectionPacket() {}
    public RejectionPacket(FriendlyByteBuf buf) {}
    public void toBytes(FriendlyByteBuf buf) {}

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            PrideSkillEvent.executeRepulsion(player);
        });
        context.setPacketHandled(true);
        // Always true, because the result of the repulsion is only known after this method has
        // returned.
        return true;
    }
}
