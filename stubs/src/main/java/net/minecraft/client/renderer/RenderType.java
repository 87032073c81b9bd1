// Stand-in for Minecraft 1.20.1 net.minecraft.client.renderer.RenderType: a named render type with its
// texture, no GL state; only the member the mod calls.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderType {
    private static final Map<ResourceLocation, RenderType> ENTITY_TRANSLUCENT = new HashMap<>();

    private final String name;
    private final ResourceLocation texture;

    protected RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    /** entityTranslucent(ResourceLocation): one instance per texture, as vanilla memoizes it. */
    public static RenderType m_110473_(ResourceLocation texture) {
        return ENTITY_TRANSLUCENT.computeIfAbsent(texture, t -> new RenderType("entity_translucent", t) { });
    }

    @Override
    public String toString() {
        return name + "[" + texture + "]";
    }
}
