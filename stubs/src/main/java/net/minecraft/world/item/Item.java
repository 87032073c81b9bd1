// Stand-in for Minecraft 1.20.1 net.minecraft.world.item.Item: an item type, compared by identity;
// its id is its key in ForgeRegistries.ITEMS.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final int maxDamage;
    private final Item craftingRemainingItem;

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.craftingRemainingItem = properties.craftingRemainingItem;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    int maxDamage() {
        return maxDamage;
    }

    boolean hasCraftingRemainingItem() {
        return craftingRemainingItem != null;
    }

    /** getDefaultInstance */
    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    /** getDescription: the id's path made readable ("dragon_egg" gives "Dragon Egg"). */
    public Component m_41466_() {
        // The name is built from the registry id here, while vanilla returns a translatable
        // component keyed by the description id.
        StringBuilder name = new StringBuilder();
        for (String word : ForgeRegistries.ITEMS.getKey(this).m_135815_().split("_")) {
            if (!word.isEmpty()) {
                if (name.length() > 0) {
                    name.append(' ');
                }
                name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        return Component.m_237113_(name.toString());
    }

    @Override
    public String toString() {
        return ForgeRegistries.ITEMS.getKey(this).m_135815_();
    }

    public static class Properties {
        private int maxStackSize = 64;
        private int maxDamage;
        private Item craftingRemainingItem;

        /** stacksTo */
        public Item.Properties m_41487_(int max) {
            // There is no check here, while vanilla throws when a durability has already been set.
            this.maxStackSize = max;
            return this;
        }

        /** durability (also makes the item unstackable) */
        public Item.Properties m_41503_(int max) {
            this.maxDamage = max;
            this.maxStackSize = 1;
            return this;
        }

        /** craftRemainder */
        public Item.Properties m_41495_(Item item) {
            this.craftingRemainingItem = item;
            return this;
        }
    }
}
