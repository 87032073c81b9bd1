// Stand-in for Minecraft 1.20.1 net.minecraft.sounds.SoundEvent: a sound identified by its id.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;

    SoundEvent(ResourceLocation location) {
        this.location = location;
    }

    /** getLocation */
    public ResourceLocation m_11660_() {
        return location;
    }
}
