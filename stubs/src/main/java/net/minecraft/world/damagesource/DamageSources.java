// Stand-in for Minecraft 1.20.1 net.minecraft.world.damagesource.DamageSources: the factory of the damage
// sources the mod uses, with their vanilla types (tags as in the 1.20.1 damage_type tag data).
package net.minecraft.world.damagesource;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /**
     * Plain types with a fixed tag set; vanilla looks each type up in the level's damage-type
     * registry.
     */
    private static final DamageType MAGIC = new DamageType("magic", DamageTypeTags.f_268490_);
    private static final DamageType INDIRECT_MAGIC = new DamageType("indirectMagic", DamageTypeTags.f_268490_);
    private static final DamageType GENERIC = new DamageType("generic", DamageTypeTags.f_268490_);
    private static final DamageType OUT_OF_WORLD = new DamageType("outOfWorld", DamageTypeTags.f_268490_);
    private static final DamageType PLAYER_ATTACK = new DamageType("player");

    private final DamageSource magic = new DamageSource(MAGIC, null, null);
    private final DamageSource generic = new DamageSource(GENERIC, null, null);
    private final DamageSource outOfWorld = new DamageSource(OUT_OF_WORLD, null, null);

    /** magic() */
    public DamageSource m_269425_() {
        return magic;
    }

    /** generic() */
    public DamageSource m_269264_() {
        return generic;
    }

    /** fellOutOfWorld() */
    public DamageSource m_269341_() {
        return outOfWorld;
    }

    /** playerAttack(Player) */
    public DamageSource m_269075_(Player attacker) {
        return new DamageSource(PLAYER_ATTACK, attacker, attacker);
    }

    /** indirectMagic(direct, causing) */
    public DamageSource m_269104_(Entity direct, Entity causing) {
        return new DamageSource(INDIRECT_MAGIC, direct, causing);
    }
}
