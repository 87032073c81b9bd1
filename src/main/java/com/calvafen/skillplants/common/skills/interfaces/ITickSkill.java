package com.calvafen.skillplants.common.skills.interfaces;

import net.minecraft.server.level.ServerPlayer;

/**
 * category and skillId are passed in, letting one handler tell which entry called it.
 */
public interface ITickSkill {
    /**
     * 触发Tick技能
     * @param category Tick技能组名
     * @param skillId Tick技能名
     * @param player 触发技能的玩家
     * @param enabled 是否启用
     */
    void onTick(String category, String skillId, ServerPlayer player, boolean enabled);
}
