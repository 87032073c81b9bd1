// Stand-in for Minecraft 1.20.1 net.minecraft.client.Minecraft: the client singleton as plain state (player,
// level, screen, options, font); only the members the mod calls. The host sets f_91074_ and f_91073_.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;

    /** player */
    public LocalPlayer f_91074_;
    /** level */
    public ClientLevel f_91073_;
    /** screen */
    public Screen f_91080_;
    /** options */
    public final Options f_91066_ = new Options();
    /** font */
    public final Font f_91062_ = new Font();

    private Minecraft() {
    }

    /** getInstance: created on the first call. */
    public static synchronized Minecraft m_91087_() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    /** setScreen: sets the screen and initialises it with the window size 320x240; null closes it. */
    public void m_91152_(Screen screen) {
        this.f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, 320, 240);
        }
    }
}
