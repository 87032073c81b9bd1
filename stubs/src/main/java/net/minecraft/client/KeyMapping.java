// Stand-in for Minecraft 1.20.1 net.minecraft.client.KeyMapping: a named key with a down flag that the host
// or a test sets; only the members the mod calls plus setDown.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int defaultKey;
    private final String category;
    private boolean isDown;

    public KeyMapping(String name, int defaultKey, String category) {
        this.name = name;
        this.defaultKey = defaultKey;
        this.category = category;
    }

    /** setDown */
    public void m_7249_(boolean down) {
        this.isDown = down;
    }

    /** isDown */
    public boolean m_90857_() {
        return isDown;
    }
}
