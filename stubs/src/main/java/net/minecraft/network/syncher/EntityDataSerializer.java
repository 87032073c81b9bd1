// Stand-in for Minecraft 1.20.1 net.minecraft.network.syncher.EntityDataSerializer: type tag of a
// synced value (no wire format here).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
