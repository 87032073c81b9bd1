/*
 * Holds shared string constants: an item NBT key for wealth value and a market category name.
 */
package com.calvafen.skillplants.api.util;

public class DataManager {
    // NBT 标签：物品的财富价值
    public static final String NBT_WEALTH = "skillplants:wealth_value";

    // 市场维度分类
    public static final String NETHER_CATEGORY = "nether";
}
