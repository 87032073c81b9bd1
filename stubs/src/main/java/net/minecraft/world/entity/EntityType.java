// Stand-in for Minecraft 1.20.1 net.minecraft.world.entity.EntityType: a factory with its category, built
// by EntityType.Builder; ARMOR_STAND is registered into ForgeRegistries.ENTITY_TYPES as minecraft:armor_stand.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    /** ARMOR_STAND */
    public static final EntityType<ArmorStand> f_20529_ = register("armor_stand",
            Builder.m_20704_(ArmorStand::new, MobCategory.MISC).m_20712_("armor_stand"));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final String name;

    private EntityType(EntityFactory<T> factory, MobCategory category, String name) {
        this.factory = factory;
        this.category = category;
        this.name = name;
    }

    private static <T extends Entity> EntityType<T> register(String path, EntityType<T> type) {
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", path), type);
        return type;
    }

    /** create(Level): a new entity of this type (not yet added to the level). */
    public T m_20615_(Level level) {
        // Vanilla returns null when the type's required features are disabled; this always builds.
        return factory.m_20721_(this, level);
    }

    @Override
    public String toString() {
        return name;
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        /** create */
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        /** build */
        public EntityType<T> m_20712_(String name) {
            // Only the name is kept; vanilla's builder also carries size, tracking range and
            // required features.
            return new EntityType<>(factory, category, name);
        }
    }
}
