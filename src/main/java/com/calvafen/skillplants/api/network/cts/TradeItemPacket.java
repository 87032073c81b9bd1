/*
 * Handles a client's request to buy or sell a number of one item, named by registry id. The server
 * rejects a missing sender, a count of zero or less, and an unknown or banned item, then prices
 * the trade with the modifier from the overworld market data and the player's wealth stored as an
 * int in persistent NBT. A purchase goes ahead only when the wealth covers the cost; a sale only
 * when the inventory holds enough of the item. Each completed trade syncs the new wealth to the
 * client and records the volume; a rejected one changes nothing and sends no reply.
 */
package com.calvafen.skillplants.api.network.cts;

import com.calvafen.skillplants.api.data.BlackMarketData;
import com.calvafen.skillplants.api.network.PacketHandler;
import com.calvafen.skillplants.api.network.stc.SyncWealthPacket;
import com.calvafen.skillplants.api.util.MarketCalculator;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class TradeItemPacket {
    private final ResourceLocation itemId;
    private final int count;
    private final boolean isBuying;

    public TradeItemPacket(ResourceLocation itemId, int count, boolean isBuying) {
        this.itemId = itemId;
        this.count = count;
        this.isBuying = isBuying;
    }

    public TradeItemPacket(FriendlyByteBuf buf) {
        // Fields are read in the same order toBytes writes them: id, int count, boolean.
        this.itemId = buf.m_130281_();
        this.count = buf.readInt();
        this.isBuying = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130085_(itemId);
        buf.writeInt(count);
        buf.writeBoolean(isBuying);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            // 获取发包的服务器端玩家
            ServerPlayer player = context.getSender();
            if (player == null) return;

            // 拒绝非正数的交易数量
            if (count <= 0) return;

            // 拦截不存在或禁止交易的物品
            Item item = ForgeRegistries.ITEMS.getValue(itemId);
            if (item == null || MarketCalculator.isBannedFromMarket(item)) return;

            // 获取黑市全局状态
            // 因为 Market 是全服状态，必须始终从全局 Overworld 提取，而不是从当前玩家维度提取
            ServerLevel overworld = player.f_8924_.m_129880_(ServerLevel.f_46428_);
            BlackMarketData marketData = BlackMarketData.get(overworld);

            float modifier = marketData.getModifier(item);
            CompoundTag pData = player.getPersistentData();
            // A player with no stored wealth reads as 0.
            int currentWealth = pData.m_128451_("skillplants:wealth_value");

            if (isBuying) {
                // --- 玩家向系统买入 ---
                int unitPrice = MarketCalculator.getBuyPrice(item, modifier);
                // The product is widened to long: a unit price of 1,000,000 times 5,000 items is
                // 5,000,000,000, which would wrap as an int but stays correct here.
                long totalCost = (long) unitPrice * count;

                // 服务端校验余额
                if (totalCost >= 0 && currentWealth >= totalCost) {
                    // The cast fits because the result lies between 0 and currentWealth.
                    int remainingWealth = (int) (currentWealth - totalCost);
                    pData.m_128405_("skillplants:wealth_value", remainingWealth);
                    PacketHandler.sendToClient(player, new SyncWealthPacket(remainingWealth));

                    // 给予物品
                    ItemStack stack = new ItemStack(item, count);
                    // The stack goes into the inventory when it fits, and is otherwise dropped
                    // into the world.
                    if (!player.m_150109_().m_36054_(stack)) {
                        player.m_36176_(stack, false); // 背包满则掉落
                    }

                    // 更新全服黑市数据：记录买入量
                    marketData.recordTrade(item, count);
                }

            } else {
                // --- 玩家向系统卖出 ---
                int unitPrice = MarketCalculator.getSellPrice(item, modifier);
                int totalGain = unitPrice * count;

                // 验证玩家背包真实持有量
                int itemCount = player.m_150109_().m_18947_(item);
                // The count covers the whole inventory and matches by item only, ignoring stack
                // data.
                if (itemCount >= count) {
                    // 直接在服务端合法扣除物品
                    player.m_150109_().m_36022_(p -> p.m_41720_() == item, count, player.f_36095_.m_39730_());

                    // 结算财富
                    pData.m_128405_("skillplants:wealth_value", currentWealth + totalGain);
                    PacketHandler.sendToClient(player, new SyncWealthPacket(currentWealth + totalGain));

                    // 更新全服黑市数据：记录卖出量
                    marketData.recordTrade(item, -count);
                }
            }
        });
        // Marked handled right away; the queued trade runs later on the server thread.
        context.setPacketHandled(true);
        return true;
    }
}
