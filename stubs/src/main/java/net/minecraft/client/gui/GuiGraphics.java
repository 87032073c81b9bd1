// Stand-in for Minecraft 1.20.1 net.minecraft.client.gui.GuiGraphics: draws nothing, records every call in
// `log` so a test can read what a screen or overlay drew. Only the members the mod calls.
// Log lines: "blit <tex> x y w h" (plus " color r g b a" while RenderSystem's shader colour is not white),
// "fill x1 y1 x2 y2 #AARRGGBB", "text <string> x y", "item <id> x y", "decorations <id> <count> x y",
// "tooltip <line> | <line> ...". Coordinates are as passed, before the pose transform.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class GuiGraphics {
    public final List<String> log = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** blit(ResourceLocation, x, y, w, h, u, v, uWidth, vHeight, texWidth, texHeight) */
    public void m_280411_(ResourceLocation tex, int x, int y, int w, int h, float u, float v, int uWidth, int vHeight, int texWidth, int texHeight) {
        blit(tex, x, y, w, h);
    }

    /** blit(ResourceLocation, x, y, u, v, w, h) */
    public void m_280218_(ResourceLocation tex, int x, int y, int u, int v, int w, int h) {
        blit(tex, x, y, w, h);
    }

    private void blit(ResourceLocation tex, int x, int y, int w, int h) {
        // A texture of the mod's namespace must exist in its assets, as a missing resource would fail.
        if ("skillplants".equals(tex.m_135827_())
                && GuiGraphics.class.getResource("/assets/skillplants/" + tex.m_135815_()) == null) {
            throw new IllegalStateException("Missing texture: " + tex);
        }
        String line = "blit " + tex + " " + x + " " + y + " " + w + " " + h;
        float[] c = RenderSystem.getShaderColor();
        if (c[0] != 1.0F || c[1] != 1.0F || c[2] != 1.0F || c[3] != 1.0F) {
            line += " color " + c[0] + " " + c[1] + " " + c[2] + " " + c[3];
        }
        log.add(line);
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        log.add("fill " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + String.format("#%08X", argb));
    }

    /** drawString(Font, Component, x, y, color, shadow): returns the x after the text. */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getString(), x, y);
    }

    /** drawString(Font, String, x, y, color): returns the x after the text. */
    public int m_280488_(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y);
    }

    private int drawString(Font font, String text, int x, int y) {
        log.add("text " + text + " " + x + " " + y);
        return x + font.m_92895_(text);
    }

    /** renderItem */
    public void m_280480_(ItemStack stack, int x, int y) {
        log.add("item " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + " " + x + " " + y);
    }

    /** renderItemDecorations */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        log.add("decorations " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + " " + stack.m_41613_() + " " + x + " " + y);
    }

    /** renderComponentTooltip */
    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        log.add("tooltip " + lines.stream().map(Component::getString).collect(Collectors.joining(" | ")));
    }
}
