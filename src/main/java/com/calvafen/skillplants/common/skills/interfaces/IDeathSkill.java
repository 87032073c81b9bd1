package com.calvafen.skillplants.common.skills.interfaces;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

/**
 * killer is typed ServerPlayer, so this hook covers kills by a server-side player.
 */
public interface IDeathSkill {
    /**
     * 触发死亡技能
     * @param event 死亡事件
     * @param target 击杀的生物
     * @param killer 进行击杀的玩家
     */
    void onDeath(LivingDeathEvent event, LivingEntity target, ServerPlayer killer);
}
