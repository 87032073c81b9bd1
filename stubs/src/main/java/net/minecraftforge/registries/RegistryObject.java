// Stand-in for Forge net.minecraftforge.registries.RegistryObject: a DeferredRegister entry, filled when
// the RegisterEvent is posted.
package net.minecraftforge.registries;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> {
    private final ResourceLocation name;
    private T value;

    RegistryObject(ResourceLocation name) {
        this.name = name;
    }

    public T get() {
        return Objects.requireNonNull(value, () -> "Registry Object not present: " + name);
    }

    void set(T registered) {
        value = registered;
    }
}
