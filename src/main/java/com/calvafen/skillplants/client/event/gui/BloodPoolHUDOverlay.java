/*
 * Draws a blood-essence gauge in the top-right corner of the HUD as an overlay registered above
 * all others. Each frame it divides the stored essence by a cap from the player's max health,
 * doubled when the advanced skill is active, and caps the ratio at 1. It scales a 76×84 texture
 * frame to about 24 screen pixels wide and layers background, icon, a red fill that rises with the
 * ratio, and the frame on top.
 */
package com.calvafen.skillplants.client.event.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.calvafen.skillcore.api.capability.skill.ISkillData;
import com.calvafen.skillcore.api.capability.skill.SkillProvider;
import com.calvafen.skillplants.common.event.skill.BloodPoolSkill;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class BloodPoolHUDOverlay {
    /**
     * All four draw calls sample this one 256×256 sheet, each from its own region.
     */
    private static final ResourceLocation ICONS_TEXTURE = new ResourceLocation("skillplants", "textures/gui/skill_icon.png");

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("blood_pool_hud", (gui, guiGraphics, partialTick, width, height) -> {
            // 获取 Minecraft 实例和本地玩家对象
            Minecraft mc = Minecraft.m_91087_();
            LocalPlayer player = mc.f_91074_;
            // Without a player there is nothing to show, so the frame is skipped.
            if (player == null) return;

            // 从玩家持久化数据中获取血液能量
            CompoundTag data = player.getPersistentData();
            // A missing key reads as 0, which leaves the fill empty.
            float currentBlood = data.m_128457_("skillplants:blood_essence");

            // 根据玩家技能数据，如已激活高级技能，则血液上限为原来 2 倍
            float maxHealth = player.m_21233_();
            ISkillData cap = player.getCapability(SkillProvider.SKILL_CAP).orElse(null);
            if (cap != null && cap.isActive("nether", BloodPoolSkill.ADVANCED_BLOOD_POOL)) {
                maxHealth *= 2.0F;
            }
            // Example: 30 essence against a 20 cap doubled to 40 gives 0.75, and 50 against 40 is
            // capped at 1.
            float percentage = Math.min(1.0F, currentBlood / maxHealth);

            // --- 绘制参数定义 ---
            // 整体绘制框范围（原始区域）
            int frameW = 76;  // 原始宽度，单位为 UI 像素
            int frameH = 84;  // 原始高度

            // 从原始图中提取部分（图标与背景）
            int bgW = 64;
            int bgH = 64;
            int iconW = 32;
            int iconH = 32;

            // 假设绘制范围内，将背景与图标居中
            int bgOffsetX = (frameW - bgW) / 2;   // 例如 (76-64)/2 = 6
            int bgOffsetY = (frameH - bgH) / 2;   // (84-64)/2 = 10
            int iconOffsetX = (frameW - iconW) / 2; // (76-32)/2 = 22
            int iconOffsetY = (frameH - iconH) / 2; // (84-32)/2 = 26

            // 目标宽度（HUD 中为 24 UI 像素）
            float targetWidth = 24.0F;
            // 计算缩放系数：将我们实际绘制的范围整体缩放到宽度 24 UI 像素
            float scale = targetWidth / frameW; // 例如 24/76

            // 计算缩放后的期望宽度
            // Only used to place the block. With scale 24/76 the drawn frame is about 24 wide and
            // 26 tall on screen.
            int scaledFrameW = (int)(frameW * scale);    // 缩放后的宽

            // 定义缩放后绘制块的放置坐标（右上角）
            int x = width - scaledFrameW - 5; // 预留5个像素
            int y = 5; // 距离顶部 5 个像素

            // 开启混合
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();

            guiGraphics.m_280168_().m_85836_();
            // 移动到目标绘制位置，再进行缩放
            guiGraphics.m_280168_().m_252880_(x, y, 0);
            // The translation comes before the scale, so x and y stay in screen pixels while every
            // later draw uses unscaled frame units.
            guiGraphics.m_280168_().m_85841_(scale, scale, 1.0F);

            // --- 绘制背景区域（仅绘制水滴图中空白背景部分） ---
            // 从纹理点 (78,11) 开始读取
            guiGraphics.m_280411_(ICONS_TEXTURE, bgOffsetX, bgOffsetY, bgW, bgH, 78, 11, bgW, bgH, 256, 256);

            // 按血量比例计算填充高度，自底部向上填充
            int fillHeight = (int)(bgH * percentage);
            // At 0.75 the fill is 48 rows tall and starts 16 rows down, so it grows from the
            // bottom edge.
            int fillYOffset = bgH - fillHeight;

            // --- 绘制水滴图（图标）部分 ---
            guiGraphics.m_280411_(ICONS_TEXTURE, iconOffsetX, iconOffsetY, iconW, iconH, 0, 84, iconW, iconH, 256, 256);

            // A ratio of zero or less yields no rows, so the tint and fill draw are skipped.
            if (fillHeight > 0) {
                // 红色分量随血量增加而减弱，最低为 0.4
                float r = Math.max(0.4F, 1.0F - percentage);
                float g = 0F;
                float b = 0F;
                float alpha = 0.55F;
                RenderSystem.setShaderColor(r, g, b, alpha);

                // 只绘制最底部血液高度区域（根据比例计算），用红色填充
                guiGraphics.m_280411_(ICONS_TEXTURE, bgOffsetX, bgOffsetY + fillYOffset, bgW, fillHeight,
                        144, 11 + fillYOffset, bgW, fillHeight, 256, 256);
                // 注意：绘制完毕后必须立即恢复默认颜色，避免后续绘制受到影响
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            }

            // --- 绘制外层 UI（含边框与遮罩，后绘制覆盖背景） ---
            // 在原来的绘制基础上从点 (0,0) 开始绘制，大小为 76×84
            guiGraphics.m_280411_(ICONS_TEXTURE, 0, 0, frameW, frameH, 0, 0, frameW, frameH, 256, 256);

            guiGraphics.m_280168_().m_85849_();

            RenderSystem.disableBlend();
        });
    }
}
