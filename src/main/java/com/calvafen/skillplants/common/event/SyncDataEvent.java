/*
 * Sends four player values stored in the server player's persistent NBT to that player's client on
 * login, dimension change and respawn. All three listeners funnel into one method that reads the
 * tags and sends one packet per value through PacketHandler.
 */
package com.calvafen.skillplants.common.event;

import com.calvafen.skillplants.api.network.PacketHandler;
import com.calvafen.skillplants.api.network.stc.SyncBloodPoolPacket;
import com.calvafen.skillplants.api.network.stc.SyncInertiaPacket;
import com.calvafen.skillplants.api.network.stc.SyncPridePacket;
import com.calvafen.skillplants.api.network.stc.SyncWealthPacket;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SyncDataEvent {
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // The pattern match guards the cast, so syncing runs only for server-side players.
        if (event.getEntity() instanceof ServerPlayer player) {
            syncDataToClient(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncDataToClient(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncDataToClient(player);
        }
    }

    /**
     * The keys must match the ones written elsewhere exactly, including the underscore form of the
     * pride and inertia keys. An absent key reads as 0, so a player with no stored values is
     * synced zeros.
     */
    private static void syncDataToClient(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();

        // 1. 血蚀池
        float syncBlood = data.m_128457_("skillplants:blood_essence");
        int syncCountdown = data.m_128451_("skillplants:blood_countdown");
        // The blood pool packet carries three values: essence, countdown and fury timer.
        PacketHandler.sendToClient(player, new SyncBloodPoolPacket(syncBlood, syncCountdown, data.m_128451_("skillplants:fury_timer")));

        // 2. 财富值
        int syncWealth = data.m_128451_("skillplants:wealth_value");
        PacketHandler.sendToClient(player, new SyncWealthPacket(syncWealth));

        // 3. Pride / Inertia 数值
        int syncPride = data.m_128451_("skillplants_pride");
        PacketHandler.sendToClient(player, new SyncPridePacket(syncPride));

        int syncInertia = data.m_128451_("skillplants_inertia");
        PacketHandler.sendToClient(player, new SyncInertiaPacket(syncInertia));
    }
}
