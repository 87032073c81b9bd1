// Stand-in for Minecraft 1.20.1 net.minecraft.world.item.crafting.ShapelessRecipe: a crafting recipe that
// lists its inputs from m_7527_ and gives its result (with its count).
package net.minecraft.world.item.crafting;

import java.util.Arrays;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class ShapelessRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final ItemStack result;
    private final NonNullList<Ingredient> ingredients = NonNullList.m_122779_();

    /** Stand-in constructor (no group or book category): the recipe's id, result and inputs. */
    public ShapelessRecipe(ResourceLocation id, ItemStack result, Ingredient... ingredients) {
        this.id = id;
        this.result = result;
        this.ingredients.addAll(Arrays.asList(ingredients));
    }

    /** getIngredients */
    @Override
    public NonNullList<Ingredient> m_7527_() {
        return ingredients;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        return result;
    }
}
