/*
 * On a death event, spawns one item stack above the player when the dying entity is an
 * EnderDragon; any other death spawns nothing.
 */
package com.calvafen.skillplants.common.skills.skills.ender;

import com.calvafen.skillplants.common.skills.interfaces.IDeathSkill;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

/**
 * 击杀末影龙时，在玩家头顶掉落一个龙蛋
 */
public class Ender implements IDeathSkill {
    @Override
    public void onDeath(LivingDeathEvent event, LivingEntity entity, ServerPlayer player) {
        // The cast runs before the type check, so it assumes a server-side level for every death
        // passed in.
        ServerLevel serverLevel = (ServerLevel) entity.m_9236_();

        if (entity instanceof EnderDragon) {
            // The stack appears at the player's position one block higher on the Y axis, not where
            // the dragon died.
            ItemEntity itemEntity = new ItemEntity(
                    serverLevel,
                    player.m_20185_(),
                    player.m_20186_() + 1,
                    player.m_20189_(),
                    Items.f_42104_.m_7968_()
            );

            serverLevel.m_7967_(itemEntity);
        }
    }
}
