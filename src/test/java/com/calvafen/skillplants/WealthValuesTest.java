package com.calvafen.skillplants;

import static org.junit.jupiter.api.Assertions.*;

import com.calvafen.skillplants.api.util.WealthValueMapper;
import com.calvafen.skillplants.libs.config.MarketConfig;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;

import org.junit.jupiter.api.Test;

import standin.Host;

/** Wealth values: seeded from MarketConfig, spread through recipes, then the item family rules. */
class WealthValuesTest {
    private final Host host = Game.host();

    private static ShapelessRecipe recipe(Item result, int count, Ingredient... inputs) {
        return new ShapelessRecipe(new ResourceLocation("test", "recipe"), new ItemStack(result, count), inputs);
    }

    private static Ingredient[] times(int n, Item... alternatives) {
        Ingredient[] inputs = new Ingredient[n];
        java.util.Arrays.fill(inputs, Ingredient.m_43929_(alternatives));
        return inputs;
    }

    private static int value(Item item) {
        return WealthValueMapper.getValue(item);
    }

    /** The server starts again with its own recipes, as the values stood before the test. */
    private void restart(RecipeManager recipes) {
        host.server.recipeManager = recipes;
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(host.server));
    }

    @Test
    void serverStartAndClientRecipesComputeTheValues() {
        RecipeManager before = host.server.recipeManager;
        try {
            restart(new RecipeManager(List.of(recipe(Items.f_42446_, 1, times(3, Items.f_42417_, Items.f_42416_)))));
            assertEquals(2, value(Items.f_42416_)); // MarketConfig: minecraft:iron_ingot=2
            assertEquals(5000, value(Items.f_42104_));
            assertEquals(6, value(Items.f_42446_)); // three iron ingots, cheaper than gold
            assertEquals(11, value(Items.f_42448_)); // lava bucket: bucket + 5

            // A joining client gets the server's recipes (here changed since the start) and computes them again.
            host.server.recipeManager = new RecipeManager(List.of(recipe(Items.f_42749_, 9, times(1, Items.f_42416_))));
            host.login();
            assertEquals(1, value(Items.f_42749_)); // 2 / 9 rounds to 0, raised to 1
            assertEquals(0, value(Items.f_42446_));
        } finally {
            restart(before);
        }
    }

    @Test
    void configEntriesRecipePassesAndFamilyRules() {
        List<? extends String> config = MarketConfig.BASE_ITEM_VALUES.get();
        RecipeManager before = host.server.recipeManager;
        try {
            MarketConfig.BASE_ITEM_VALUES.set(List.of("minecraft:iron_ingot=2", "minecraft:gold_ingot=3",
                    "minecraft:elytra", "minecraft:dragon_egg=lots", "minecraft:no_such_item=9", "minecraft:wither_spawn_egg=7"));
            host.server.recipeManager = new RecipeManager(List.of(
                    recipe(Items.f_42660_, 1, times(6, Items.f_41870_)), // banner: follows the wool over the passes
                    recipe(Items.f_41870_, 1, times(3, Items.f_42417_)), // wool 9 in the first pass...
                    recipe(Items.f_41870_, 1, Ingredient.m_43929_(Items.f_42749_), Ingredient.m_43929_(Items.f_42749_),
                            Ingredient.m_43929_(Items.f_42455_)), // ...lowered to 2 in the second; milk leaves a bucket, so free
                    recipe(Items.f_42749_, 9, times(1, Items.f_42416_)),
                    recipe(Items.f_42416_, 1, times(9, Items.f_42749_)), // config outputs stay
                    recipe(Items.f_42446_, 1, times(3, Items.f_42417_, Items.f_42416_)),
                    recipe(Items.f_42448_, 1, Ingredient.m_43929_(Items.f_42446_), Ingredient.m_43929_(Items.f_42738_)), // unvalued input
                    recipe(Items.f_42265_, 1, Ingredient.m_43929_(Items.f_42416_), Ingredient.m_43929_(), Ingredient.m_43929_(Items.f_42416_))));
            host.login();

            assertEquals(2, value(Items.f_42416_));
            assertEquals(0, value(Items.f_42741_)); // entry without "="
            assertEquals(0, value(Items.f_42104_)); // value not a number
            assertEquals(0, value(Items.f_41852_)); // an unknown id is AIR
            assertEquals(1, value(Items.f_42749_));
            assertEquals(2, value(Items.f_41870_));
            assertEquals(12, value(Items.f_42660_));
            assertEquals(4, value(Items.f_42265_)); // the empty slot costs nothing

            assertEquals(7, value(Items.f_254703_)); // a configured spawn egg keeps its value
            assertEquals(500, value(Items.f_254669_));
            assertEquals(10, value(Items.f_42266_)); // lifted to the shulker box, at least 10
            assertEquals(12, value(Items.f_42661_)); // the white banner's
            assertEquals(2, value(Items.f_41871_)); // the white wool's
            assertEquals(36, value(Items.f_42458_)); // mob bucket: bucket + 30
            assertEquals(11, value(Items.f_42448_)); // its recipe had an unvalued input: bucket + 5
            assertEquals(8, value(Items.f_42455_)); // milk and powder snow, no BucketItem: premium by item
            assertEquals(11, value(Items.f_151055_));

            // Recipes that arrive before the client has a level are left for later.
            host.client.f_91073_ = null;
            host.server.recipeManager = new RecipeManager(List.of());
            host.login();
            assertEquals(12, value(Items.f_42660_));
        } finally {
            host.client.f_91073_ = host.clientLevel;
            MarketConfig.BASE_ITEM_VALUES.set(config);
            restart(before);
        }
    }
}
