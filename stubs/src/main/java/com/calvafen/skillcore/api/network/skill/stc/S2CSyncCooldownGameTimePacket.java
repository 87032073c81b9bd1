// Replacement for skillcore's S2CSyncCooldownGameTimePacket: written from the mod's call sites.
// Carries the full category -> (skill id -> value) map of ISkillData.getSkillCooldownGameTime() to the client,
// which writes it into the local player's skill data.
package com.calvafen.skillcore.api.network.skill.stc;

import java.util.Map;
import java.util.function.Supplier;

import com.calvafen.skillcore.api.capability.skill.ISkillData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class S2CSyncCooldownGameTimePacket {
    private final Map<String, Map<ResourceLocation, Long>> gameTimes;

    public S2CSyncCooldownGameTimePacket(Map<String, Map<ResourceLocation, Long>> gameTimes) {
        this.gameTimes = gameTimes;
    }

    public S2CSyncCooldownGameTimePacket(FriendlyByteBuf buf) {
        this.gameTimes = CooldownMaps.read(buf);
    }

    public void toBytes(FriendlyByteBuf buf) {
        CooldownMaps.write(buf, gameTimes);
    }

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> CooldownMaps.applyOnClient(ISkillData::getSkillCooldownGameTime, gameTimes)));
        context.setPacketHandled(true);
    }
}
