/*
 * Sends one pride integer from server to client and writes it into the local player's persistent
 * data under skillplants_pride. The int is written and read as a single value. handle defers the
 * store to the main thread, runs it only on the client dist, and marks the packet handled right
 * after queuing.
 */
package com.calvafen.skillplants.api.network.stc;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SyncPridePacket {
    private final int pride;

    public SyncPridePacket(int pride) {
        this.pride = pride;
    }

    // 从网络包解码
    public SyncPridePacket(FriendlyByteBuf buf) {
        this.pride = buf.readInt();
    }

    // 编码到网络包
    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(pride);
    }

    // 在接收端执行
    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            // 确保此代码仅在客户端运行
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                ClientPacketHandler.handle(pride);
            });
        });
        context.setPacketHandled(true);
        return true;
    }

    private static class ClientPacketHandler {
        /**
         * This returns silently when no local player exists, so a value that arrives before login
         * is lost.
         */
        public static void handle(int pride) {
            if (Minecraft.m_91087_().f_91074_ != null) {
                CompoundTag data = Minecraft.m_91087_().f_91074_.getPersistentData();
                data.m_128405_("skillplants_pride", pride);
            }
        }
    }
}
