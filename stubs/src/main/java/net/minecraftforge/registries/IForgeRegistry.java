// Stand-in for Forge net.minecraftforge.registries.IForgeRegistry: an id <-> value registry, iterable
// in registration order.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> extends Iterable<V> {
    void register(ResourceLocation key, V value);

    boolean containsKey(ResourceLocation key);

    /** The value for {@code key}, or the registry's default value (null if it has none). */
    V getValue(ResourceLocation key);

    /** The key of {@code value}, or the registry's default key (null if it has none). */
    ResourceLocation getKey(V value);
}
