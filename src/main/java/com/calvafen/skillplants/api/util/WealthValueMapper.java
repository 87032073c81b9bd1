/*
 * Assigns items a wealth value. Configured base values seed a map, then repeated passes over all
 * recipes price each output as the sum of its cheapest known input costs divided by its output
 * count, and only decreases are kept. Afterwards, fixed rules set floors or defaults for spawn
 * eggs, shulker boxes, banners, wool-named items and buckets. BASE_VALUES and CALCULATED_VALUES
 * are shared static maps that each calculateValues call rebuilds, using the recipe manager and
 * registry access; until it runs, getValue returns 0 for everything.
 */
package com.calvafen.skillplants.api.util;

import com.calvafen.skillplants.libs.config.MarketConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MilkBucketItem;
import net.minecraft.world.item.MobBucketItem;
import net.minecraft.world.item.SolidBucketItem;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.SmithingTransformRecipe;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public class WealthValueMapper {

    /**
     * Configured values keyed by item; they are reloaded on every calculation and no later step
     * overrides them.
     */
    public static final Map<Item, Integer> BASE_VALUES = new HashMap<>();
    /**
     * The values getValue reads: a copy of the configured values plus everything derived from
     * recipes and post-processing.
     */
    public static final Map<Item, Integer> CALCULATED_VALUES = new HashMap<>();

    private static void loadValuesFromConfig() {
        BASE_VALUES.clear();

        List<? extends String> configValues = MarketConfig.BASE_ITEM_VALUES.get();
        for (String s : configValues) {
            // Each entry is expected as "id=value"; entries with no "=" or with more than one are
            // dropped without a message.
            String[] parts = s.split("=");
            if (parts.length == 2) {
                try {
                    ResourceLocation itemId = new ResourceLocation(parts[0].trim());
                    // A malformed id or a non-integer value throws, and the catch below makes one
                    // bad entry log itself and get skipped.
                    int value = Integer.parseInt(parts[1].trim());

                    Item item = ForgeRegistries.ITEMS.getValue(itemId);
                    if (item != null && item != Items.f_41852_) {
                        // A repeated id overwrites the earlier entry, so the last one wins.
                        BASE_VALUES.put(item, value);
                    }
                } catch (Exception e) {
                    System.err.println("[SkillPlants] 黑市配置解析错误, 非法条目: " + s);
                }
            }
        }
    }

    // 提取配方输入材料
    private static List<Ingredient> extractIngredients(Recipe<?> recipe) {
        // Copied into a new list so the smithing fallback can add to it without touching the
        // recipe's own list.
        List<Ingredient> allIngredients = new ArrayList<>(recipe.m_7527_());

        // When a smithing transform recipe reports no ingredients, its Ingredient-typed fields are
        // read by reflection and empty ones are skipped; a failure only logs and returns whatever
        // was collected.
        if (allIngredients.isEmpty() && recipe instanceof SmithingTransformRecipe smithing) {
            try {
                for (Field field : SmithingTransformRecipe.class.getDeclaredFields()) {
                    if (Ingredient.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        Ingredient ing = (Ingredient) field.get(smithing);
                        if (ing != null && !ing.m_43947_()) {
                            allIngredients.add(ing);
                        }
                    }
                }
            } catch (Exception e) {
                System.err.println("[SkillPlants] 解析锻造台配方失败: " + e.getMessage());
            }
        }

        return allIngredients;
    }

    // 迭代松弛
    public static void calculateValues(RecipeManager recipeManager, RegistryAccess registryAccess) {
        CALCULATED_VALUES.clear();

        loadValuesFromConfig();
        CALCULATED_VALUES.putAll(BASE_VALUES);

        int maxIterations = 100;
        int iteration = 0;
        boolean updated = true;

        // The post-increment caps the loop at 100 passes, and the loop stops early after a pass
        // that changes no value.
        while (updated && iteration++ < maxIterations) {
            updated = false;
            // Values stored earlier in a pass are visible to later recipes in the same pass, so a
            // single pass can resolve a chain.
            for (Recipe<?> recipe : recipeManager.m_44051_()) {
                ItemStack result = recipe.m_8043_(registryAccess);
                Item outputItem = result.m_41720_();

                // Outputs with a configured value are never recalculated, so the config always
                // beats recipe cost.
                if (outputItem == Items.f_41852_ || BASE_VALUES.containsKey(outputItem)) continue;

                // 提取输入并尝试计算
                List<Ingredient> ingredients = extractIngredients(recipe);
                if (ingredients.isEmpty()) continue;

                int sumInputCost = 0;
                boolean allInputsRecognized = true;

                for (Ingredient ing : ingredients) {
                    if (ing.m_43947_()) continue;
                    ItemStack[] matchingStacks = ing.m_43908_();

                    // An ingredient that matches nothing leaves the whole recipe unpriced for this
                    // pass.
                    if (matchingStacks.length == 0) {
                        allInputsRecognized = false;
                        continue;
                    }

                    int minIngredientCost = -1;
                    for (ItemStack stack : matchingStacks) {
                        Item inputItem = stack.m_41720_();
                        // 有合成剩余物或可损耗的物品不计成本
                        if (stack.hasCraftingRemainingItem() || stack.m_41763_()) {
                            minIngredientCost = 0;
                            // Stopping here makes the whole ingredient free, even when other
                            // candidates have a value.
                            break;
                        }
                        if (CALCULATED_VALUES.containsKey(inputItem)) {
                            int cost = CALCULATED_VALUES.get(inputItem);
                            // The cheapest valued candidate is used; for example, candidates
                            // valued 2 and 3 plus one unvalued candidate give 2.
                            if (minIngredientCost == -1 || cost < minIngredientCost) {
                                minIngredientCost = cost;
                            }
                        }
                    }

                    if (minIngredientCost != -1) {
                        sumInputCost += minIngredientCost;
                    } else {
                        allInputsRecognized = false;
                    }
                }

                if (allInputsRecognized) {
                    // The value per item is the input total divided by the output count; inputs
                    // worth 9 and a count of 4 give 2 after integer division.
                    int resultCount = Math.max(1, result.m_41613_());
                    int calculatedValue = sumInputCost / resultCount;

                    if (sumInputCost > 0 && calculatedValue == 0) {
                        // Inputs worth 3 that make 4 items would give 0, so any positive cost is
                        // raised to 1; a recipe whose inputs are all free still yields 0 and is
                        // not recorded.
                        calculatedValue = 1;
                    }

                    if (!CALCULATED_VALUES.containsKey(outputItem)) {
                        if (calculatedValue > 0) {
                            CALCULATED_VALUES.put(outputItem, calculatedValue);
                            updated = true;
                        }
                    } else {
                        int currentRecord = CALCULATED_VALUES.get(outputItem);
                        // 只允许往更low了压 ( > 0), 杜绝 A 借 B, B 借 A 死循环刷 0 分
                        if (calculatedValue > 0 && calculatedValue < currentRecord) {
                            CALCULATED_VALUES.put(outputItem, calculatedValue);
                            updated = true;
                        }
                    }
                }
            }
        }

        applyPostProcessingRules();


    }

    private static void applyPostProcessingRules() {
        // Reference values are read once before the loop, so raising those reference items inside
        // it does not change the thresholds.
        int shulkerValue = getValue(Items.f_42265_);
        int woolValue = getValue(Items.f_41870_);
        int bannerValue = getValue(Items.f_42660_);

        for (Item item : ForgeRegistries.ITEMS) {
            if (BASE_VALUES.containsKey(item)) continue;

            // 生物蛋
            if (item instanceof SpawnEggItem) {
                // Only unvalued spawn eggs get the fixed 500; ones priced from recipes keep their
                // value.
                if (getValue(item) == 0) {
                    CALCULATED_VALUES.put(item, 500);
                }
                continue;
            }

            // 潜影盒利益附加
            if (Block.m_49814_(item) instanceof ShulkerBoxBlock) {
                if (getValue(item) < shulkerValue) {
                    // With a reference of 5, an unvalued box becomes 10; a reference of 0 changes
                    // nothing, since no value is below 0.
                    CALCULATED_VALUES.put(item, Math.max(10, shulkerValue));
                }
                continue;
            }

            // 所有的旗帜价格不低于基准旗帜
            if (item instanceof BannerItem) {
                if (getValue(item) < bannerValue && bannerValue > 0) {
                    CALCULATED_VALUES.put(item, bannerValue);
                }
                continue;
            }

            // 所有的 _wool 后缀物品价格不低于基准羊毛
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            // The suffix is matched on the id path, and there is no continue, so a wool item also
            // falls through to the bucket checks.
            if (id != null && id.m_135815_().endsWith("_wool")) {
                if (getValue(item) < woolValue && woolValue > 0) {
                    CALCULATED_VALUES.put(item, woolValue);
                }
            }

            // 生物桶比基准桶价值高
            if (item instanceof MobBucketItem) {
                int baseValue = getValue(Items.f_42446_);
                // A mob bucket below the reference plus 20 is set to the reference plus 30; with a
                // reference of 4, a value of 10 becomes 34, while 30 is kept.
                if (getValue(item) < baseValue + 20) {
                    CALCULATED_VALUES.put(item, baseValue + 30);
                }
                continue;
            }

            // 其余桶类物品在基准桶价值上按内容物略加价
            if (item instanceof SolidBucketItem || item instanceof MilkBucketItem || (item instanceof BucketItem)) {
                int baseValue = getValue(Items.f_42446_);
                // Only unvalued buckets are filled in, and only when the reference bucket has a
                // positive value.
                if (baseValue > 0 && getValue(item) == 0) {
                    int premium = 0;
                    // Fluid buckets get their premium by fluid; milk and powder snow, which are not
                    // a BucketItem, by item.
                    if (item instanceof BucketItem bucketItem) {
                        Fluid fluid = bucketItem.getFluid();
                        if (fluid == Fluids.f_76195_) premium = 5;
                        else if (fluid == Fluids.f_76193_) premium = 1;
                    } else if (item == Items.f_42455_) premium = 2;
                    else if (item == Items.f_151055_) premium = 5;

                    // For example, reference 4 plus premium 5 stores 9; items that match no listed
                    // case get premium 0 and store the reference value.
                    CALCULATED_VALUES.put(item, baseValue + premium);
                }
            }

        }
    }

    /**
     * Prints one line to standard output with the name, registry id, current value and whether the
     * value came from config.
     */
    private static void printItemDebug(String name, Item item) {
        boolean isBase = BASE_VALUES.containsKey(item);
        int val = getValue(item);
        System.out.println(String.format("- %s (%s): %d [来自Config: %b]",
                name, ForgeRegistries.ITEMS.getKey(item), val, isBase));
    }

    public static int getValue(Item item) {
        // Any item that was not priced, including every item before calculateValues has run, reads
        // as 0.
        return CALCULATED_VALUES.getOrDefault(item, 0);
    }

}
