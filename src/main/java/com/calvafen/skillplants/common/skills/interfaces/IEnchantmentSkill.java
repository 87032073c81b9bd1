package com.calvafen.skillplants.common.skills.interfaces;

import net.minecraft.server.level.ServerPlayer;

/**
 * Same signature as ITickSkill, with no event: handlers act on the player directly.
 */
public interface IEnchantmentSkill {
    /**
     * 触发附魔技能
     * @param category 附魔技能组名
     * @param skillId 附魔技能名
     * @param player 触发技能的玩家
     * @param enabled 是否启用
     */
    void onTick(String category, String skillId, ServerPlayer player, boolean enabled);
}
