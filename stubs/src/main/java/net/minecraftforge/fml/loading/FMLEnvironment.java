// Stand-in for Forge net.minecraftforge.fml.loading.FMLEnvironment: the stand-in host is a physical client.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;
}
