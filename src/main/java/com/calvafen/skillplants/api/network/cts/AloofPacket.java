/*
 * Sends an aloof key press from client to server with no payload, since the constructors and
 * toBytes read and write nothing. handle queues the work for the server thread, skips it when
 * there is no sender, and otherwise hands the sending player to AloofSkill.expandDomain.
 */
package com.calvafen.skillplants.api.network.cts;

import com.calvafen.skillplants.common.event.skill.AloofSkill;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server aloof key press. expandDomain checks the skill, the cooldown and the pride itself.
 */
public class AloofPacket {
    public AloofPacket() {}
    public AloofPacket(FriendlyByteBuf buf) {}
    public void toBytes(FriendlyByteBuf buf) {}

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            AloofSkill.expandDomain(player);
        });
        // Set straight away, before the queued work runs, so handle returns true whatever
        // expandDomain later decides.
        context.setPacketHandled(true);
        return true;
    }
}
