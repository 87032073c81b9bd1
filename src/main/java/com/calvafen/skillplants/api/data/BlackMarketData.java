/*
 * Keeps world-wide black market state as saved data: a price multiplier per item and a net amount
 * traded per item for the current day. Each trade adds to the day's net amount through
 * recordTrade, and processDailyMarketShift turns every non-zero net amount into a bounded change
 * of that item's multiplier and then empties the day's amounts. getModifier feeds the multiplier
 * (1.0 when none is stored) to pricing. Both maps are written by registry id under "Modifiers" and
 * "DailyVolume", and the tag constructor reads them back.
 */
package com.calvafen.skillplants.api.data;

import com.calvafen.skillplants.api.util.MarketCalculator;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.registries.ForgeRegistries;

public class BlackMarketData extends SavedData {
    private static final String DATA_NAME = "skillplants_black_market";

    // 核心数据：记录每个物品的当前全服价格修正系数
    private final Map<Item, Float> priceModifiers = new HashMap<>();

    // 临时数据：记录今日（当前游戏日）内该物品的净交易量
    private final Map<Item, Integer> dailyNetVolume = new HashMap<>();

    /**
     * One instance per save is shared through the given level's data storage; the no-argument
     * constructor makes empty data the first time and the tag constructor rebuilds stored data.
     */
    public static BlackMarketData get(ServerLevel overworld) {
        return overworld.m_8895_().m_164861_(BlackMarketData::new, BlackMarketData::new, DATA_NAME);
    }

    public BlackMarketData() {}

    // 读档：从 NBT 恢复数据
    public BlackMarketData(CompoundTag tag) {
        // Ids that no longer resolve to a registered item are skipped, so their stored values are
        // lost at the next save.
        CompoundTag modifiersTag = tag.m_128469_("Modifiers");
        for (String key : modifiersTag.m_128431_()) {
            ResourceLocation id = new ResourceLocation(key);
            Item item = ForgeRegistries.ITEMS.getValue(id);
            if (item != null) {
                priceModifiers.put(item, modifiersTag.m_128457_(key));
            }
        }

        CompoundTag volumeTag = tag.m_128469_("DailyVolume");
        for (String key : volumeTag.m_128431_()) {
            ResourceLocation id = new ResourceLocation(key);
            Item item = ForgeRegistries.ITEMS.getValue(id);
            if (item != null) {
                dailyNetVolume.put(item, volumeTag.m_128451_(key));
            }
        }
    }

    // 存档：将数据持久化到硬盘
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag modifiersTag = new CompoundTag();
        priceModifiers.forEach((item, modifier) -> {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            if (id != null) {
                modifiersTag.m_128350_(id.toString(), modifier);
            }
        });
        tag.m_128365_("Modifiers", modifiersTag);

        CompoundTag volumeTag = new CompoundTag();
        dailyNetVolume.forEach((item, volume) -> {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            if (id != null) {
                volumeTag.m_128405_(id.toString(), volume);
            }
        });
        tag.m_128365_("DailyVolume", volumeTag);

        return tag;
    }

    /**
     * 在黑市进行交易时调用，记录净供需变化。
     * 如果是玩家买入，传入 +count；如果是玩家卖出，传入 -count。
     */
    public void recordTrade(Item item, int amount) {
        // Buys and sells cancel out: buying 5 then selling 3 leaves +2, and an exact balance
        // leaves an entry of 0, which the daily shift ignores.
        dailyNetVolume.merge(item, amount, Integer::sum);
        this.m_77762_(); // 必须标脏，确保退出游戏时数据保存
    }

    /**
     * 获取某个物品当前的价格修正系数，传给 MarketCalculator 使用
     */
    public float getModifier(Item item) {
        // Entries only appear after a daily shift, so an item never shifted prices at the neutral
        // 1.0.
        return priceModifiers.getOrDefault(item, 1.0f);
    }

    /**
     * 系统的“新陈代谢”机制：按今日净交易量调整价格修正系数，并清空今日流水。
     */
    public void processDailyMarketShift() {
        dailyNetVolume.forEach((item, netVolume) -> {
            if (netVolume == 0) return; // 供需平衡，价格保持稳定

            float currentMod = getModifier(item);

            // 根据物品基础价值，动态计算发生显著波动所需的交易阈值
            int threshold = getThresholdByValue(item);

            // 供需影响系数：(净增量 / 阈值) * 10% 步长
            float shiftPercentage = (float) netVolume / threshold * 0.1f;

            // 防崩机制：限制单日最大波动幅度为 ±10%
            shiftPercentage = Mth.m_14036_(shiftPercentage, -0.1f, 0.1f);

            // 应用系数变化
            float newMod = currentMod * (1.0f + shiftPercentage);

            // Changes compound: two days at +10% turn 1.0 into 1.21, not 1.2.
            priceModifiers.put(item, newMod);
        });

        // 结算完毕，清空今日流水
        dailyNetVolume.clear();
        // Clearing happens after the loop, since removing entries from the map while its forEach
        // is still running would throw.
        this.m_77762_();
    }

    // 辅助算法：基础价值越高，交易阈值越低
    private int getThresholdByValue(Item item) {
        // Value 12 or more needs 10 net units for a full 10% step, 6 to 11 needs 100, 2 to 5 needs
        // 500, and anything below 2 needs 2000; no branch returns 0, so the division above never
        // divides by zero.
        int baseValue = MarketCalculator.getBaseValue(item);
        if (baseValue >= 12) return 10;
        if (baseValue >= 6) return 100;
        if (baseValue >= 2) return 500;
        return 2000;
    }
}
