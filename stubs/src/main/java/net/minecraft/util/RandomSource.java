// Stand-in for Minecraft 1.20.1 net.minecraft.util.RandomSource: random numbers, only the members the mod
// calls plus create() for the entities and levels that own one.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** create: a new unseeded source. */
    static RandomSource m_216327_() {
        Random random = new Random();
        return new RandomSource() {
            @Override
            public double m_188500_() {
                return random.nextDouble();
            }

            @Override
            public float m_188501_() {
                return random.nextFloat();
            }
        };
    }

    /** nextDouble */
    double m_188500_();

    /** nextFloat */
    float m_188501_();
}
