/*
 * Turns custom key-binding presses into skill actions on each key input event, but only while no
 * screen is open. Each binding is checked in its own independent if, so one event can trigger
 * several actions. Most actions send a client-to-server packet. The black market key opens a
 * screen locally, and the HUD key flips the visibility setting that SkillHUDOverlay reads. A few
 * keys check the skill locally with SkillManager first, and the rest send with no local check.
 */
package com.calvafen.skillplants.client.event.skills;

import com.calvafen.skillplants.api.network.PacketHandler;
import com.calvafen.skillplants.api.network.cts.AloofPacket;
import com.calvafen.skillplants.api.network.cts.C2SAbsoluteStillnessPacket;
import com.calvafen.skillplants.api.network.cts.C2SStillPacket;
import com.calvafen.skillplants.api.network.cts.ElytraBoostPacket;
import com.calvafen.skillplants.api.network.cts.FuryPacket;
import com.calvafen.skillplants.api.network.cts.OpenEnderChestPacket;
import com.calvafen.skillplants.api.network.cts.RejectionPacket;
import com.calvafen.skillplants.api.network.cts.VoidAnchorPacket;
import com.calvafen.skillplants.api.network.cts.VoidWarpPacket;
import com.calvafen.skillplants.api.util.SkillManager;
import com.calvafen.skillplants.client.keys.CustomKeyBindings;
import com.calvafen.skillplants.client.screen.BlackMarketScreen;
import com.calvafen.skillplants.libs.config.ClientConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "skillplants", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClickInputEvent {

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        // No key is handled before a player exists.
        if (player == null) return;

        // 仅在未打开任何界面时处理快捷键
        if (mc.f_91080_ == null) {
            // 1. 弹射起飞
            if (CustomKeyBindings.ELYTRA_LAUNCH.consumeClick()) {
                // consumeClick takes one pending press off the binding each time it returns true,
                // so each press triggers its action once.
                ItemStack chestItem = mc.f_91074_.m_6844_(EquipmentSlot.CHEST);
                // The boost packet is sent only when the chest slot holds that one item. Otherwise
                // the press is consumed and ignored.
                if (chestItem.m_41720_() == Items.f_42741_) {
                    PacketHandler.sendToServer(new ElytraBoostPacket());
                }
            }

            // 2. 开启末影箱
            if (CustomKeyBindings.OPEN_ENDER_CHEST.consumeClick()) {
                PacketHandler.sendToServer(new OpenEnderChestPacket());
            }

            // 3. 虚空锚点
            if (CustomKeyBindings.VOID_ANCHOR.consumeClick()) {
                PacketHandler.sendToServer(new VoidAnchorPacket());
            }
            // 4. 虚空传送
            if (CustomKeyBindings.VOID_WARP.consumeClick()) {
                PacketHandler.sendToServer(new VoidWarpPacket());
            }

            // 5. 暴怒
            if (CustomKeyBindings.FURY.consumeClick()) {
                PacketHandler.sendToServer(new FuryPacket());
            }

            if (CustomKeyBindings.BLACK_MARKET.consumeClick()) {
                // 使用 SkillManager 检查 "greed" 树的 "market" 技能是否激活
                if (SkillManager.isSkillActive(player, "greed", "skillplants:market")) {
                    // The screen opens on the client and no packet is sent, so it appears only
                    // when the local "greed" check passes.
                    Minecraft.m_91087_().m_91152_(new BlackMarketScreen());
                }
            }
            if (CustomKeyBindings.REJECTION.consumeClick()) {
                PacketHandler.sendToServer(new RejectionPacket());
            }
            if (CustomKeyBindings.ALOOF.consumeClick()) {
                PacketHandler.sendToServer(new AloofPacket());
            }
            if (CustomKeyBindings.STILL.consumeClick()) {
                // Only the still and stagnation_era keys are gated on the "sloth" tree here. A
                // press made while the skill is inactive is consumed without sending anything.
                if (SkillManager.isSkillActive(player, "sloth", "skillplants:still")) {
                    PacketHandler.sendToServer(new C2SStillPacket());
                }
            }
            if (CustomKeyBindings.STAGNATION_ERA.consumeClick()) {
                if (SkillManager.isSkillActive(player, "sloth", "skillplants:stagnation_era")) {
                    PacketHandler.sendToServer(new C2SAbsoluteStillnessPacket());
                }
            }
            if (CustomKeyBindings.SKILL_HUD.consumeClick()) {
                // 切换 HUD 开关
                boolean newState = !ClientConfig.HUD_VISIBLE.get();
                // The overlays in SkillHUDOverlay read HUD_VISIBLE every frame, so the change
                // shows on the next frame, and saving keeps it in the client config.
                ClientConfig.HUD_VISIBLE.set(newState);
                // 保存配置
                ClientConfig.HUD_VISIBLE.save();
            }
        }
    }
}
