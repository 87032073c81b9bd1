// Stand-in for Minecraft 1.20.1 net.minecraft.world.inventory.CraftingContainer: the crafting grid's container.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public interface CraftingContainer extends Container {
}
