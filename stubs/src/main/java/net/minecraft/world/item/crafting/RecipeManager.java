// Stand-in for Minecraft 1.20.1 net.minecraft.world.item.crafting.RecipeManager: holds a fixed set of
// recipes given to its stand-in constructor (no data packs here).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RecipeManager {
    private final List<Recipe<?>> recipes;

    /** Stand-in constructor: the recipes this manager knows. */
    public RecipeManager(Collection<? extends Recipe<?>> recipes) {
        this.recipes = new ArrayList<>(recipes);
    }

    /** getRecipes */
    public Collection<Recipe<?>> m_44051_() {
        return recipes;
    }
}
