// Stand-in for Minecraft 1.20.1 net.minecraft.world.inventory.AbstractContainerMenu: an open menu
// with its container id (no slots or syncing here).
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
    /** containerId */
    public final int f_38840_;

    protected AbstractContainerMenu(int containerId) {
        this.f_38840_ = containerId;
    }
}
