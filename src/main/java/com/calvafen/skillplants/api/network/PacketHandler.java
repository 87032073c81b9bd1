/*
 * Builds the mod's single network channel, registers every client-to-server and server-to-client
 * message on it, and offers two send helpers. Ids are handed out in registration order, so client
 * and server must run the same init for messages to decode as the right type. The channel name is
 * skillplants:main, and both sides accept a peer only when its protocol string equals this one's.
 */
package com.calvafen.skillplants.api.network;

import com.calvafen.skillplants.api.network.cts.AloofPacket;
import com.calvafen.skillplants.api.network.cts.C2SAbsoluteStillnessPacket;
import com.calvafen.skillplants.api.network.cts.C2SMovementStatePacket;
import com.calvafen.skillplants.api.network.cts.C2SStillPacket;
import com.calvafen.skillplants.api.network.cts.ElytraBoostPacket;
import com.calvafen.skillplants.api.network.cts.FuryPacket;
import com.calvafen.skillplants.api.network.cts.JumpStatePacket;
import com.calvafen.skillplants.api.network.cts.OpenEnderChestPacket;
import com.calvafen.skillplants.api.network.cts.RejectionPacket;
import com.calvafen.skillplants.api.network.cts.ShadowShellPacket;
import com.calvafen.skillplants.api.network.cts.TradeItemPacket;
import com.calvafen.skillplants.api.network.cts.VoidAnchorPacket;
import com.calvafen.skillplants.api.network.cts.VoidWarpPacket;
import com.calvafen.skillplants.api.network.stc.SyncBloodPoolPacket;
import com.calvafen.skillplants.api.network.stc.SyncInertiaPacket;
import com.calvafen.skillplants.api.network.stc.SyncPridePacket;
import com.calvafen.skillplants.api.network.stc.SyncWealthPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    /**
     * The string is compared with equals on both sides, so changing it makes builds with different
     * values refuse each other's channel.
     */
    private static final String PROTOCOL = "1";
    public static final SimpleChannel HANDLER = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("skillplants", "main"), () -> PROTOCOL,
            PROTOCOL::equals, PROTOCOL::equals);

    public static void init() {
        // Ids start at 0 and follow line order: ElytraBoostPacket is 0, C2SAbsoluteStillnessPacket
        // is 12, SyncBloodPoolPacket 13 and SyncInertiaPacket 16; inserting or moving an entry
        // shifts every id after it.
        int id = 0;

        // --- CTS (客户端 -> 服务端) ---
        HANDLER.registerMessage(id++, ElytraBoostPacket.class, ElytraBoostPacket::encode, ElytraBoostPacket::decode, ElytraBoostPacket::handle);
        HANDLER.registerMessage(id++, OpenEnderChestPacket.class, OpenEnderChestPacket::toBytes, OpenEnderChestPacket::new, OpenEnderChestPacket::handle);
        HANDLER.registerMessage(id++, VoidWarpPacket.class, VoidWarpPacket::toBytes, VoidWarpPacket::new, VoidWarpPacket::handle);
        HANDLER.registerMessage(id++, VoidAnchorPacket.class, VoidAnchorPacket::toBytes, VoidAnchorPacket::new, VoidAnchorPacket::handle);
        HANDLER.registerMessage(id++, JumpStatePacket.class, JumpStatePacket::toBytes, JumpStatePacket::new, JumpStatePacket::handle);
        HANDLER.registerMessage(id++, ShadowShellPacket.class, ShadowShellPacket::toBytes, ShadowShellPacket::new, ShadowShellPacket::handle);
        HANDLER.registerMessage(id++, FuryPacket.class, FuryPacket::toBytes, FuryPacket::new, FuryPacket::handle);
        HANDLER.registerMessage(id++, TradeItemPacket.class, TradeItemPacket::toBytes, TradeItemPacket::new, TradeItemPacket::handle);
        HANDLER.registerMessage(id++, RejectionPacket.class, RejectionPacket::toBytes, RejectionPacket::new, RejectionPacket::handle);
        HANDLER.registerMessage(id++, AloofPacket.class, AloofPacket::toBytes, AloofPacket::new, AloofPacket::handle);
        HANDLER.registerMessage(id++, C2SMovementStatePacket.class, C2SMovementStatePacket::encode, C2SMovementStatePacket::decode, C2SMovementStatePacket::handle);
        HANDLER.registerMessage(id++, C2SStillPacket.class, C2SStillPacket::toBytes, C2SStillPacket::new, C2SStillPacket::handle);
        HANDLER.registerMessage(id++, C2SAbsoluteStillnessPacket.class, C2SAbsoluteStillnessPacket::toBytes, C2SAbsoluteStillnessPacket::new, C2SAbsoluteStillnessPacket::handle);

        // --- STC (服务端 -> 客户端) ---
        HANDLER.registerMessage(id++, SyncBloodPoolPacket.class, SyncBloodPoolPacket::toBytes, SyncBloodPoolPacket::new, SyncBloodPoolPacket::handle);
        HANDLER.registerMessage(id++, SyncWealthPacket.class, SyncWealthPacket::toBytes, SyncWealthPacket::new, SyncWealthPacket::handle);
        HANDLER.registerMessage(id++, SyncPridePacket.class, SyncPridePacket::toBytes, SyncPridePacket::new, SyncPridePacket::handle);
        HANDLER.registerMessage(id++, SyncInertiaPacket.class, SyncInertiaPacket::encode, SyncInertiaPacket::decode, SyncInertiaPacket::handle);
    }

    /**
     * sendToServer is for client code; sendToClient targets exactly the one connection of the
     * given player.
     */
    public static void sendToServer(Object msg) { HANDLER.sendToServer(msg); }
    public static void sendToClient(ServerPlayer player, Object msg) { HANDLER.send(PacketDistributor.PLAYER.with(() -> player), msg); }
}
