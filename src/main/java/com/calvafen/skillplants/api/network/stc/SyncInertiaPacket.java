/*
 * Sends one inertia integer to the client, which writes it into the local player's persistent data
 * under skillplants_inertia. Unlike the other sync packets here, it uses static encode, decode and
 * handle methods, and handle returns nothing. The packet is marked handled right after the work is
 * queued, not after the work runs.
 */
package com.calvafen.skillplants.api.network.stc;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SyncInertiaPacket {
    private final int inertia;

    public SyncInertiaPacket(int inertia) {
        this.inertia = inertia;
    }

    // 编码方法
    public static void encode(SyncInertiaPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.inertia);
    }

    // 解码方法
    public static SyncInertiaPacket decode(FriendlyByteBuf buf) {
        return new SyncInertiaPacket(buf.readInt());
    }

    // 客户端处理方法
    public static void handle(SyncInertiaPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // 确保此代码仅在物理客户端（Client）上运行
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                ClientPacketHandler.handle(msg.inertia);
            });
        });
        ctx.get().setPacketHandled(true);
    }

    // 内部类，用于处理客户端逻辑，避免在服务端引用客户端类
    private static class ClientPacketHandler {
        /**
         * A null client player, as before joining a world, means the value is discarded.
         */
        public static void handle(int inertia) {
            Player clientPlayer = Minecraft.m_91087_().f_91074_;
            if (clientPlayer != null) {
                clientPlayer.getPersistentData().m_128405_("skillplants_inertia", inertia);
            }
        }
    }
}
