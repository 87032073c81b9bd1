// Stand-in for Minecraft 1.20.1 net.minecraft.util.Mth: only the math helper the mod calls.
package net.minecraft.util;

public class Mth {
    /** clamp(float, float, float) */
    public static float m_14036_(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }
}
