// Stand-in for Minecraft 1.20.1 net.minecraft.core.particles.SimpleParticleType: a parameterless
// particle type that is its own ParticleOptions; toString() gives its id.
package net.minecraft.core.particles;

public class SimpleParticleType implements ParticleOptions {
    private final String id;

    SimpleParticleType(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
