// Replacement for skillcore's InventoryUtil: written from the mod's call sites.
package com.calvafen.skillcore.libs.util;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;

public class InventoryUtil {

    /** The summed count of that item over the player's whole inventory (main, armor, offhand). */
    public static int getPlayerItemCount(ServerPlayer player, Item item) {
        return player.m_150109_().m_18947_(item);
    }
}
