/*
 * Runs at the end of each client tick. It reports jump-key changes to the server and, while the
 * "ender" anti-gravity skill is active and the player has the checked mob effect, sets the local
 * player's vertical speed. The static wasJumping flag keeps the last state sent, so a
 * JumpStatePacket goes out only when the key is pressed or released.
 */
package com.calvafen.skillplants.client.event.skills;

import com.calvafen.skillcore.api.capability.skill.ISkillData;
import com.calvafen.skillcore.api.capability.skill.SkillProvider;
import com.calvafen.skillplants.api.network.PacketHandler;
import com.calvafen.skillplants.api.network.cts.JumpStatePacket;
import com.calvafen.skillplants.common.event.skill.AntiGravityCarapaceEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class AntiGravityCarapaceClientEvent {

    /**
     * Starts false, so holding jump on the first tick already counts as a change and is sent.
     */
    private static boolean wasJumping = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        // 1. 检测跳跃键状态并发送包
        boolean isJumping = mc.f_91066_.f_92089_.m_90857_();
        if (isJumping != wasJumping) {
            wasJumping = isJumping;
            // 发送给服务端
            PacketHandler.sendToServer(new JumpStatePacket(isJumping));
        }

        // 2. 技能激活且处于漂浮状态时，在客户端修正垂直速度
        ISkillData cap = player.getCapability(SkillProvider.SKILL_CAP).orElse(null);
        if (cap == null || !cap.isActive("ender", AntiGravityCarapaceEvent.SKILL_ID)) return;

        if (player.m_21023_(MobEffects.f_19620_)) {
            boolean isSneaking = mc.f_91066_.f_92090_.m_90857_();

            Vec3 motion = player.m_20184_();
            // Sneaking takes priority over jumping: it sets vertical speed to 0, otherwise holding
            // jump sets it to 0.25. Horizontal motion is kept, and nothing changes when neither
            // key is held.
            if (isSneaking) {
                player.m_20334_(motion.f_82479_, 0.0, motion.f_82481_);
            } else if (isJumping) {
                player.m_20334_(motion.f_82479_, 0.25, motion.f_82481_);
            }
        }
    }
}
