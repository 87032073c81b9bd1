// Stand-in for Forge net.minecraftforge.common.capabilities.Capability: a named capability whose value
// for an owner comes from a resolver (the stand-in's replacement for capability providers).
package net.minecraftforge.common.capabilities;

import java.util.function.Function;

import net.minecraftforge.common.util.LazyOptional;

public class Capability<T> {
    private final String name;
    private final Function<Object, T> resolver;

    public Capability(String name, Function<Object, T> resolver) {
        this.name = name;
        this.resolver = resolver;
    }

    @Override
    public String toString() {
        return name;
    }

    /** The capability's value for {@code owner}, empty when the resolver gives none. */
    public LazyOptional<T> getFor(Object owner) {
        return LazyOptional.ofNullable(resolver.apply(owner));
    }
}
