// Stand-in for Minecraft 1.20.1 net.minecraft.world.entity.player.Inventory: 36 main slots, 4 armour slots
// and the offhand (container slots 0-35, 36-39, 40), only the members the mod calls.
package net.minecraft.world.entity.player;

import java.util.function.Predicate;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    /** items (36 main slots, 0-8 the hotbar) */
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    /** armor (feet, legs, chest, head) */
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    /** offhand */
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    /** selected hotbar slot */
    public int f_35977_;

    public Inventory(Player player) {
    }

    /**
     * add: merges into stacks of the same item, then fills empty main slots (at most 64 per slot, 1 for
     * damageable items); true when the whole stack went in (the stack is then empty), false otherwise (the
     * stack keeps what did not fit). Placed stacks are new stacks of the item (no damage value kept).
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        int max = stack.m_41763_() ? 1 : 64;
        for (ItemStack slot : f_35974_) {
            if (!slot.m_41619_() && slot.m_41720_() == stack.m_41720_() && slot.m_41613_() < max) {
                int moved = Math.min(max - slot.m_41613_(), stack.m_41613_());
                slot.m_41764_(slot.m_41613_() + moved);
                stack.m_41774_(moved);
                if (stack.m_41619_()) {
                    return true;
                }
            }
        }
        for (int i = 0; i < f_35974_.size(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                int moved = Math.min(max, stack.m_41613_());
                f_35974_.set(i, new ItemStack(stack.m_41720_(), moved));
                stack.m_41774_(moved);
                if (stack.m_41619_()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * clearOrCountMatchingItems: removes up to max matching items (all for max &lt; 0; max 0 only counts)
     * from this inventory, then from craftSlots; returns how many.
     */
    public int m_36022_(Predicate<ItemStack> filter, int max, Container craftSlots) {
        boolean simulate = max == 0;
        int count = clearOrCount(this, filter, max, simulate);
        count += clearOrCount(craftSlots, filter, max - count, simulate);
        return count;
    }

    private static int clearOrCount(Container container, Predicate<ItemStack> filter, int max, boolean simulate) {
        int count = 0;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_() || !filter.test(stack)) {
                continue;
            }
            int taken = simulate ? stack.m_41613_()
                    : (max - count < 0 ? stack.m_41613_() : Math.min(max - count, stack.m_41613_()));
            if (!simulate) {
                stack.m_41774_(taken);
                if (taken > 0 && stack.m_41619_()) {
                    container.m_6836_(i, ItemStack.f_41583_);
                }
            }
            count += taken;
        }
        return count;
    }

    /** getContainerSize */
    @Override
    public int m_6643_() {
        return f_35974_.size() + f_35975_.size() + f_35976_.size();
    }

    /** getItem */
    @Override
    public ItemStack m_8020_(int slot) {
        NonNullList<ItemStack> list = listOf(slot);
        return list == null ? ItemStack.f_41583_ : list.get(indexIn(slot));
    }

    /** setItem */
    @Override
    public void m_6836_(int slot, ItemStack stack) {
        NonNullList<ItemStack> list = listOf(slot);
        if (list != null) {
            list.set(indexIn(slot), stack);
        }
    }

    private NonNullList<ItemStack> listOf(int slot) {
        if (slot < 0) return null;
        if (slot < 36) return f_35974_;
        if (slot < 40) return f_35975_;
        if (slot < 41) return f_35976_;
        return null;
    }

    private static int indexIn(int slot) {
        return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
    }
}
