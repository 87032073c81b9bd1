// Stand-in for Minecraft 1.20.1 net.minecraft.client.gui.components.EditBox: a text value (max 32 chars, as
// vanilla) whose responder runs on every value change; typed characters are appended and Backspace deletes the
// last character while focused.
// Rendering records the value (or the hint when empty and unfocused) as text. Only the members the mod calls.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private final int maxLength = 32;
    private boolean bordered = true;
    private Component hint;
    private int textColor = 0xE0E0E0;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component narration) {
        super(x, y, width, height, narration);
        this.font = font;
    }

    /** setBordered */
    public void m_94182_(boolean bordered) {
        this.bordered = bordered;
    }

    /** setHint */
    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    /** setTextColor */
    public void m_94202_(int color) {
        this.textColor = color;
    }

    /** setResponder */
    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    /** getValue */
    public String m_94155_() {
        return value;
    }

    /** setValue: calls the responder, as vanilla does on every set. */
    public void m_94144_(String text) {
        this.value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        onValueChange();
    }

    private void onValueChange() {
        if (responder != null) {
            responder.accept(value);
        }
    }

    /** keyPressed: Backspace removes the last character while focused and visible. */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!f_93624_ || !m_93696_()) {
            return false;
        }
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
            if (!value.isEmpty()) {
                value = value.substring(0, value.length() - 1);
                onValueChange();
            }
            return true;
        }
        return false;
    }

    /** charTyped: appends the character while focused and visible (up to the max length). */
    @Override
    public boolean m_5534_(char c, int modifiers) {
        if (!f_93624_ || !m_93696_()) {
            return false;
        }
        if (value.length() < maxLength) {
            value += c;
            onValueChange();
        }
        return true;
    }

    /** A click inside focuses the box (the screen unfocuses the others). */
    @Override
    protected void onClick(double mouseX, double mouseY) {
        m_93692_(true);
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (bordered) {
            g.m_280509_(getX() - 1, getY() - 1, getX() + width + 1, getY() + height + 1, 0xFFA0A0A0);
            g.m_280509_(getX(), getY(), getX() + width, getY() + height, 0xFF000000);
        }
        if (value.isEmpty() && hint != null && !m_93696_()) {
            g.m_280614_(font, hint, getX(), getY(), textColor, true);
        } else {
            g.m_280488_(font, value, getX(), getY(), textColor);
        }
    }
}
