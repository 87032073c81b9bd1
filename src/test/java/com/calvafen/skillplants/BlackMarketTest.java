/*
 * Tests the black market through a test host that runs both a client and a server. The market key
 * opens BlackMarketScreen, clicks and typed text on it go to the server as TradeItemPacket, and
 * BlackMarketData keeps per-dimension price modifiers and daily trade volumes. The helpers read
 * back what the screen drew from the GuiGraphics log, read volumes from the saved tag, send trades
 * straight to the server, and move game time to a day boundary. Together the tests cover paging,
 * search, buying and selling, refused trades, the daily price shift and saving.
 */
package com.calvafen.skillplants;

import static org.junit.jupiter.api.Assertions.*;

import com.calvafen.skillplants.api.data.BlackMarketData;
import com.calvafen.skillplants.api.network.PacketHandler;
import com.calvafen.skillplants.api.network.cts.TradeItemPacket;
import com.calvafen.skillplants.api.util.MarketCalculator;
import com.calvafen.skillplants.client.screen.BlackMarketScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.Host;

/** The black market: its screen, trades from a click to the server, the daily price shift and saving. */
class BlackMarketTest {
    /**
     * Persistent data key for a player's wealth. Tests set it on the server player, and on the
     * local player when the screen's displayed wealth matters.
     */
    private static final String WEALTH = "skillplants:wealth_value";
    /**
     * JUnit builds a new instance for each test method, so each test calls Game.host again.
     */
    private final Host host = Game.host();

    static {
        // Another mod's items, enough for a second page of the 9x5 grid.
        for (int i = 0; i < 45; i++) {
            ResourceLocation id = new ResourceLocation("market_test", "crate_" + i);
            // The containsKey check avoids registering the same id a second time when the block
            // finds it already present. 45 extra items fill one 9x5 page, pushing the tradable
            // list past a single page.
            if (!ForgeRegistries.ITEMS.containsKey(id)) ForgeRegistries.ITEMS.register(id, new Item(new Item.Properties()));
        }
    }

    private BlackMarketScreen openMarket() {
        Game.press(host, "skill.black_market");
        // assertInstanceOf fails the test if the key opened anything else and returns the screen
        // already cast.
        return assertInstanceOf(BlackMarketScreen.class, host.client.f_91080_);
    }

    /** The ids of the items drawn in the grid. */
    private static List<String> grid(BlackMarketScreen screen, int mouseX, int mouseY, List<String> log) {
        // Renders into a fresh GuiGraphics and copies its log into the caller's list for further
        // assertions. It returns the second word of each "item" line, so "item minecraft:stone 44
        // 68" yields minecraft:stone.
        GuiGraphics g = new GuiGraphics();
        screen.m_88315_(g, mouseX, mouseY, 0.0f);
        log.clear();
        log.addAll(g.log);
        return g.log.stream().filter(l -> l.startsWith("item ")).map(l -> l.split(" ")[1]).toList();
    }

    private static void type(BlackMarketScreen screen, String text) {
        // Each character is sent on its own through m_5534_ with no modifiers.
        for (char c : text.toCharArray()) screen.m_5534_(c, 0);
    }

    private static String id(Item item) {
        return ForgeRegistries.ITEMS.getKey(item).toString();
    }

    private int volume(Item item) {
        // Reads the volume by saving the data into a new tag and taking the item's id from the
        // DailyVolume compound, the same layout marketDataIsSavedAndLoadedByItemId checks.
        return BlackMarketData.get(host.overworld).m_7176_(new CompoundTag()).m_128469_("DailyVolume").m_128451_(id(item));
    }

    private static void trade(Item item, int count, boolean buying) {
        // Skips the screen and sends the packet directly, so tests can send counts and items the
        // screen would not offer, such as 0, -1 or an unknown id.
        PacketHandler.sendToServer(new TradeItemPacket(ForgeRegistries.ITEMS.getKey(item), count, buying));
    }

    /** Runs the game to the first tick of the next in-game day. */
    private void nextDay() {
        // Puts every level on the last tick of the current day using integer division: at gameTime
        // 30000, 30000/24000 = 1, and (1 + 1) * 24000 - 1 = 47999. The tick that follows then
        // reaches 48000.
        for (ServerLevel level : host.server.m_129785_()) level.gameTime = (host.overworld.gameTime / 24000 + 1) * 24000 - 1;
        host.tick();
    }

    @Test
    void marketKeyOpensAPagedGridOfTheTradableItems() {
        Game.player(host, "greed/skillplants:market");
        BlackMarketScreen screen = openMarket();
        try {
            List<String> tradable = new ArrayList<>();
            // Built in registry order with the same ban check, so it should match the grid's order
            // slot for slot.
            for (Item item : ForgeRegistries.ITEMS) if (!MarketCalculator.isBannedFromMarket(item)) tradable.add(id(item));
            // More than one page of 45 but no more than two, so the paging checks below see
            // exactly two pages.
            assertTrue(tradable.size() > 45 && tradable.size() <= 90);
            assertFalse(tradable.contains("minecraft:bedrock"));

            List<String> log = new ArrayList<>();
            assertEquals(tradable.subList(0, 45), grid(screen, 0, 0, log));
            assertTrue(log.contains("item " + tradable.get(0) + " 44 68"));
            // Slot 0 is drawn at 44,68 and slot 44 at 252,152, which gives 26 pixels per column
            // over 8 steps and 21 per row over 4 steps.
            assertTrue(log.contains("item " + tradable.get(44) + " 252 152"));
            assertTrue(log.contains("button < 44 176 18 18 inactive"));
            assertTrue(log.contains("button > 258 176 18 18"));

            // 259,177 lies inside the > button, which spans 18 by 18 from 258,176.
            assertTrue(screen.m_6375_(259, 177, 0));
            assertEquals(tradable.subList(45, tradable.size()), grid(screen, 0, 0, log));
            assertTrue(log.contains("button > 258 176 18 18 inactive"));
            // A negative scroll moves forward a page; on the last page there is nowhere to go, so
            // the event is not consumed.
            assertFalse(screen.m_6050_(100, 100, -1.0)); // past the last page
            assertTrue(screen.m_6050_(100, 100, 1.0));
            assertEquals(tradable.subList(0, 45), grid(screen, 0, 0, log));
            assertFalse(screen.m_6050_(100, 100, 1.0)); // before the first page
            assertTrue(screen.m_6050_(100, 100, -1.0));
            // Back on the second page, its first slot holds the 46th tradable item.
            assertEquals(tradable.get(45), grid(screen, 0, 0, log).get(0));
        } finally {
            // Closing the screen in finally keeps a failed assertion from leaving it open.
            host.client.m_91152_(null);
        }
    }

    @Test
    void searchMatchesNameOrIdAndEscapeClearsItBeforeClosing() {
        ServerPlayer player = Game.player(host, "greed/skillplants:market");
        player.getPersistentData().m_128405_(WEALTH, 6000);
        // Both sides need the wealth: the server checks its own copy, and the screen reads the
        // local one for the 财富 line and the price colours.
        host.localPlayer.getPersistentData().m_128405_(WEALTH, 6000);
        BlackMarketScreen screen = openMarket();
        try {
            List<String> log = new ArrayList<>();
            screen.m_6375_(259, 177, 0); // second page; a search starts again on the first
            // The click at 61,54 comes before typing; the typed text then filters the grid.
            screen.m_6375_(61, 54, 0);
            type(screen, "Dragon Egg");
            // The search here matches the item's display name.
            assertEquals(List.of("minecraft:dragon_egg"), grid(screen, 0, 0, log));

            // With a search entered, Escape clears it and keeps the screen open, so the grid
            // returns to a full first page.
            assertTrue(screen.m_7933_(GLFW.GLFW_KEY_ESCAPE, 0, 0));
            assertSame(screen, host.client.f_91080_);
            assertEquals(45, grid(screen, 0, 0, log).size());

            type(screen, "minecraft:elytra");
            // The mouse at 45,69 lies over the first slot, which is drawn at 44,68, so the tooltip
            // for that slot is drawn.
            assertEquals(List.of("minecraft:elytra"), grid(screen, 45, 69, log));
            // Exactly 6000 wealth covers the 6000 price, so the buy price shows in green.
            assertTrue(log.contains("tooltip Elytra | §a买入价: 6000 财富 | §c卖出价: 500 财富 | §7(左键买入/右键卖出/Shift批量)"));
            assertTrue(log.stream().anyMatch(l -> l.startsWith("text 财富: 6000 ")));
            assertTrue(screen.m_6375_(45, 69, 0)); // bought: the wealth comes back at once, the inventory on the tick
            host.tick();
            grid(screen, 45, 69, log);
            // After the purchase the wealth falls below the price, so the buy price turns red and
            // the sell price turns green.
            assertTrue(log.contains("tooltip Elytra | §c买入价: 6000 财富 | §a卖出价: 500 财富 | §7(左键买入/右键卖出/Shift批量)"));

            screen.m_7933_(GLFW.GLFW_KEY_ESCAPE, 0, 0);
            assertSame(screen, host.client.f_91080_);
            // With no search left, a second Escape closes the screen.
            screen.m_7933_(GLFW.GLFW_KEY_ESCAPE, 0, 0);
            assertNull(host.client.f_91080_);
        } finally {
            host.client.m_91152_(null);
        }
    }

    @Test
    void clickingAnItemBuysAndSellsOnTheServer() {
        ServerPlayer player = Game.player(host, "greed/skillplants:market");
        player.getPersistentData().m_128405_(WEALTH, 100000);
        Item iron = Items.f_42416_;
        // The prices are taken from the current modifier before any trade, so the expected wealth
        // follows whatever modifier the world starts with.
        float modifier = BlackMarketData.get(host.overworld).getModifier(iron);
        int buy = MarketCalculator.getBuyPrice(iron, modifier);
        int sell = MarketCalculator.getSellPrice(iron, modifier);
        int volume = volume(iron);
        BlackMarketScreen screen = openMarket();
        try {
            screen.m_6375_(61, 54, 0);
            type(screen, "minecraft:iron_ingot");

            // A left click with button 0 buys a single ingot.
            assertTrue(screen.m_6375_(45, 69, 0));
            assertEquals(1, player.m_150109_().m_18947_(iron));
            assertEquals(100000 - buy, host.localPlayer.getPersistentData().m_128451_(WEALTH));
            assertEquals(volume + 1, volume(iron));

            // With key mapping f_92090_ held, the clicks below trade in batches: a left click buys
            // 64 more for 65 in total, and a right click sells 64, leaving 1.
            host.client.f_91066_.f_92090_.m_7249_(true);
            screen.m_6375_(45, 69, 0);
            assertEquals(65, player.m_150109_().m_18947_(iron));
            screen.m_6375_(45, 69, 1);
            assertEquals(1, player.m_150109_().m_18947_(iron));
            host.client.f_91066_.f_92090_.m_7249_(false);
            // Released again, the right click sells the one remaining ingot.
            screen.m_6375_(45, 69, 1);

            assertEquals(0, player.m_150109_().m_18947_(iron));
            // 65 bought and 65 sold: 100000 - 65 * buy + 65 * sell.
            int wealth = 100000 - 65 * buy + 65 * sell;
            assertEquals(wealth, player.getPersistentData().m_128451_(WEALTH));
            assertEquals(wealth, host.localPlayer.getPersistentData().m_128451_(WEALTH));
            // Sales count against the day's volume, so 65 bought and 65 sold bring it back to
            // where it started.
            assertEquals(volume, volume(iron));
        } finally {
            host.client.f_91066_.f_92090_.m_7249_(false);
            host.client.m_91152_(null);
        }
    }

    @Test
    void tradesWithoutTheWealthTheItemsACountOrATradableItemAreRefused() {
        // Trades here are sent straight to the server with no screen open.
        ServerPlayer player = Game.player(host);
        player.getPersistentData().m_128405_(WEALTH, 10);
        player.m_150109_().m_36054_(new ItemStack(Items.f_42416_));
        player.m_150109_().m_36054_(new ItemStack(Items.f_41829_));
        int volume = volume(Items.f_42416_);

        trade(Items.f_42104_, 1, true); // a dragon egg costs far more than 10
        trade(Items.f_42416_, 2, false); // only one held
        trade(Items.f_42416_, 0, true);
        trade(Items.f_42416_, 0, false);
        trade(Items.f_42416_, -1, false);
        trade(Items.f_41829_, 1, false); // bedrock is banned
        // An id that is in no registry is refused as well.
        PacketHandler.sendToServer(new TradeItemPacket(new ResourceLocation("minecraft", "no_such_item"), 1, true));

        // Each trade above was refused, so wealth, inventory and volume are all unchanged.
        assertEquals(10, player.getPersistentData().m_128451_(WEALTH));
        assertEquals(0, player.m_150109_().m_18947_(Items.f_42104_));
        assertEquals(1, player.m_150109_().m_18947_(Items.f_42416_));
        assertEquals(1, player.m_150109_().m_18947_(Items.f_41829_));
        assertEquals(volume, volume(Items.f_42416_));
    }

    @Test
    void eachNewDayShiftsTradedPricesByTheirVolumeWithinTenPercent() {
        ServerPlayer player = Game.player(host);
        BlackMarketData market = BlackMarketData.get(host.overworld);
        // Starting on a fresh day clears volumes left over from earlier trades.
        nextDay();
        player.getPersistentData().m_128405_(WEALTH, 1_000_000_000);
        Item egg = Items.f_42104_, elytra = Items.f_42741_, iron = Items.f_42416_;
        float egg0 = market.getModifier(egg), elytra0 = market.getModifier(elytra), iron0 = market.getModifier(iron);

        trade(egg, 20, true); // value 5000: threshold 10, +20% capped at +10%
        trade(iron, 50, true); // value 2: threshold 500, +1%
        for (int i = 0; i < 20; i++) player.m_150109_().m_36054_(new ItemStack(elytra));
        trade(elytra, 20, false); // value 1000: threshold 10, -20% capped at -10%
        // Volume recorded in the nether's data still leaves the nether modifier at 1.0 after the
        // day turns, as checked below.
        BlackMarketData.get(host.nether).recordTrade(egg, 20);
        host.tick();
        // Trades during the day change no price; only the turn of the day applies them.
        assertEquals(egg0, market.getModifier(egg));

        nextDay();
        // 20 eggs against a threshold of 10 would be +20%, capped at +10%, so ×1.1.
        assertEquals(egg0 * 1.1f, market.getModifier(egg), 1e-6f);
        assertEquals(elytra0 * 0.9f, market.getModifier(elytra), 1e-6f);
        // 50 ingots against a threshold of 500 give 50/500 × 10% = +1%, so ×1.01.
        assertEquals(iron0 * (1.0f + 50f / 500 * 0.1f), market.getModifier(iron), 1e-6f);
        assertEquals(1.0f, BlackMarketData.get(host.nether).getModifier(egg));

        // The day's volumes were cleared: a day without trades leaves the prices.
        float egg1 = market.getModifier(egg);
        nextDay();
        assertEquals(egg1, market.getModifier(egg));
    }

    @Test
    void marketDataIsSavedAndLoadedByItemId() {
        ServerPlayer player = Game.player(host);
        player.getPersistentData().m_128405_(WEALTH, 1_000_000_000);
        // Two eggs on the first day shift the egg modifier when the day turns, so it is no longer
        // 1.0.
        trade(Items.f_42104_, 2, true);
        nextDay();
        // Three gold ingots on the new day stay in DailyVolume until the next shift.
        trade(Items.f_42417_, 3, true);
        BlackMarketData market = BlackMarketData.get(host.overworld);

        DimensionDataStorage storage = host.overworld.m_8895_();
        storage.save();
        // The data is saved under the name skillplants_black_market, with modifiers and volumes
        // keyed by item id string.
        CompoundTag tag = storage.savedTag("skillplants_black_market");
        assertEquals(market.getModifier(Items.f_42104_), tag.m_128469_("Modifiers").m_128457_("minecraft:dragon_egg"));
        assertEquals(3, tag.m_128469_("DailyVolume").m_128451_("minecraft:gold_ingot"));

        DimensionDataStorage restarted = new DimensionDataStorage();
        restarted.setSavedTag("skillplants_black_market", tag);
        // A new storage loads the tag through BlackMarketData's constructors, giving a separate
        // object built only from the saved data.
        BlackMarketData loaded = restarted.m_164861_(BlackMarketData::new, BlackMarketData::new, "skillplants_black_market");
        assertNotSame(market, loaded);
        assertEquals(market.getModifier(Items.f_42104_), loaded.getModifier(Items.f_42104_));
        // A default 1.0 would mean the modifier was not loaded.
        assertNotEquals(1.0f, loaded.getModifier(Items.f_42104_));
        loaded.processDailyMarketShift();
        // The volume also survived the load: 3/500 × 10% gives gold ×1.0006 once the loaded data
        // shifts.
        assertEquals(market.getModifier(Items.f_42417_) * (1.0f + 3f / 500 * 0.1f), loaded.getModifier(Items.f_42417_), 1e-6f);
    }
}
