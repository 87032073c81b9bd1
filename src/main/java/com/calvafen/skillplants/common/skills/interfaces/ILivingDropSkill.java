package com.calvafen.skillplants.common.skills.interfaces;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDropsEvent;

/**
 * player is the killer and target the dropping mob; the drops themselves live on the event.
 */
public interface ILivingDropSkill {
    /**
     * 触发生物掉落技能
     * @param event 生物掉落事件
     * @param player 杀死的玩家
     * @param target 掉落物品的生物
     */
    void onLivingDrop(LivingDropsEvent event, ServerPlayer player, LivingEntity target);
}
