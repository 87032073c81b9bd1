/*
 * Shows a paged, searchable grid of every registered item that MarketCalculator does not ban,
 * along with the player's wealth and each item's buy and sell price, and sends a trade request to
 * the server when a slot is clicked. Setup builds the item list once and wires up the search box
 * and page buttons. Each search edit refilters filteredItems and returns to page 0. Rendering and
 * click handling map the same slice of filteredItems onto the same 9 by 5 slot layout using
 * currentPage, so the two must change together. Nothing is traded locally; each click only sends a
 * TradeItemPacket.
 */
package com.calvafen.skillplants.client.screen;

import com.calvafen.skillplants.api.network.PacketHandler;
import com.calvafen.skillplants.api.network.cts.TradeItemPacket;
import com.calvafen.skillplants.api.util.MarketCalculator;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.lwjgl.glfw.GLFW;

public class BlackMarketScreen extends Screen {
    private static final ResourceLocation TEXTURE = new ResourceLocation("skillplants", "textures/gui/market.png");

    private EditBox searchBox;
    private Button btnPrev, btnNext;

    /**
     * allValidItems is the unfiltered source. filteredItems is replaced by a new list on every
     * search and is never edited in place.
     */
    private final List<Item> allValidItems = new ArrayList<>();
    private List<Item> filteredItems = new ArrayList<>();

    private int currentPage = 0;
    private final int columns = 9;
    private final int rows = 5;
    /**
     * That gives 45 items per page. The slot spacing used in rendering and clicking assumes this 9
     * by 5 shape.
     */
    private final int itemsPerPage = columns * rows;

    private int guiLeft, guiTop;
    private final int xSize = 256;
    private final int ySize = 168;

    public BlackMarketScreen() { super(Component.m_237113_("黑市")); }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Centers the 256 by 168 panel. Every widget and slot position below is an offset from
        // guiLeft and guiTop.
        this.guiLeft = (this.f_96543_ - xSize) / 2;
        this.guiTop = (this.f_96544_ - ySize) / 2;

        // Clearing first keeps the list from holding duplicates if this setup runs again on the
        // same screen.
        allValidItems.clear();
        for (Item item : ForgeRegistries.ITEMS) {
            if (!MarketCalculator.isBannedFromMarket(item)) allValidItems.add(item);
        }
        filteredItems = new ArrayList<>(allValidItems);

        // 输入框位于物品槽位上方
        this.searchBox = new EditBox(this.f_96547_, this.guiLeft + 28, this.guiTop + 17, 215, 12, Component.m_237113_("搜索物品"));
        this.searchBox.m_94182_(false);
        this.searchBox.m_257771_(Component.m_237113_("搜索..."));
        this.searchBox.m_94202_(0xFFFFFF);
        this.searchBox.setFGColor(0x808080);
        // Every change to the text refilters the list through updateSearch.
        this.searchBox.m_94151_(this::updateSearch);
        this.m_142416_(this.searchBox);

        // 翻页按钮
        // 按钮Y：guiTop + 140
        this.btnPrev = Button.m_253074_(Component.m_237113_("<"), b -> changePage(-1)).m_252987_(guiLeft + 12, guiTop + 140, 18, 18).m_253136_();
        this.btnNext = Button.m_253074_(Component.m_237113_(">"), b -> changePage(1)).m_252987_(guiLeft + xSize - 30, guiTop + 140, 18, 18).m_253136_();
        this.m_142416_(btnPrev);
        this.m_142416_(btnNext);

        // Sets the initial enabled state of the buttons from the full item count.
        updateButtons();
    }

    private void updateSearch(String query) {
        // Blank or whitespace-only input restores the full list. Any other query is a
        // case-insensitive substring test, first against the display name and then against the
        // registry id string, so "stone" can match an id such as minecraft:stone.
        if (query.trim().isEmpty()) {
            this.filteredItems = new ArrayList<>(allValidItems);
        } else {
            String lowerQuery = query.toLowerCase().trim();

            this.filteredItems = allValidItems.stream().filter(item -> {
                String displayName = item.m_41466_().getString().toLowerCase();
                if (displayName.contains(lowerQuery)) {
                    return true;
                }

                ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
                return id != null && id.toString().toLowerCase().contains(lowerQuery);
            }).collect(Collectors.toList());
        }

        // Returning to page 0 is needed because the new list may have fewer pages than the current
        // index, and rendering would then start past its end and draw nothing.
        this.currentPage = 0;
        updateButtons();
    }



    /**
     * There is no bounds check here. The buttons' enabled state and the scroll handler's own
     * checks keep currentPage in range.
     */
    private void changePage(int dir) {
        currentPage += dir;
        updateButtons();
    }

    private void updateButtons() {
        // For example, 100 items gives ceil(100/45) = 3 pages, indexed 0 to 2, so next is enabled
        // only below page 2. With no items, maxPages is 0 and both buttons are disabled.
        int maxPages = (int) Math.ceil((double) filteredItems.size() / itemsPerPage);
        btnPrev.f_93623_ = currentPage > 0;
        btnNext.f_93623_ = currentPage < maxPages - 1;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Keys go to the search box only while it has focus; otherwise the default handling
        // applies.
        if (searchBox.m_93696_()) {
            // Escape works in two stages: the first press clears any text, and a press on an empty
            // box drops focus and closes the screen.
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                if (!searchBox.m_94155_().isEmpty()) {
                    // 如果有内容，清空内容
                    searchBox.m_94144_("");
                    return true;
                } else {
                    // 1. 取消输入框焦点
                    searchBox.m_93692_(false);
                    // 2. 关闭界面
                    this.m_7379_();
                    return true;
                }
            }

            if (searchBox.m_7933_(keyCode, scanCode, modifiers)) {
                return true;
            }

            // 拦截 E 键
            if (keyCode == GLFW.GLFW_KEY_E) {
                return true;
            }
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draw order matters: the background, panel texture and wealth come first, then the
        // widgets through super, and the item slots and tooltip last so they sit on top.
        this.m_280273_(graphics);
        graphics.m_280218_(TEXTURE, guiLeft, guiTop, 0, 0, xSize, ySize);

        // === 居中绘制财富值 ===
        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            CompoundTag data = this.f_96541_.f_91074_.getPersistentData();
            int wealth = data.m_128451_("skillplants:wealth_value");
            String wealthText = "财富: " + wealth;
            int textWidth = this.f_96547_.m_92895_(wealthText);

            // The text is centered in the panel, so a string 60 pixels wide starts at guiLeft +
            // 98.
            graphics.m_280488_(this.f_96547_, wealthText, guiLeft + (xSize - textWidth) / 2, guiTop + 145, 0xFFFF00);
        }

        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        // --- 绘制物品格子 ---
        int startX = guiLeft + 12;
        int startY = guiTop + 32;

        int slotSpacingX = 26;
        int slotSpacingY = 21;

        int startIndex = currentPage * itemsPerPage;
        int endIndex = Math.min(startIndex + itemsPerPage, filteredItems.size());

        // Only the current page's slice is drawn. For example, on page 1 index 47 has indexOnPage
        // 2, which is column 2, row 0, drawn at startX + 52, startY.
        for (int i = startIndex; i < endIndex; i++) {
            Item item = filteredItems.get(i);
            int indexOnPage = i - startIndex;
            int col = indexOnPage % columns;
            int row = indexOnPage / columns;

            int renderX = startX + col * slotSpacingX;
            int renderY = startY + row * slotSpacingY;

            ItemStack renderStack = new ItemStack(item);
            graphics.m_280480_(renderStack, renderX, renderY);
            graphics.m_280370_(this.f_96547_, renderStack, renderX, renderY);

            // Hover uses only the 16 by 16 item area, not the whole 26 by 21 cell, so the gaps
            // between slots show no tooltip.
            if (mouseX >= renderX && mouseX < renderX + 16 && mouseY >= renderY && mouseY < renderY + 16) {
                renderItemTooltip(graphics, mouseX, mouseY, item);
            }
        }

    }

    private void renderItemTooltip(GuiGraphics graphics, int mouseX, int mouseY, Item item) {
        List<Component> tooltip = new ArrayList<>();
        tooltip.add(item.m_41466_());

        // Both prices are for one item at multiplier 1.0F, even though a shift click trades 64.
        int buyPrice = MarketCalculator.getBuyPrice(item, 1.0F);
        int sellPrice = MarketCalculator.getSellPrice(item, 1.0F);

        int playerWealth = 0;
        boolean hasItemInInventory = false;

        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            CompoundTag data = this.f_96541_.f_91074_.getPersistentData();
            playerWealth = data.m_128451_("skillplants:wealth_value");
            hasItemInInventory = hasItemInInventory(this.f_96541_.f_91074_, item);
        }

        // §a and §c are the green and red formatting codes. Buy shows green when wealth covers the
        // one-item price, and sell shows green when the player holds at least one of the item.
        String buyColor = (playerWealth >= buyPrice) ? "§a" : "§c";
        String sellColor = hasItemInInventory ? "§a" : "§c";

        tooltip.add(Component.m_237113_(buyColor + "买入价: " + buyPrice + " 财富"));
        tooltip.add(Component.m_237113_(sellColor + "卖出价: " + sellPrice + " 财富"));
        tooltip.add(Component.m_237113_("§7(左键买入/右键卖出/Shift批量)"));

        graphics.m_280666_(this.f_96547_, tooltip, mouseX, mouseY);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Widgets such as the page buttons get the click first; slots are hit-tested only if none
        // of them consumed it.
        if (super.m_6375_(mouseX, mouseY, button)) return true;

        // This layout must match the one in rendering, or clicks would hit different items from
        // the ones drawn.
        int startX = guiLeft + 12;
        int startY = guiTop + 32;
        int slotSpacingX = 26;
        int slotSpacingY = 21;

        int startIndex = currentPage * itemsPerPage;
        int endIndex = Math.min(startIndex + itemsPerPage, filteredItems.size());

        for (int i = startIndex; i < endIndex; i++) {
            int indexOnPage = i - startIndex;
            int col = indexOnPage % columns;
            int row = indexOnPage / columns;
            int slotX = startX + col * slotSpacingX;
            int slotY = startY + row * slotSpacingY;

            if (mouseX >= slotX && mouseX < slotX + 16 && mouseY >= slotY && mouseY < slotY + 16) {
                Item item = filteredItems.get(i);
                ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(item);

                boolean isShiftDown = Screen.m_96638_();
                // Shift sends 64 instead of 1. Button 0 (left) buys, and any other button, right
                // or middle, sells.
                int count = isShiftDown ? 64 : 1;
                boolean isBuying = (button == 0);

                // An item without a registry key sends nothing, but the click is still reported as
                // handled.
                if (itemId != null) {
                    // Send to Server
                    PacketHandler.sendToServer(new TradeItemPacket(itemId, count, isBuying));
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int maxPages = (int) Math.ceil((double) filteredItems.size() / itemsPerPage);
        // Scrolling up goes back a page and scrolling down goes forward, staying within 0 to
        // maxPages - 1. At either end the event falls through to super.
        if (delta > 0 && currentPage > 0) { changePage(-1); return true; }
        if (delta < 0 && currentPage < maxPages - 1) { changePage(1); return true; }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7043_() { return false; }

    private boolean hasItemInInventory(Player player, Item item) {
        // Checks two of the inventory's stack lists, skips empty stacks and returns true at the
        // first stack of this item.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (!stack.m_41619_() && stack.m_150930_(item)) return true;
        }
        for (ItemStack stack : player.m_150109_().f_35976_) {
            if (!stack.m_41619_() && stack.m_150930_(item)) return true;
        }
        return false;
    }
}
