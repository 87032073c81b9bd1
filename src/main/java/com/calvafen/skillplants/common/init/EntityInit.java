/*
 * Registers two entity types in the "skillplants" namespace through a Forge deferred register.
 * Each type is built by its supplier only when registration runs, and is later reached through its
 * RegistryObject. Both use the MISC category and pass their full namespaced id to the builder as a
 * string.
 */
package com.calvafen.skillplants.common.init;

import com.calvafen.skillplants.common.entities.aloof.AloofEntity;
import com.calvafen.skillplants.common.entities.stagnationera.AbsoluteStillnessDomainEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EntityInit {

    /**
     * Nothing registers until ENTITIES is added to the mod event bus, and calling get() on an
     * entry before registration has run throws.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "skillplants");
    public static final RegistryObject<EntityType<AloofEntity>> ALOOF =
            ENTITIES.register("aloof",
                    () -> EntityType.Builder.<AloofEntity>m_20704_(AloofEntity::new, MobCategory.MISC)
                            .m_20712_(new ResourceLocation("skillplants", "aloof").toString()));

    public static final RegistryObject<EntityType<AbsoluteStillnessDomainEntity>> ABSOLUTE_STILLNESS_DOMAIN =
            ENTITIES.register("absolute_stillness_domain",
                    () -> EntityType.Builder.<AbsoluteStillnessDomainEntity>m_20704_(AbsoluteStillnessDomainEntity::new, MobCategory.MISC)
                            .m_20712_(new ResourceLocation("skillplants", "absolute_stillness_domain").toString()));
}
