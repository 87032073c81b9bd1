// Stand-in for Minecraft 1.20.1 net.minecraft.client.player.Input: the local player's movement input,
// set by tests and the host.
package net.minecraft.client.player;

public class Input {
    /** leftImpulse */
    public float f_108566_;
    /** forwardImpulse */
    public float f_108567_;
    /** jumping */
    public boolean f_108572_;
    /** shiftKeyDown */
    public boolean f_108573_;
}
