// Stand-in for Minecraft 1.20.1 net.minecraft.client.renderer.MultiBufferSource: only the member the mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);
}
