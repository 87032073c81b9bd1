// Stand-in for Minecraft 1.20.1 net.minecraft.client.Options: only the two key mappings the mod reads.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public class Options {
    /** keyJump */
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", GLFW.GLFW_KEY_SPACE, "key.categories.movement");
    /** keyShift */
    public final KeyMapping f_92090_ = new KeyMapping("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, "key.categories.movement");
}
