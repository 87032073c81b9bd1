/*
 * Draws a centred fury timer bar below the middle of the screen from the integer stored under
 * "skillplants:fury_timer" in the local player's persistent data. One overlay callback is
 * registered on the mod bus, and it runs every frame. It returns early when there is no player or
 * the timer is zero or below. Otherwise it draws a framed bar whose fill and colour come from the
 * timer, and above the bar a title with the remaining seconds.
 */
package com.calvafen.skillplants.client.event.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "skillplants", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class FuryHUDOverlay {

    /**
     * Tick count that fills the bar exactly: 160 ticks, which is 8.0 s at the 20 ticks per second
     * used for the label. Any timer above it counts as overcharged.
     */
    private static final int STANDARD_BASE_TICKS = 40 * 4;

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("enraged_hud", (gui, guiGraphics, partialTick, width, height) -> {
            Minecraft mc = Minecraft.m_91087_();
            Player player = mc.f_91074_;
            if (player == null) return;

            CompoundTag data = player.getPersistentData();
            int enragedTicks = data.m_128451_("skillplants:fury_timer");
            if (enragedTicks <= 0) return;

            boolean isOvercharged = enragedTicks > STANDARD_BASE_TICKS;
            // Clamped to 1 so overcharged timers show a full bar. For example, 80 ticks gives 0.5
            // and 35 of the 70 pixels, while 240 ticks gives 1.0.
            float progress = Math.min(1.0f, (float) enragedTicks / STANDARD_BASE_TICKS);

            int barWidth = 70;
            int barHeight = 4;
            int x = (width - barWidth) / 2;
            // The bar sits 40 pixels below the vertical centre, and the label is placed 10 pixels
            // above it.
            int y = height / 2 + 40;

            // The first area reaches one pixel past the bar on every side in opaque black, which
            // frames the translucent dark red track drawn next.
            guiGraphics.m_280509_(x - 1, y - 1, x + barWidth + 1, y + barHeight + 1, 0xFF000000);
            guiGraphics.m_280509_(x, y, x + barWidth, y + barHeight, 0xAA220000);

            int fillWidth = (int) (barWidth * progress);
            if (fillWidth > 0) {
                // The pulse swings between 0.70 and 1.00 with a period of 6 ticks. Overcharged
                // fills keep full red with green up to 200. Normal fills scale only the red
                // channel, from about 178 to 255.
                float pulse = 0.85f + 0.15f * (float) Math.sin((enragedTicks / 3.0f) * Math.PI);
                int colorARGB;

                if (isOvercharged) {
                    int r = 255;
                    int g = (int) (200 * pulse);
                    int b = 0;
                    colorARGB = (0xFF << 24) | (r << 16) | (g << 8) | b;
                } else {
                    int r = (int) (255 * pulse);
                    int g = 0;
                    int b = 0;
                    colorARGB = (0xFF << 24) | (r << 16) | (g << 8) | b;
                }
                guiGraphics.m_280509_(x, y, x + fillWidth, y + barHeight, colorARGB);
            }

            Font font = mc.f_91062_;
            // The § codes pick colour and bold styling, and the overcharged title uses a different
            // colour code.
            String titlePrefix = isOvercharged ? "§6§l暴怒 (超载)" : "§c§l暴怒";
            String timeText = String.format("%s §f%.1fs", titlePrefix, enragedTicks / 20.0f);

            int textWidth = font.m_92852_(Component.m_237113_(timeText));
            int textX = (width - textWidth) / 2;
            int textY = y - 10;

            guiGraphics.m_280614_(font, Component.m_237113_(timeText), textX, textY, 0xFFFFFFFF, true);
        });
    }
}
