// Stand-in for Minecraft 1.20.1 net.minecraft.tags.DamageTypeTags: only the damage-type tags the mod reads.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public interface DamageTypeTags {
    /** BYPASSES_ARMOR */
    TagKey<DamageType> f_268490_ = new TagKey<>("damage_type", new ResourceLocation("minecraft", "bypasses_armor"));
    /** BYPASSES_ENCHANTMENTS */
    TagKey<DamageType> f_268413_ = new TagKey<>("damage_type", new ResourceLocation("minecraft", "bypasses_enchantments"));
}
