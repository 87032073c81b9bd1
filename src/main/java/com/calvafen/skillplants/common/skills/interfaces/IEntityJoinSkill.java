package com.calvafen.skillplants.common.skills.interfaces;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/**
 * entity may be any Entity, not only living ones.
 */
public interface IEntityJoinSkill {
    /**
     * 生物生成技能
     * @param event 实体生成事件
     * @param entity 生成的实体
     */
    void onEntityJoin(EntityJoinLevelEvent event, Entity entity);
}
