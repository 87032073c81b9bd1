// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.material.Fluids: the fluids the buckets hold.
package net.minecraft.world.level.material;

public class Fluids {
    /** EMPTY (the empty bucket's fluid) */
    public static final Fluid f_76191_ = new Fluid() {
    };
    /** WATER */
    public static final Fluid f_76193_ = new Fluid() {
    };
    /** LAVA */
    public static final Fluid f_76195_ = new Fluid() {
    };
}
