package com.calvafen.skillplants.common.skills.interfaces;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;

/**
 * The event carries the blocked damage, which handlers may adjust.
 */
public interface IShieldBlockSkill {
    /**
     * 触发盾牌格挡技能
     * @param event 盾牌格挡事件
     * @param player 格挡的玩家
     */
    void onShieldBlock(ShieldBlockEvent event, ServerPlayer player);
}
