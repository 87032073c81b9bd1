/*
 * Syncs a wealth integer to the client, storing it in the local player's persistent data under
 * skillplants:wealth_value. Encoding is a single int in both directions. handle queues the write
 * for the main thread, runs it only on the client dist, and returns true once queued.
 */
package com.calvafen.skillplants.api.network.stc;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SyncWealthPacket {
    private final int wealth;

    public SyncWealthPacket(int wealth) {
        this.wealth = wealth;
    }

    // 从网络包解码
    public SyncWealthPacket(FriendlyByteBuf buf) {
        this.wealth = buf.readInt();
    }

    // 编码到网络包
    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(wealth);
    }

    // 在接收端执行
    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            // 确保此代码仅在客户端运行
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                ClientPacketHandler.handle(wealth);
            });
        });
        context.setPacketHandled(true);
        return true;
    }

    // 客户端处理方法
    private static class ClientPacketHandler {
        /**
         * Without a local player the update is dropped, and a later packet overwrites whatever was
         * stored.
         */
        public static void handle(int wealth) {
            if (Minecraft.m_91087_().f_91074_ != null) {
                CompoundTag data = Minecraft.m_91087_().f_91074_.getPersistentData();
                data.m_128405_("skillplants:wealth_value", wealth);
            }
        }
    }
}
