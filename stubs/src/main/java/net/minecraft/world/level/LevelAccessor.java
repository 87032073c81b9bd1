// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.LevelAccessor: only the member the mod calls.
package net.minecraft.world.level;

public interface LevelAccessor {
    /** isClientSide() */
    boolean m_5776_();
}
