// Stand-in for Minecraft 1.20.1 net.minecraft.client.renderer.entity.EntityRendererProvider: create, which the
// mod's renderer constructors implement when registered, and the nested Context they take.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    /** create */
    EntityRenderer<T> m_174009_(Context context);

    /** The renderer construction context; carries nothing in the stand-in. */
    class Context {
        public Context() {
        }
    }
}
