// Stand-in for Forge net.minecraftforge.event.entity.living.LivingDropsEvent: a dead entity's drops
// (only the members the mod reads).
package net.minecraftforge.event.entity.living;

import java.util.Collection;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingDropsEvent extends LivingEvent {
    private final DamageSource source;

    /**
     * Ignores drops, lootingLevel and recentlyHit, which Forge stores and returns.
     */
    public LivingDropsEvent(LivingEntity entity, DamageSource source, Collection<ItemEntity> drops, int lootingLevel,
                            boolean recentlyHit) {
        super(entity);
        this.source = source;
    }

    public DamageSource getSource() {
        return source;
    }
}
