/*
 * Carries three blood-pool values from server to client and stores them in the local player's
 * persistent data. The buffer constructor reads a float then two ints, in the same order toBytes
 * writes them, so both must change together. handle queues the store on the main thread and,
 * through DistExecutor, runs ClientPacketHandler only on the client, which keeps Minecraft client
 * classes out of server loading.
 */
package com.calvafen.skillplants.api.network.stc;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SyncBloodPoolPacket {
    private final float blood;
    private final int countdown;
    private final int furyTicks;

    public SyncBloodPoolPacket(float blood, int countdown, int furyTicks) {
        this.blood = blood;
        this.countdown = countdown;
        this.furyTicks = furyTicks;
    }

    // 从网络包解码
    public SyncBloodPoolPacket(FriendlyByteBuf buf) {
        this.blood = buf.readFloat();
        this.countdown = buf.readInt();
        this.furyTicks = buf.readInt();
    }

    // 编码到网络包
    public void toBytes(FriendlyByteBuf buf) {
        buf.writeFloat(blood);
        buf.writeInt(countdown);
        buf.writeInt(furyTicks);
    }

    // 在接收端执行
    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            // 确保此代码仅在客户端运行
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                ClientPacketHandler.handle(blood, countdown, furyTicks);
            });
        });
        context.setPacketHandled(true);
        return true;
    }

    /**
     * This is a separate class so its client-only references load only when DistExecutor calls it;
     * if there is no local player yet, the values are dropped, not kept for later.
     */
    private static class ClientPacketHandler {
        public static void handle(float blood, int countdown, int furyTicks) {
            if (Minecraft.m_91087_().f_91074_ != null) {
                CompoundTag data = Minecraft.m_91087_().f_91074_.getPersistentData();
                data.m_128350_("skillplants:blood_essence", blood);
                data.m_128405_("skillplants:blood_countdown", countdown);
                data.m_128405_("skillplants:fury_timer", furyTicks);
            }
        }
    }
}
