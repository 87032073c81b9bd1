/*
 * Handles a client request to warp the sending player forward along their look direction, on the
 * server. The packet carries no data. handle queues work on the server thread, where canVoidWarp
 * checks that the "ender" void_warp skill is active and off cooldown. A search then walks back
 * from the farthest point to find free space, and skillSetCooldown starts the cooldown and syncs
 * it to the client. If hasSplittingSkySlashSkill also finds its skill active, enemies along the
 * path are damaged, and an empowered flag with its game time goes into the player's persistent
 * data before the player is moved.
 */
package com.calvafen.skillplants.api.network.cts;

import com.calvafen.skillcore.api.capability.skill.ISkillData;
import com.calvafen.skillcore.api.capability.skill.SkillProvider;
import com.calvafen.skillcore.api.network.PacketHandler;
import com.calvafen.skillcore.api.network.skill.stc.S2CSyncCooldownGameTimePacket;
import com.calvafen.skillcore.api.network.skill.stc.S2CSyncCooldownPacket;
import com.calvafen.skillplants.api.util.SkillManager;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class VoidWarpPacket {
    /**
     * The same length is passed to the isCooldown check and to setSkillCooldown, so the two stay
     * in step; 40 ticks is two seconds at the normal 20 ticks per second.
     */
    private static final long COOLDOWN_TICKS = 40L;
    /**
     * This is the farthest offset tried along the look vector; the search steps down from here by
     * 0.5, giving 24 candidates (12, 11.5, ... 0.5).
     */
    private static final double BLINK_DISTANCE = 12.0;

    public VoidWarpPacket() {}
    /**
     * Nothing is read or written, because the arrival of the packet is itself the request.
     */
    public VoidWarpPacket(FriendlyByteBuf buf) {}
    public void toBytes(FriendlyByteBuf buf) {}

    private static boolean canVoidWarp(ServerPlayer player) {
        ISkillData cap = player.getCapability(SkillProvider.SKILL_CAP).orElse(null);
        if (cap == null) return false;
        // The current world game time is compared with the stored start time and COOLDOWN_TICKS,
        // keyed by the "ender" group and the void_warp id.
        boolean isCooldown = cap.isCooldown("ender", new ResourceLocation("skillplants", "void_warp"), player.m_9236_().m_46467_(), COOLDOWN_TICKS);

        if (isCooldown) {
            // The cooldown display is sent whenever the skill is still cooling, even if the skill
            // then turns out to be inactive.
            SkillManager.cooldownDisplay(player, "ender", "skillplants:void_warp");
        }
        return cap.isActive("ender", new ResourceLocation("skillplants", "void_warp")) && !isCooldown;
    }

    /**
     * This method has no null check of its own. It is only reached after canVoidWarp
     * returned true, which needs a non-null capability.
     */
    private static boolean hasSplittingSkySlashSkill(ServerPlayer player) {
        ISkillData cap = player.getCapability(SkillProvider.SKILL_CAP).orElse(null);
        return cap.isActive("ender", new ResourceLocation("skillplants", "splitting_sky_slash"));
    }

    private static void skillSetCooldown(ServerPlayer player) {
        ISkillData cap = player.getCapability(SkillProvider.SKILL_CAP).orElse(null);
        if (cap != null) {
            // Both the duration and the start game time are recorded, then the whole cooldown and
            // game-time maps are sent so the client's view matches; nothing happens if the
            // capability is absent.
            cap.setSkillCooldown("ender", new ResourceLocation("skillplants", "void_warp"), COOLDOWN_TICKS);
            cap.setSkillCooldownGameTime("ender", new ResourceLocation("skillplants", "void_warp"), player.m_9236_().m_46467_());
            PacketHandler.sendToClient(player, new S2CSyncCooldownPacket(cap.getSkillCooldown()));
            PacketHandler.sendToClient(player, new S2CSyncCooldownGameTimePacket(cap.getSkillCooldownGameTime()));
        }
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            if (canVoidWarp(player)) {
                // This check runs after canVoidWarp, so a player on cooldown still gets the
                // display; below the threshold of 2, the player leaves with no cost and no
                // cooldown unless m_7500_ is true.
                if(player.m_36324_().m_38702_() < 2 && !player.m_7500_()) return;

                Vec3 startPos = player.m_20182_();
                Vec3 lookVec = player.m_20154_();
                Vec3 finalPos = startPos;   // 最终传送位置
                boolean foundSafeSpot = false;

                // 从最远距离开始，逐步回退，寻找第一个安全点
                for (double d = BLINK_DISTANCE; d > 0; d -= 0.5) {
                    Vec3 testPos = startPos.m_82549_(lookVec.m_82490_(d));    // 计算要测试的安全点
                    // The player's current box is shifted by the offset, so it sits at testPos.
                    AABB testBox = player.m_20191_().m_82383_(testPos.m_82546_(startPos));  // 创建玩家穿过该位置时的碰撞箱

                    // 检查这个碰撞箱是否安全（即没有方块冲突）
                    if (player.m_9236_().m_45756_(player, testBox)) {
                        finalPos = testPos;
                        foundSafeSpot = true;
                        break;  // 找到第一个安全点后，立即停止并采用该点
                    }
                }

                // For example, with a unit-length look vector, if the only free spot is at d =
                // 0.5, the squared distance is 0.25 and nothing happens; the first accepted step
                // is d = 1.0, giving 1.0. A failed search costs nothing and sets no cooldown.
                if (foundSafeSpot && finalPos.m_82557_(startPos) > 0.5) {
                    // 消耗
                    if (!player.m_7500_()) {
                        player.m_36399_(4.0f);
                    }

                    // The cooldown is set before the player is moved, which happens later in this
                    // same task.
                    skillSetCooldown(player);

                    player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.2F);

                    // 沿传送路径伤害敌对生物
                    if (hasSplittingSkySlashSkill(player)) {
                        // The box is swept from the start box toward the destination and grown by
                        // 0.5 on each side; it is built before the player moves, so it covers the
                        // whole path.
                        AABB pathBox = player.m_20191_().m_82369_(finalPos.m_82546_(startPos)).m_82400_(0.5);
                        List<LivingEntity> hitEntities = player.m_9236_().m_6443_(LivingEntity.class, pathBox,
                            entity -> entity != player && entity instanceof Enemy && entity.m_6084_()
                        );
                        for (LivingEntity target : hitEntities) {
                            target.m_6469_(player.m_269291_().m_269425_(), 6.0f);
                            target.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.5F);
                        }
                        // These two keys are only written here, and the flag and its game time are
                        // left for other code to read.
                        player.getPersistentData().m_128379_("VoidWarpEmpowered", true);
                        player.getPersistentData().m_128356_("VoidWarpEmpowerTime", player.m_9236_().m_46467_());
                    }

                    player.m_6021_(finalPos.f_82479_, finalPos.f_82480_, finalPos.f_82481_);
                    player.m_183634_();

                    player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.0F);

                    // 跌落伤害免疫
                    BlockPos blockBelow = BlockPos.m_274561_(finalPos.f_82479_, finalPos.f_82480_ - 0.2, finalPos.f_82481_);
                    if (player.m_9236_().m_46859_(blockBelow)) {
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 40, 0, false, false, true));
                    }
                }
            }
        });
        context.setPacketHandled(true);
        return true;
    }
}
