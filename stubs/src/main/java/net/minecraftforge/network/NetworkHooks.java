// Stand-in for Forge net.minecraftforge.network.NetworkHooks: the entity spawn packet is an empty placeholder
// (no real connection exists in the stand-in).
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new Packet<ClientGamePacketListener>() {
        };
    }
}
