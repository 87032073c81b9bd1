package com.calvafen.skillplants.common.skills.interfaces;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;

/**
 * BreakEvent fires before the block is removed, so state and pos still describe it.
 */
public interface IBreakBlockSkill {
    /**
     * 触发破坏方块技能
     * @param event 破坏方块事件
     * @param player 破坏方块的玩家
     * @param state BlockState
     * @param pos BlockPos
     */
    void onBreakBlock(BlockEvent.BreakEvent event, ServerPlayer player, BlockState state, BlockPos pos);
}
