// Stand-in for Minecraft 1.20.1 net.minecraft.world.entity.player.Player: inventory, food, item cooldowns,
// ender chest, menus, chat/action-bar logs and the creative / fall-flying flags in fields. Its tick posts
// PlayerTickEvent START and END around the living tick, as Forge does.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    /** Chat messages received (Component.getString()), oldest first. */
    public final List<String> chat = new ArrayList<>();
    /** Action-bar messages received (Component.getString()), oldest first. */
    public final List<String> actionBar = new ArrayList<>();
    /** Game mode stand-in: true = creative. */
    public boolean creative;

    private final Inventory inventory = new Inventory(this);
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final PlayerEnderChestContainer enderChest = new PlayerEnderChestContainer();
    /** inventoryMenu */
    public final InventoryMenu f_36095_;
    /** containerMenu: the open menu, the inventory menu when none is open. */
    public AbstractContainerMenu f_36096_;

    protected Player(Level level, UUID id) {
        super(null, level);
        this.uuid = id;
        this.eyeHeight = 1.62F;
        this.f_36095_ = new InventoryMenu(inventory, !level.f_46443_, this);
        this.f_36096_ = f_36095_;
    }

    /** tick: PlayerTickEvent START, the living tick, food (server) and item cooldowns, PlayerTickEvent END. */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        if (!m_9236_().f_46443_) {
            foodData.m_38710_(this);
        }
        cooldowns.m_41518_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /** sendSystemMessage: appended to the chat log. */
    public void m_213846_(Component msg) {
        chat.add(msg.getString());
    }

    /** displayClientMessage: appended to the action-bar log (actionBar true) or the chat log. */
    public void m_5661_(Component msg, boolean actionBar) {
        (actionBar ? this.actionBar : chat).add(msg.getString());
    }

    /** getInventory */
    public Inventory m_150109_() {
        return inventory;
    }

    /** getFoodData */
    public FoodData m_36324_() {
        return foodData;
    }

    /** getCooldowns */
    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    /** getEnderChestInventory */
    public PlayerEnderChestContainer m_36327_() {
        return enderChest;
    }

    /** causeFoodExhaustion: not for creative players, server side only. */
    public void m_36399_(float exhaustion) {
        if (!creative && !m_9236_().f_46443_) {
            foodData.m_38703_(exhaustion);
        }
    }

    /** isCreative */
    public boolean m_7500_() {
        return creative;
    }

    /** startFallFlying */
    public void m_36320_() {
        this.fallFlying = true;
    }

    /** stopFallFlying */
    public void m_36321_() {
        this.fallFlying = false;
    }

    /** drop(stack, traceItem): the stack as an ItemEntity at eye height - 0.3, added to the level. */
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        if (stack.m_41619_()) {
            return null;
        }
        ItemEntity entity = new ItemEntity(m_9236_(), m_20185_(), m_146892_().f_82480_ - 0.3, m_20189_(), stack);
        m_9236_().m_7967_(entity);
        return entity;
    }

    /** getItemBySlot: the selected hotbar slot, the offhand or an armour slot of the inventory. */
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.f_35974_.get(inventory.f_35977_);
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(armorIndex(slot));
        };
    }

    /** setItemSlot: into the inventory, as vanilla. */
    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(armorIndex(slot), stack);
        }
    }

    private static int armorIndex(EquipmentSlot slot) {
        return switch (slot) {
            case FEET -> 0;
            case LEGS -> 1;
            case CHEST -> 2;
            default -> 3;
        };
    }
}
