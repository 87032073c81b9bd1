// Stand-in for Minecraft 1.20.1 net.minecraft.world.inventory.ChestMenu: a menu showing a chest-like container.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;

    private ChestMenu(int containerId, Container container) {
        super(containerId);
        this.container = container;
    }

    /** threeRows: a 9x3 chest menu over the given container. */
    public static ChestMenu m_39237_(int containerId, Inventory inventory, Container container) {
        return new ChestMenu(containerId, container);
    }

    /** getContainer */
    public Container m_39261_() {
        return container;
    }
}
