// Replacement for skillcore's CustomKeyBind: written from the mod's call sites. A named key bind (key code,
// -1 = unbound) with a queue of clicks, consumed one at a time like vanilla KeyMapping.consumeClick.
package com.calvafen.skillcore.client.keys.custom;

public class CustomKeyBind {
    private final String id;
    private final String displayName;
    int key;
    private int clickCount;

    CustomKeyBind(String id, String displayName, int key) {
        this.id = id;
        this.displayName = displayName;
        this.key = key;
    }

    /** True once per queued click. */
    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    void click() {
        clickCount++;
    }
}
