/*
 * Carries whether the shadow shell key is held, one boolean written and read in the same order. On
 * the server thread the handler passes the sender and that value to
 * ShadowShellSkillEvent.setFortressState, so both pressing and releasing the key reach the server
 * through the same call.
 */
package com.calvafen.skillplants.api.network.cts;

import com.calvafen.skillplants.common.event.skill.ShadowShellSkillEvent;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server shadow shell hold state. setFortressState checks the skill itself.
 */
public class ShadowShellPacket {
    private final boolean isHolding;

    public ShadowShellPacket(boolean isHolding) { this.isHolding = isHolding; }
    public ShadowShellPacket(FriendlyByteBuf buf) { this.isHolding = buf.readBoolean(); }
    public void toBytes(FriendlyByteBuf buf) { buf.writeBoolean(isHolding); }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            // Both true and false are forwarded, so a release packet is how the server learns the
            // hold has ended.
            ShadowShellSkillEvent.setFortressState(player, isHolding);
        });
        context.setPacketHandled(true);
        return true;
    }
}
