/*
 * Keeps WealthValueMapper's computed values and the black-market prices current on both sides. The
 * server computes values once at startup from its recipe manager and registry access, then
 * advances the market once per overworld day. The client recomputes on each recipe update it
 * receives, using its own level's registry access.
 */
package com.calvafen.skillplants.common.event.skill;

import com.calvafen.skillplants.api.data.BlackMarketData;
import com.calvafen.skillplants.api.util.WealthValueMapper;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RecipesUpdatedEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class WealthMapperEvent {

    // ==========================================
    // 服务端：负责逻辑权威计算
    // ==========================================
    @Mod.EventBusSubscriber(modid = "skillplants", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ServerEvents {
        @SubscribeEvent
        public static void onServerStarted(ServerStartedEvent event) {
            // 服务器启动时计算
            WealthValueMapper.calculateValues(
                    event.getServer().m_129894_(),
                    event.getServer().m_206579_()
            );
        }

        // 主世界每过一个游戏日，结算一次黑市价格
        @SubscribeEvent
        public static void onLevelTick(TickEvent.LevelTickEvent event) {
            // Only the overworld's tick at an exact multiple of 24000 day time fires, for example
            // 24000 or 48000, so other dimensions never shift prices and a time jump over the
            // multiple skips that shift.
            if (event.phase == TickEvent.Phase.END && event.level instanceof ServerLevel level
                    && level.m_46472_() == Level.f_46428_ && level.m_46468_() % 24000 == 0) {
                BlackMarketData.get(level).processDailyMarketShift();
            }
        }
    }

    // ==========================================
    // 客户端：负责单机测试和本地 UI 数值预览
    // ==========================================
    @Mod.EventBusSubscriber(modid = "skillplants", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class ClientEvents {
        @SubscribeEvent
        public static void onRecipesUpdated(RecipesUpdatedEvent event) {
            // 客户端收到配方数据后重新计算，确保本地数值可用
            if (Minecraft.m_91087_().f_91073_ != null) {
                // Nothing is computed while no client level is loaded, since the registry access
                // comes from that level.
                WealthValueMapper.calculateValues(
                        event.getRecipeManager(),
                        Minecraft.m_91087_().f_91073_.m_9598_()
                );
            }
        }
    }
}
