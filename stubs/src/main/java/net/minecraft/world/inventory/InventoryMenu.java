// Stand-in for Minecraft 1.20.1 net.minecraft.world.inventory.InventoryMenu: the player's own menu
// (container id 0) with its 2x2 crafting grid.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu {
    private final CraftingContainer craftSlots = new CraftSlots();

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(0);
    }

    /** getCraftSlots */
    public CraftingContainer m_39730_() {
        return craftSlots;
    }

    private static class CraftSlots extends SimpleContainer implements CraftingContainer {
        CraftSlots() {
            super(4);
        }
    }
}
