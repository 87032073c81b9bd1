// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.block.ShulkerBoxBlock: only the type.
package net.minecraft.world.level.block;

public class ShulkerBoxBlock extends Block {
    public ShulkerBoxBlock() {
    }
}
