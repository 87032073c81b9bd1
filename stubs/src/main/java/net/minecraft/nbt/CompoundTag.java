// Stand-in for Minecraft 1.20.1 net.minecraft.nbt.CompoundTag: a string-keyed map of values, with
// vanilla's defaults for missing keys (0, 0.0, false, empty tag). Numbers convert between types as
// vanilla's numeric tags do; booleans are stored as bytes.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public CompoundTag() {
    }

    /** getUUID */
    public UUID m_128342_(String key) {
        return (UUID) values.get(key);
    }

    /** putFloat */
    public void m_128350_(String key, float v) {
        values.put(key, v);
    }

    /** putLong */
    public void m_128356_(String key, long v) {
        values.put(key, v);
    }

    /** putDouble */
    public void m_128347_(String key, double v) {
        values.put(key, v);
    }

    /** putUUID */
    public void m_128362_(String key, UUID v) {
        values.put(key, v);
    }

    /** put: returns the previous tag under the key, if it was a tag. */
    public Tag m_128365_(String key, Tag v) {
        Object old = values.put(key, v);
        return old instanceof Tag t ? t : null;
    }

    /** putBoolean */
    public void m_128379_(String key, boolean v) {
        values.put(key, (byte) (v ? 1 : 0));
    }

    /** hasUUID */
    public boolean m_128403_(String key) {
        return values.get(key) instanceof UUID;
    }

    /** putInt */
    public void m_128405_(String key, int v) {
        values.put(key, v);
    }

    /** getAllKeys */
    public Set<String> m_128431_() {
        return values.keySet();
    }

    /** contains */
    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    /** getInt */
    public int m_128451_(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    /** getLong */
    public long m_128454_(String key) {
        return values.get(key) instanceof Number n ? n.longValue() : 0L;
    }

    /** getFloat */
    public float m_128457_(String key) {
        return values.get(key) instanceof Number n ? n.floatValue() : 0.0F;
    }

    /** getDouble */
    public double m_128459_(String key) {
        return values.get(key) instanceof Number n ? n.doubleValue() : 0.0;
    }

    /** getCompound: a new empty tag when missing. */
    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag t ? t : new CompoundTag();
    }

    /** getBoolean */
    public boolean m_128471_(String key) {
        return values.get(key) instanceof Number n && n.byteValue() != 0;
    }

    /** remove */
    public void m_128473_(String key) {
        values.remove(key);
    }
}
