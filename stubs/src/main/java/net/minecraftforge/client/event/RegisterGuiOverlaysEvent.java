// Stand-in for Forge net.minecraftforge.client.event.RegisterGuiOverlaysEvent: mod-bus event collecting HUD
// overlays under the active mod's namespace; a duplicate id throws, as in Forge 1.20.1.
package net.minecraftforge.client.event;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

public class RegisterGuiOverlaysEvent extends Event {
    private final Map<ResourceLocation, IGuiOverlay> overlays;

    public RegisterGuiOverlaysEvent(Map<ResourceLocation, IGuiOverlay> overlays) {
        this.overlays = overlays;
    }

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        ResourceLocation key = new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), id);
        if (overlays.containsKey(key)) {
            throw new IllegalArgumentException("Overlay already registered: " + key);
        }
        overlays.put(key, overlay);
    }
}
