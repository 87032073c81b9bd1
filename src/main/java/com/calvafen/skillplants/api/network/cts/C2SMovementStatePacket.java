/*
 * Carries one flag from the client saying whether the player is moving, and the server stores it
 * on that player's persistent NBT under "skillplants_is_moving" for other server code to read.
 */
package com.calvafen.skillplants.api.network.cts;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class C2SMovementStatePacket {
    private final boolean isMoving;

    public C2SMovementStatePacket(boolean isMoving) { this.isMoving = isMoving; }

    public static void encode(C2SMovementStatePacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.isMoving);
    }

    public static C2SMovementStatePacket decode(FriendlyByteBuf buf) {
        return new C2SMovementStatePacket(buf.readBoolean());
    }

    public static void handle(C2SMovementStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The write is queued so it runs on the server thread rather than the network thread.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                // 将客户端上报的运动状态写入玩家持久数据
                player.getPersistentData().m_128379_("skillplants_is_moving", msg.isMoving);
            }
        });
        // Marked handled at once, before the queued write has run.
        ctx.get().setPacketHandled(true);
    }
}
