/*
 * Tells the server whether the local player is trying to move, sending a C2SMovementStatePacket
 * only when that state changes. lastIsMoving starts false, so nothing is sent until movement input
 * first appears.
 */
package com.calvafen.skillplants.client.event.skills;

import com.calvafen.skillplants.api.network.PacketHandler;
import com.calvafen.skillplants.api.network.cts.C2SMovementStatePacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class InertiaClientHandler {

    private static boolean lastIsMoving = false;

    @SubscribeEvent
    public static void onClientPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END && event.side.isClient()) {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            // Player ticks fire for every player on the client, so any player other than the local
            // one is skipped.
            if (player == null || player != event.player) {
                return;
            }

            Input input = player.f_108618_;

            // 有移动输入、跳跃或潜行即视为在移动
            boolean isMoving = input.f_108567_ != 0.0F || input.f_108566_ != 0.0F || input.f_108572_ || input.f_108573_;
            // Sending only on a change keeps the traffic to one packet per start or stop.
            if (isMoving != lastIsMoving) {
                lastIsMoving = isMoving;
                PacketHandler.sendToServer(new C2SMovementStatePacket(isMoving));
            }
        }
    }
}
