// Stand-in for Minecraft 1.20.1 net.minecraft.world.item.crafting.SmithingTransformRecipe: keeps its
// inputs in private Ingredient fields and, as in 1.20.1, reports no ingredients from m_7527_.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class SmithingTransformRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    /**
     * These are unread here; vanilla tests them in matches and in the template, base and addition
     * checks.
     */
    private final Ingredient template;
    private final Ingredient base;
    private final Ingredient addition;
    private final ItemStack result;

    public SmithingTransformRecipe(ResourceLocation id, Ingredient template, Ingredient base, Ingredient addition,
            ItemStack result) {
        this.id = id;
        this.template = template;
        this.base = base;
        this.addition = addition;
        this.result = result;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        return result;
    }
}
