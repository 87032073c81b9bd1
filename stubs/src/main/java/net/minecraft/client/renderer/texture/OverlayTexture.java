// Stand-in for Minecraft 1.20.1 net.minecraft.client.renderer.texture.OverlayTexture: only the constant the mod reads.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** NO_OVERLAY = pack(0, 10) = 0 | 10 << 16, as vanilla. */
    public static final int f_118083_ = 10 << 16;
}
