// Stand-in for Minecraft 1.20.1 net.minecraft.client.renderer.entity.EntityRendererProvider: only the nested
// Context type, which the mod's renderers take in their constructors.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {

    /** The renderer construction context; carries nothing in the stand-in. */
    class Context {
        public Context() {
        }
    }
}
