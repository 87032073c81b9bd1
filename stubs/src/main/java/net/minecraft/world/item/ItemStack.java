// Stand-in for Minecraft 1.20.1 net.minecraft.world.item.ItemStack: an item, a count and a damage
// value; only the members the mod and the other stand-ins call.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Void) null);

    private final Item item;
    private int count;
    private int damage;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    private ItemStack(Void unused) {
        this.item = null;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    /** getItem: AIR for an empty stack. */
    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    /** getCount */
    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    /** setCount */
    public void m_41764_(int count) {
        this.count = count;
    }

    /** shrink */
    public void m_41774_(int n) {
        m_41764_(count - n);
    }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        return copy;
    }

    /** is(Item) */
    public boolean m_150930_(Item item) {
        return m_41720_() == item;
    }

    /** isDamageableItem */
    public boolean m_41763_() {
        return !m_41619_() && item.maxDamage() > 0;
    }

    /** getDamageValue */
    public int m_41773_() {
        return damage;
    }

    /** getMaxDamage */
    public int m_41776_() {
        return m_41720_().maxDamage();
    }

    /**
     * hurtAndBreak: adds damage (not on the client, not for creative players); when the damage
     * reaches the maximum the callback runs, the stack shrinks by one and its damage resets.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.m_9236_().f_46443_ || (entity instanceof Player player && player.m_7500_()) || !m_41763_()) {
            return;
        }
        damage += amount;
        if (damage >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            damage = 0;
        }
    }

    /** Forge IForgeItemStack.hasCraftingRemainingItem */
    public boolean hasCraftingRemainingItem() {
        return m_41720_().hasCraftingRemainingItem();
    }
}
