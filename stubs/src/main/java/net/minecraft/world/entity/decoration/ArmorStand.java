// Stand-in for Minecraft 1.20.1 net.minecraft.world.entity.decoration.ArmorStand: a living entity of
// armour-stand size (the mod uses only Entity members on it).
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    public ArmorStand(EntityType<? extends ArmorStand> type, Level level) {
        super(type, level);
        this.width = 0.5F;
        this.height = 1.975F;
        this.eyeHeight = 1.975F * 0.85F;
    }
}
