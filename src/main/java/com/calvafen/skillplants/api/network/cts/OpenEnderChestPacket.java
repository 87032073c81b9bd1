/*
 * Opens the sender's own ender chest from anywhere in response to an empty client packet. The
 * queued server work skips a missing sender and requires the ender skill
 * skillplants:open_ender_chest. It then opens a chest menu over the player's
 * PlayerEnderChestContainer, so the items are read from and written to that player's ender chest
 * storage rather than to a copy.
 */
package com.calvafen.skillplants.api.network.cts;

import com.calvafen.skillplants.api.util.SkillManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server request to open the sender's own ender chest anywhere, as the ender chest block
 * would.
 */
public class OpenEnderChestPacket {
    public OpenEnderChestPacket() {}
    public OpenEnderChestPacket(FriendlyByteBuf buf) {}
    public void toBytes(FriendlyByteBuf buf) {}

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            // The client's request is not enough on its own; without the skill the packet does
            // nothing.
            if (!SkillManager.isSkillActive(player, "ender", "skillplants:open_ender_chest")) return;

            PlayerEnderChestContainer enderChest = player.m_36327_();
            // The provider's lambda builds the ChestMenu when the menu opens, over the container
            // taken above, and the title comes from the translation key container.enderchest.
            player.m_5893_(new SimpleMenuProvider(
                    (id, inventory, p) -> ChestMenu.m_39237_(id, inventory, enderChest),
                    Component.m_237115_("container.enderchest")));
        });
        context.setPacketHandled(true);
        return true;
    }
}
