// Stand-in for Minecraft 1.20.1 net.minecraft.client.gui.Font: no glyphs; a fixed width of 6 px per character,
// formatting codes (section sign + code) not counted. Only the members the mod calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {

    /** width(FormattedText); FormattedText is collapsed into Component in the stand-in. */
    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }

    /** width(String) */
    public int m_92895_(String text) {
        int chars = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) {
                i++;
            } else {
                chars++;
            }
        }
        return chars * 6;
    }
}
