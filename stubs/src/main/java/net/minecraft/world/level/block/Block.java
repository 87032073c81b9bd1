// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.block.Block: a block with its default state;
// byItem reads the block of a BlockItem (registry-free), the air block for any other item.
package net.minecraft.world.level.block;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private static final Block AIR = new Block();

    private final BlockState defaultState = new BlockState(this);

    public Block() {
    }

    /** byItem */
    public static Block m_49814_(Item item) {
        return item instanceof BlockItem blockItem ? blockItem.m_40614_() : AIR;
    }

    /** defaultBlockState (for the host and tests, e.g. BlockEvent.BreakEvent) */
    public final BlockState m_49966_() {
        return defaultState;
    }
}
