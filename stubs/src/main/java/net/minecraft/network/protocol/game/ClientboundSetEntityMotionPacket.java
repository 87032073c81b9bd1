// Stand-in for Minecraft 1.20.1 net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket:
// records the entity and its motion at creation.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClientboundSetEntityMotionPacket implements Packet<ClientGamePacketListener> {
    private final Entity entity;
    private final Vec3 motion;

    public ClientboundSetEntityMotionPacket(Entity entity) {
        this.entity = entity;
        this.motion = entity.m_20184_();
    }
}
