// Stand-in for Minecraft 1.20.1 net.minecraft.world.item.ElytraItem: the elytra.
package net.minecraft.world.item;

public class ElytraItem extends Item {
    public ElytraItem(Item.Properties properties) {
        super(properties);
    }

    /** isFlyEnabled: not broken, i.e. at least one durability point left. */
    public static boolean m_41140_(ItemStack stack) {
        return stack.m_41773_() < stack.m_41776_() - 1;
    }
}
