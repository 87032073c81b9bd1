// Stand-in for Minecraft 1.20.1 net.minecraft.core.RegistryAccess: a type only; EMPTY is the one instance.
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}
