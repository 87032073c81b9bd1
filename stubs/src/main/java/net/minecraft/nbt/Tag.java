// Stand-in for Minecraft 1.20.1 net.minecraft.nbt.Tag: type of an NBT value (only CompoundTag exists here).
package net.minecraft.nbt;

public interface Tag {
}
