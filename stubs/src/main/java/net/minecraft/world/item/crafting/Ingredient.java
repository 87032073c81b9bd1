// Stand-in for Minecraft 1.20.1 net.minecraft.world.item.crafting.Ingredient: the stacks a recipe
// slot accepts.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient {
    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) {
        this.items = items;
    }

    /** of(ItemLike...): one stack per item; no items gives the empty ingredient. */
    public static Ingredient m_43929_(ItemLike... items) {
        ItemStack[] stacks = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++) {
            stacks[i] = new ItemStack(items[i]);
        }
        return new Ingredient(stacks);
    }

    /** isEmpty */
    public boolean m_43947_() {
        return items.length == 0;
    }

    /** getItems */
    public ItemStack[] m_43908_() {
        return items;
    }
}
