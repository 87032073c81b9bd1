// Stand-in for Forge net.minecraftforge.event.entity.living.ShieldBlockEvent: a shield blocks damage
// (only getEntity is read).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class ShieldBlockEvent extends LivingEvent {
    public ShieldBlockEvent(LivingEntity blocker, DamageSource source, float blocked) {
        super(blocker);
    }
}
