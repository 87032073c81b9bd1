// Stand-in for Minecraft 1.20.1 net.minecraft.world.damagesource.DamageSource: a damage type with its
// direct and causing entity, only the members the mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(DamageType type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /** getEntity: the credited attacker (nullable). */
    public Entity m_7639_() {
        return causingEntity;
    }

    /** getDirectEntity (nullable) */
    public Entity m_7640_() {
        return directEntity;
    }

    /** is(TagKey) */
    public boolean m_269533_(TagKey<DamageType> tag) {
        return type.tags.contains(tag);
    }

    @Override
    public String toString() {
        return "DamageSource (" + type + ")";
    }
}
