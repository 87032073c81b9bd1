// Stand-in for Forge net.minecraftforge.event.entity.player.PlayerInteractEvent: right clicks with the item in
// a hand and on a block (the level is the player's level).
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Cancelable;

public class PlayerInteractEvent extends PlayerEvent {
    private final ItemStack itemStack;

    protected PlayerInteractEvent(Player player, ItemStack itemStack) {
        super(player);
        this.itemStack = itemStack;
    }

    public Level getLevel() {
        return getEntity().m_9236_();
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    @Cancelable
    public static class RightClickItem extends PlayerInteractEvent {
        private final InteractionHand hand;

        public RightClickItem(Player player, InteractionHand hand) {
            super(player, player.m_21120_(hand));
            this.hand = hand;
        }

        public InteractionHand getHand() {
            return hand;
        }
    }

    @Cancelable
    public static class RightClickBlock extends PlayerInteractEvent {
        private InteractionResult cancellationResult = InteractionResult.PASS;

        /**
         * Ignores pos, so this stub has no getPos or getHand, while Forge's RightClickBlock
         * carries the position, hand and hit face.
         */
        public RightClickBlock(Player player, BlockPos pos, ItemStack itemStack) {
            super(player, itemStack);
        }

        public InteractionResult getCancellationResult() {
            return cancellationResult;
        }

        public void setCancellationResult(InteractionResult result) {
            cancellationResult = result;
        }
    }
}
