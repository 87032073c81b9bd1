// Stand-in for Minecraft 1.20.1 net.minecraft.world.damagesource.DamageType: a damage type by message id,
// carrying the damage-type tags it belongs to in vanilla 1.20.1 data (only the tags the mod reads).
package net.minecraft.world.damagesource;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.tags.TagKey;

public class DamageType {
    private final String msgId;
    final Set<TagKey<DamageType>> tags;

    @SafeVarargs
    DamageType(String msgId, TagKey<DamageType>... tags) {
        this.msgId = msgId;
        this.tags = new HashSet<>();
        for (TagKey<DamageType> tag : tags) {
            this.tags.add(tag);
        }
    }

    @Override
    public String toString() {
        return msgId;
    }
}
