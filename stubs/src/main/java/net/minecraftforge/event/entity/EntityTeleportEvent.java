// Stand-in for Forge net.minecraftforge.event.entity.EntityTeleportEvent: only the ender pearl teleport
// (the target position is not kept: nothing reads it).
package net.minecraftforge.event.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class EntityTeleportEvent extends EntityEvent {
    public EntityTeleportEvent(Entity entity, double targetX, double targetY, double targetZ) {
        super(entity);
    }

    public static class EnderPearl extends EntityTeleportEvent {
        private float attackDamage;

        public EnderPearl(ServerPlayer entity, double targetX, double targetY, double targetZ, float attackDamage) {
            super(entity, targetX, targetY, targetZ);
            this.attackDamage = attackDamage;
        }

        public float getAttackDamage() {
            return attackDamage;
        }

        public void setAttackDamage(float attackDamage) {
            this.attackDamage = attackDamage;
        }
    }
}
