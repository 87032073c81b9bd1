// Stand-in for Minecraft 1.20.1 net.minecraft.world.item.crafting.Recipe: a recipe's inputs and output.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public interface Recipe<C extends Container> {
    /** getIngredients: empty unless the recipe type lists its inputs (as vanilla's default). */
    default NonNullList<Ingredient> m_7527_() {
        return NonNullList.m_122779_();
    }

    /** getResultItem */
    ItemStack m_8043_(RegistryAccess access);
}
