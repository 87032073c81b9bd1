// Stand-in for Minecraft 1.20.1 net.minecraft.tags.TagKey: a named tag of registry entries (identity only;
// which entries are in a tag is fixed by the stand-in where the entries are made).
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private final String registry;
    private final ResourceLocation location;

    TagKey(String registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    @Override
    public String toString() {
        return "TagKey[minecraft:" + registry + " / " + location + "]";
    }
}
