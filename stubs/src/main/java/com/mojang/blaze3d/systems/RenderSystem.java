// Stand-in for Minecraft 1.20.1 com.mojang.blaze3d.systems.RenderSystem: no OpenGL; it records the blend
// calls and the shader colour so a test can read them.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.List;

public class RenderSystem {
    /** What was called, in order: "enableBlend", "defaultBlendFunc", "disableBlend", "shaderColor r g b a". */
    public static final List<String> log = new ArrayList<>();
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};

    public static void enableBlend() {
        log.add("enableBlend");
    }

    public static void defaultBlendFunc() {
        log.add("defaultBlendFunc");
    }

    public static void disableBlend() {
        log.add("disableBlend");
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
        log.add("shaderColor " + r + " " + g + " " + b + " " + a);
    }

    /** The current shader colour {r, g, b, a} (a copy). */
    public static float[] getShaderColor() {
        return shaderColor.clone();
    }
}
