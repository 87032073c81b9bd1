// Stand-in for Forge net.minecraftforge.client.gui.overlay.ForgeGui: the in-game GUI handed to overlays
// (the mod uses none of its members).
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
    public ForgeGui() {
    }
}
