/*
 * Draws three small skill gauges in a row at the top-right corner, for pride, blood essence and
 * inertia. Each is a separate overlay, and each returns early unless HUD_VISIBLE is set. Each
 * render method reads its current value from the local player's persistent data and divides it by
 * a maximum, clamping the ratio to 1. It then passes a slot index, icon position and tint to
 * drawStandardSkillHUD. That method places the slot in a fixed three-slot group and draws the
 * scaled 76x84 frame with its background, icon and a tinted fill that rises from the bottom.
 */
package com.calvafen.skillplants.client.event.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.calvafen.skillcore.api.capability.skill.ISkillData;
import com.calvafen.skillcore.api.capability.skill.SkillProvider;
import com.calvafen.skillplants.common.event.skill.BloodPoolSkill;
import com.calvafen.skillplants.common.event.skill.InertiaSkillHandler;
import com.calvafen.skillplants.common.event.skill.PrideSkillEvent;
import com.calvafen.skillplants.libs.config.ClientConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "skillplants", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class SkillHUDOverlay {

    private static final ResourceLocation ICONS_TEXTURE = new ResourceLocation("skillplants", "textures/gui/skill_icon.png");

    private static final int FRAME_W = 76, FRAME_H = 84;
    private static final int BG_W = 64, BG_H = 64;
    private static final int ICON_W = 32, ICON_H = 32;
    private static final int BG_OFFSET_X = 6, BG_OFFSET_Y = 10;
    private static final int ICON_OFFSET_X = 22, ICON_OFFSET_Y = 26;

    private static final float TARGET_WIDTH = 24.0f;
    /**
     * Shrinks the 76-pixel frame to 24 screen pixels, about 0.316. All texture offsets in
     * drawStandardSkillHUD are in unscaled pixels.
     */
    private static final float SCALE = TARGET_WIDTH / FRAME_W;
    private static final int SCALED_FRAME_W = (int) TARGET_WIDTH;
    private static final int SCALED_FRAME_H = (int) (FRAME_H * SCALE);

    private static final int SPACING = 5;
    /**
     * The group width is computed for this many slots, and the render methods use slot indices 0,
     * 1 and 2.
     */
    private static final int TOTAL_SKILL_SLOTS = 3;

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("pride_hud", (gui, guiGraphics, partialTick, width, height) -> {
            if (!ClientConfig.HUD_VISIBLE.get()) return;
            renderPride(guiGraphics, width);
        });

        event.registerAboveAll("blood_pool_hud", (gui, guiGraphics, partialTick, width, height) -> {
            if (!ClientConfig.HUD_VISIBLE.get()) return;
            renderBloodPool(guiGraphics, width);
        });

        event.registerAboveAll("inertia_hud", (gui, guiGraphics, partialTick, width, height) -> {
            if (!ClientConfig.HUD_VISIBLE.get()) return;
            renderInertia(guiGraphics, width);
        });
    }

    private static void renderPride(GuiGraphics guiGraphics, int screenWidth) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        CompoundTag data = player.getPersistentData();
        int currentPride = data.m_128451_("skillplants_pride");
        int maxPride = PrideSkillEvent.getMaxPride(player);
        // If the maximum is 0, the float division is infinite or NaN. Math.min turns infinity into
        // a full bar, and NaN casts to a fill height of 0.
        float percentage = Math.min(1.0f, (float) currentPride / maxPride);
        drawStandardSkillHUD(guiGraphics, screenWidth, 0, percentage, 32, 85, 0.6f, 0.1f, 0.8f, 0.55f);
    }

    private static void renderBloodPool(GuiGraphics guiGraphics, int screenWidth) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        CompoundTag data = player.getPersistentData();
        float currentBlood = data.m_128457_("skillplants:blood_essence");

        float maxHealth = player.m_21233_();
        ISkillData cap = player.getCapability(SkillProvider.SKILL_CAP).orElse(null);
        // An active ADVANCED_BLOOD_POOL in the "nether" tree doubles the capacity, so the same
        // essence shows half the fill.
        if (cap != null && cap.isActive("nether", BloodPoolSkill.ADVANCED_BLOOD_POOL)) {
            maxHealth *= 2.0f;
        }

        float percentage = Math.min(1.0f, currentBlood / maxHealth);

        // The tint darkens as the pool fills: red is 1.0 when empty, 0.6 at 40 percent, and stays
        // at 0.4 from 60 percent up.
        float r = Math.max(0.4f, 1.0f - percentage);
        drawStandardSkillHUD(guiGraphics, screenWidth, 1, percentage, 0, 85, r, 0.0f, 0.0f, 0.55f);
    }

    private static void renderInertia(GuiGraphics guiGraphics, int screenWidth) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        CompoundTag data = player.getPersistentData();
        int currentInertia = data.m_128451_("skillplants_inertia");
        int maxInertia = InertiaSkillHandler.getMaxInertia(player);
        float percentage = Math.min(1.0f, (float) currentInertia / maxInertia);
        drawStandardSkillHUD(guiGraphics, screenWidth, 2, percentage, 64, 85, 0.05f, 0.1f, 0.8f, 0.55f);
    }

    private static void drawStandardSkillHUD(GuiGraphics guiGraphics, int screenWidth, int slotIndex, float percentage, int iconU, int iconV, float r, float g, float b, float alpha) {
        // The group is 24*3 + 5*2 = 82 pixels wide and ends 5 pixels from the right edge. On a
        // 400-wide screen the slots start at x 313, 342 and 371.
        int totalGroupWidth = (SCALED_FRAME_W * TOTAL_SKILL_SLOTS) + (SPACING * (TOTAL_SKILL_SLOTS - 1));
        int groupStartX = screenWidth - SPACING - totalGroupWidth;

        int x = groupStartX + (slotIndex * (SCALED_FRAME_W + SPACING));
        int y = 5;

        // Blending is enabled so the 0.55 alpha of the tinted fill lets the background show
        // through.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        guiGraphics.m_280168_().m_85836_();

        // Everything drawn until the matching pop is placed relative to the slot origin and scaled
        // by SCALE.
        guiGraphics.m_280168_().m_252880_(x, y, 0.0f);
        guiGraphics.m_280168_().m_85841_(SCALE, SCALE, 1.0f);

        guiGraphics.m_280411_(ICONS_TEXTURE, BG_OFFSET_X, BG_OFFSET_Y, BG_W, BG_H, 78, 11, BG_W, BG_H, 256, 256);
        guiGraphics.m_280411_(ICONS_TEXTURE, ICON_OFFSET_X, ICON_OFFSET_Y, ICON_W, ICON_H, iconU, iconV, ICON_W, ICON_H, 256, 256);

        // 按百分比自下而上填充背景
        int fillHeight = (int) (BG_H * percentage);
        // With percentage 0.5 the fill is 32 pixels tall and starts 32 pixels down, covering the
        // lower half of both the destination and the source region at (144, 11).
        int fillYOffset = BG_H - fillHeight;
        if (fillHeight > 0) {
            RenderSystem.setShaderColor(r, g, b, alpha);
            guiGraphics.m_280411_(ICONS_TEXTURE, BG_OFFSET_X, BG_OFFSET_Y + fillYOffset, BG_W, fillHeight, 144, 11 + fillYOffset, BG_W, fillHeight, 256, 256);
            // Resetting the shader colour to white keeps the frame and any later drawing from
            // being tinted.
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        }

        // The frame is drawn last so it sits over the background, icon and fill.
        guiGraphics.m_280411_(ICONS_TEXTURE, 0, 0, FRAME_W, FRAME_H, 0, 0, FRAME_W, FRAME_H, 256, 256);

        guiGraphics.m_280168_().m_85849_();
        RenderSystem.disableBlend();
    }
}
