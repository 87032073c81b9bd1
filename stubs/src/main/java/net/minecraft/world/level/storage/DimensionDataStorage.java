// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.storage.DimensionDataStorage: saved data by name;
// save() writes dirty data into tags kept in memory (instead of files), which a fresh storage can be given
// back to load them.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> savedTags = new HashMap<>();

    /** computeIfAbsent: the cached data, else loaded from its saved tag, else newly created. */
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        @SuppressWarnings("unchecked")
        T data = (T) cache.get(name);
        if (data == null) {
            CompoundTag tag = savedTags.get(name);
            data = tag != null ? load.apply(tag) : create.get();
            cache.put(name, data);
        }
        return data;
    }

    /** Saves every dirty data (m_7176_ into a new tag) and marks it clean. */
    public void save() {
        for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
            SavedData data = entry.getValue();
            if (data.m_77764_()) {
                savedTags.put(entry.getKey(), data.m_7176_(new CompoundTag()));
                data.m_77760_(false);
            }
        }
    }

    /** The tag last saved under name (null if none). */
    public CompoundTag savedTag(String name) {
        return savedTags.get(name);
    }

    /** Gives this storage a saved tag, as if read from disk, for m_164861_ to load. */
    public void setSavedTag(String name, CompoundTag tag) {
        savedTags.put(name, tag);
    }
}
