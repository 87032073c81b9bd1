// Replacement for skillcore's CustomKeybindRegistry: written from the mod's call sites. Holds the key binds by
// id; when the class loads it registers its InputEvent.Key listener on MinecraftForge.EVENT_BUS at
// EventPriority.HIGH (before the mod's NORMAL handlers), which queues a click on every bind whose key is
// pressed while no screen is open.
package com.calvafen.skillcore.client.keys.custom;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import org.lwjgl.glfw.GLFW;

public class CustomKeybindRegistry {
    static final Map<String, CustomKeyBind> BINDS = new LinkedHashMap<>();

    static {
        MinecraftForge.EVENT_BUS.register(CustomKeybindRegistry.class);
    }

    /** Registers (or replaces) a skill key bind; defaultKey -1 = unbound. */
    public static CustomKeyBind registerSkill(String id, String displayName, int defaultKey) {
        return register(id, displayName, defaultKey);
    }

    /** Registers (or replaces) a function key bind; defaultKey -1 = unbound. */
    public static CustomKeyBind registerFunction(String id, String displayName, int defaultKey) {
        return register(id, displayName, defaultKey);
    }

    private static CustomKeyBind register(String id, String displayName, int defaultKey) {
        CustomKeyBind bind = new CustomKeyBind(id, displayName, defaultKey);
        BINDS.put(id, bind);
        return bind;
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onKey(InputEvent.Key event) {
        if (event.getAction() != GLFW.GLFW_PRESS || Minecraft.m_91087_().f_91080_ != null) {
            return;
        }
        for (CustomKeyBind bind : BINDS.values()) {
            if (bind.key != -1 && bind.key == event.getKey()) {
                bind.click();
            }
        }
    }
}
