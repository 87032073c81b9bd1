// Stand-in for Minecraft 1.20.1 net.minecraft.network.chat.Component: a text; literal and
// translatable (no language files: getString() of a translatable gives its key).
// FormattedText, its vanilla super type, is collapsed into it.
package net.minecraft.network.chat;

public interface Component {
    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key);
    }

    String getString();
}
