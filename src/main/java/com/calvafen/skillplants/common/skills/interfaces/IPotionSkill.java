package com.calvafen.skillplants.common.skills.interfaces;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.MobEffectEvent;

/**
 * Applicable fires before an effect is added, so it can still be refused.
 */
public interface IPotionSkill {
    /**
     * 药水技能
     * @param event 药水添加事件
     * @param player 添加药水的玩家
     */
    void onPotion(MobEffectEvent.Applicable event, ServerPlayer player);
}
