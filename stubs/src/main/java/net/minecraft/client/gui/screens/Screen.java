// Stand-in for Minecraft 1.20.1 net.minecraft.client.gui.screens.Screen: holds the widgets added with
// m_142416_, passes render, clicks, keys and typed characters to them, closes on Escape. Only the members the
// mod calls plus the init entry m_6575_ used by Minecraft.m_91152_ and charTyped for the player's typing.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public abstract class Screen {
    /** title */
    protected final Component f_96539_;
    /** minecraft */
    protected Minecraft f_96541_;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    /** font */
    protected Font f_96547_;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** init(Minecraft, width, height): sets the fields, clears the widgets and runs m_7856_. */
    public void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        this.widgets.clear();
        m_7856_();
    }

    /** init */
    protected void m_7856_() {
    }

    /** addRenderableWidget (GuiEventListener & Renderable & NarratableEntry collapsed into AbstractWidget). */
    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** render: renders every widget in the order added. */
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) {
            widget.m_88315_(g, mouseX, mouseY, partialTick);
        }
    }

    /** renderBackground: the translucent in-game backdrop, recorded as a fill. */
    public void m_280273_(GuiGraphics g) {
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    /** keyPressed: Escape closes; other keys go to the focused widget. */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            m_7379_();
            return true;
        }
        for (AbstractWidget widget : widgets) {
            if (widget.m_93696_()) {
                return widget.m_7933_(keyCode, scanCode, modifiers);
            }
        }
        return false;
    }

    /** charTyped: goes to the focused widget. */
    public boolean m_5534_(char c, int modifiers) {
        for (AbstractWidget widget : widgets) {
            if (widget.m_93696_()) {
                return widget.m_5534_(c, modifiers);
            }
        }
        return false;
    }

    /** onClose: sets the Minecraft screen to null. */
    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    /** mouseClicked: the first widget that takes the click gets the focus; true if one took it. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : widgets) {
            if (widget.m_6375_(mouseX, mouseY, button)) {
                for (AbstractWidget other : widgets) {
                    if (other != widget) {
                        other.m_93692_(false);
                    }
                }
                widget.m_93692_(true);
                return true;
            }
        }
        return false;
    }

    /** mouseScrolled: the stand-in widgets do not scroll. */
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    /** isPauseScreen */
    public boolean m_7043_() {
        return true;
    }

    /** hasShiftDown: the stand-in reads the sneak key mapping (left shift by default). */
    public static boolean m_96638_() {
        return Minecraft.m_91087_().f_91066_.f_92090_.m_90857_();
    }
}
