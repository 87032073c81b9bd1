/*
 * Lets a client ask for an elytra launch; the message has no payload, so every condition is
 * checked on the server. The sender must be alive, wear an elytra that can still fly, have the
 * elytra_launch skill reported active under "ender", and have no elytra cooldown running. A launch
 * then sets a new velocity, may start gliding, plays a sound, costs one point of elytra durability
 * and sends the new motion to the client.
 */
package com.calvafen.skillplants.api.network.cts;

import com.calvafen.skillcore.api.capability.skill.ISkillData;
import com.calvafen.skillcore.api.capability.skill.SkillProvider;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class ElytraBoostPacket {
    public static void encode(ElytraBoostPacket msg, FriendlyByteBuf buf) {}
    public static ElytraBoostPacket decode(FriendlyByteBuf buf) { return new ElytraBoostPacket(); }

    public static void handle(ElytraBoostPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null || !player.m_6084_()) return;

            ItemStack chestItem = player.m_6844_(EquipmentSlot.CHEST);
            if (!(chestItem.m_41720_() == Items.f_42741_ && ElytraItem.m_41140_(chestItem))) return;

            ISkillData cap = player.getCapability(SkillProvider.SKILL_CAP).orElse(null);
            if (cap == null || !cap.isActive("ender", new ResourceLocation("skillplants","elytra_launch"))) return;

            // 借用原版鞘翅物品冷却限制触发频率
            if (player.m_36335_().m_41519_(Items.f_42741_)) return;
            // 40 ticks is two seconds at the normal 20 ticks per second, and the cooldown is
            // shared with the elytra item itself.
            player.m_36335_().m_41524_(Items.f_42741_, 40);

            Vec3 look = player.m_20154_();
            // On the ground, the horizontal push is 1.5 times the look direction and the upward
            // speed is a fixed 1.2 whatever the pitch; looking level north gives (0, 1.2, -1.5).
            if (player.m_20096_()) {
                player.m_20334_(look.f_82479_ * 1.5, 1.2, look.f_82481_ * 1.5);
                player.m_36320_();
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12230_, SoundSource.PLAYERS, 1.0F, 1.2F);
            } else {
                // In the air, the whole look vector including pitch is scaled by 2.2, so looking
                // down pushes the player downward.
                player.m_20334_(look.f_82479_ * 2.2, look.f_82480_ * 2.2, look.f_82481_ * 2.2);
                // Gliding is only started when the player is not already gliding.
                if (!player.m_21255_()) player.m_36320_();
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12518_, SoundSource.PLAYERS, 1.0F, 1.5F);
            }

            // If this point breaks the elytra, the callback broadcasts the break for the chest
            // slot.
            chestItem.m_41622_(1, player, p -> p.m_21166_(EquipmentSlot.CHEST));
            player.f_19812_ = true;
            // The flag marks the player's movement as changed, and the motion packet sends the new
            // velocity straight to this player's client.
            player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
        });
        ctx.setPacketHandled(true);
    }
}
