/*
 * While the "ender" shadow shell skill is active, sneaking counts as holding the ability. The
 * client tick sends a ShadowShellPacket whenever sneaking starts or stops. The FOV hook pins the
 * field-of-view modifier at 1.0 for as long as the shared isHolding flag is true.
 */
package com.calvafen.skillplants.client.event.skills;

import com.calvafen.skillcore.api.capability.skill.ISkillData;
import com.calvafen.skillcore.api.capability.skill.SkillProvider;
import com.calvafen.skillplants.api.network.PacketHandler;
import com.calvafen.skillplants.api.network.cts.ShadowShellPacket;
import com.calvafen.skillplants.client.keys.CustomKeyBindings;
import com.calvafen.skillplants.common.event.skill.ShadowShellSkillEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class ShadowShellClientHandler {

    /**
     * Holds the last state sent to the server and is also read by onComputeFov. It is not updated
     * while the skill is inactive, but the FOV hook checks the skill too, so a stale true changes
     * nothing then.
     */
    private static boolean isHolding = false; // 本地状态缓存

    /**
     * 监听客户端 Tick，检测潜行状态变动
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;

        // The tick does nothing until the SHADOW_SHELL binding exists.
        if (player == null || CustomKeyBindings.SHADOW_SHELL == null) return;

        // 检查玩家是否拥有技能（本地检查，减少包发送）
        ISkillData cap = player.getCapability(SkillProvider.SKILL_CAP).orElse(null);
        if (cap == null || !cap.isActive("ender", ShadowShellSkillEvent.SKILL_ID)) return;

        // 以潜行状态作为按住判断
        boolean keyIsDown = player.m_6047_();

        // 仅在状态发生变化时发包
        if (keyIsDown != isHolding) {
            isHolding = keyIsDown;
            PacketHandler.sendToServer(new ShadowShellPacket(isHolding));
        }
    }

    /**
     * 监听 FOV 计算，按住状态下还原视野
     */
    @SubscribeEvent
    public static void onComputeFov(ComputeFovModifierEvent event) {
        Player player = event.getPlayer();
        if (player == null) return;

        // 本地检查
        ISkillData cap = player.getCapability(SkillProvider.SKILL_CAP).orElse(null);
        if (cap == null || !cap.isActive("ender", ShadowShellSkillEvent.SKILL_ID)) return;

        // 处于按住状态时，强制视野倍率为 1.0
        if (isHolding) {
            // Replaces whatever modifier was computed, so the view keeps its base width while the
            // ability is held.
            event.setNewFovModifier(1.0f);
        }
    }
}
