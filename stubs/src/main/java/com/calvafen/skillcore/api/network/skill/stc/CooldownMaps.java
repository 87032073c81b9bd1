// Replacement for skillcore's cooldown sync codec: written from the mod's call sites. Encodes
// Map<String, Map<ResourceLocation, Long>> into the buffer and writes received maps into the local player's
// skill data.
package com.calvafen.skillcore.api.network.skill.stc;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import com.calvafen.skillcore.api.capability.skill.ISkillData;
import com.calvafen.skillcore.api.capability.skill.SkillProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

final class CooldownMaps {
    private CooldownMaps() {
    }

    static void write(FriendlyByteBuf buf, Map<String, Map<ResourceLocation, Long>> maps) {
        buf.writeInt(maps.size());
        for (Map.Entry<String, Map<ResourceLocation, Long>> category : maps.entrySet()) {
            buf.m_130070_(category.getKey());
            buf.writeInt(category.getValue().size());
            for (Map.Entry<ResourceLocation, Long> entry : category.getValue().entrySet()) {
                buf.m_130085_(entry.getKey());
                buf.writeLong(entry.getValue());
            }
        }
    }

    static Map<String, Map<ResourceLocation, Long>> read(FriendlyByteBuf buf) {
        Map<String, Map<ResourceLocation, Long>> maps = new LinkedHashMap<>();
        int categories = buf.readInt();
        for (int i = 0; i < categories; i++) {
            String category = buf.m_130277_();
            Map<ResourceLocation, Long> map = new HashMap<>();
            int entries = buf.readInt();
            for (int j = 0; j < entries; j++) {
                ResourceLocation id = buf.m_130281_();
                map.put(id, buf.readLong());
            }
            maps.put(category, map);
        }
        return maps;
    }

    /** Replaces, in the local player's skill data, the maps chosen by `which` with the received ones. */
    static void applyOnClient(Function<ISkillData, Map<String, Map<ResourceLocation, Long>>> which,
                              Map<String, Map<ResourceLocation, Long>> received) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return;
        }
        ISkillData data = player.getCapability(SkillProvider.SKILL_CAP).orElse(null);
        if (data == null) {
            return;
        }
        Map<String, Map<ResourceLocation, Long>> target = which.apply(data);
        target.clear();
        target.putAll(received);
    }
}
