/*
 * Converts an item's mapped wealth value into black-market buy and sell prices, each scaled by a
 * caller-supplied modifier, and flags a fixed list of twenty items as excluded from the market.
 */
package com.calvafen.skillplants.api.util;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * 黑市核心计算引擎
 */
public class MarketCalculator {

    // 获取基础赏金
    public static int getBaseValue(Item item) { return WealthValueMapper.getValue(item); }

    public static boolean isBannedFromMarket(Item item) {
        return item == Items.f_42116_ || item == Items.f_42257_ || item == Items.f_42256_ || item == Items.f_41829_
                || item == Items.f_42127_ || item == Items.f_42263_ || item == Items.f_151033_ || item == Items.f_42657_
                || item == Items.f_42147_ || item == Items.f_42148_ || item == Items.f_41852_ || item == Items.f_42690_
                || item == Items.f_42589_ || item == Items.f_42739_ || item == Items.f_42736_ || item == Items.f_42352_
                || item == Items.f_42353_ || item == Items.f_254703_ || item == Items.f_254669_ || item == Items.f_42738_;
    }

    // 获取买入价 (为正数)
    public static int getBuyPrice(Item item, float marketModifier) {
        int base = getBaseValue(item);
        // Items with no value still get a price: base 0 with modifier 1 gives rawBase 1, price 6
        // and floor 2, so the result is 6.
        int rawBase = base == 0 ? 1 : base;
        int price = (int) (rawBase * 6 * marketModifier);
        // The floor is twice the base, so base 10 with modifier 0.2 computes 12 but returns 20.
        int minLimit = base == 0 ? 2 : (base * 2);
        return Math.max(minLimit, price);
    }

    // 获取卖出价 (无基础价值时为 0)
    public static int getSellPrice(Item item, float marketModifier) {
        int base = getBaseValue(item);
        if (base == 0) return 0;
        // The cast truncates toward zero, so base 3 with modifier 1 yields 1.
        return (int) (base * 0.5f * marketModifier);
    }

}
