// Stand-in for Minecraft 1.20.1 net.minecraft.core.particles.ParticleOptions: a particle to spawn;
// toString() gives the particle type's id.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
