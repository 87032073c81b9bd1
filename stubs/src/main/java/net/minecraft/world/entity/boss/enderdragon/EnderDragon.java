// Stand-in for Minecraft 1.20.1 net.minecraft.world.entity.boss.enderdragon.EnderDragon: only the type
// (a Mob and an Enemy of dragon size).
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public class EnderDragon extends Mob implements Enemy {
    public EnderDragon(EntityType<? extends EnderDragon> type, Level level) {
        super(type, level);
        this.width = 16.0F;
        this.height = 8.0F;
        this.eyeHeight = 8.0F * 0.85F;
    }
}
