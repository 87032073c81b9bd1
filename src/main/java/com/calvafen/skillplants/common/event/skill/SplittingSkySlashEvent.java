/*
 * Turns the first attack after a VoidWarp empowerment into a forced critical hit with a 1.5 damage
 * multiplier, provided it lands within 200 game ticks of the stored empower time. The empowered
 * flag is cleared on that first attack whether or not it was in time.
 */
package com.calvafen.skillplants.common.event.skill;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "skillplants")
public class SplittingSkySlashEvent {

    @SubscribeEvent
    public static void onPlayerAttack(CriticalHitEvent event) {
        Player player = event.getEntity();
        // Only the server reads or clears the empowerment flag.
        if (player.m_9236_().f_46443_) return;

        // 检查是否有 VoidWarp 激活后的增强状态
        CompoundTag data = player.getPersistentData();
        if (data.m_128471_("VoidWarpEmpowered")) {
            long empowerTime = data.m_128454_("VoidWarpEmpowerTime");
            long currentTime = player.m_9236_().m_46467_();

            // Example: empowered at tick 1000, an attack at 1150 is in time (150 ≤ 200); an attack
            // at 1201 is not, and it only clears the flag.
            if (currentTime - empowerTime <= 200) {
                // 强制触发暴击效果（即神罚斩不需要下落条件）
                event.setResult(Event.Result.ALLOW);
                event.setDamageModifier(1.5F); // 暴击伤害倍率设为 1.5

                player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11893_, SoundSource.PLAYERS, 1.0F, 2.0F);
            }
            // 无论是否在时限内，获得增强后的第一下攻击结束后，状态即消耗殆尽
            data.m_128379_("VoidWarpEmpowered", false);
        }
    }
}
