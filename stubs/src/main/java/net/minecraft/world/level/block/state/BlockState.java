// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.block.state.BlockState: a block's state (type only).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }
}
