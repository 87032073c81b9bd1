// Stand-in for Minecraft 1.20.1 net.minecraft.client.player.LocalPlayer: the client's player (shares only
// its UUID with the server player) with its movement input.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    /** input */
    public Input f_108618_ = new Input();

    public LocalPlayer(ClientLevel level, UUID id) {
        super(level, id);
    }
}
