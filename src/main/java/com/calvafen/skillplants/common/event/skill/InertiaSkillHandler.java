/*
 * Keeps a per-player inertia counter in persistent NBT for players with the active
 * "nether/inertia" skill. It drains while NBT_IS_MOVING is true and refills after 60 ticks of
 * standing, up to 100, or 200 with the "nether/sloth" skill. Each change made here or through
 * consumeInertia is sent to that player's client with SyncInertiaPacket. This file only reads
 * NBT_IS_MOVING, so whatever sets that flag decides when draining happens.
 */
package com.calvafen.skillplants.common.event.skill;

import com.calvafen.skillplants.api.network.PacketHandler;
import com.calvafen.skillplants.api.network.stc.SyncInertiaPacket;
import com.calvafen.skillplants.api.util.SkillManager;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class InertiaSkillHandler {
    public static final String SLOTH_CATEGORY = "sloth";
    // 基础 惯性 ID
    public static final ResourceLocation INERTIA = new ResourceLocation("skillplants", "inertia");
    // 进阶 惰性 ID
    public static final ResourceLocation SLOTH = new ResourceLocation("skillplants", "sloth");

    public static final String NBT_INERTIA = "skillplants_inertia";
    public static final String NBT_STAND_TICKS = "skillplants_stand_ticks";
    public static final String NBT_IS_MOVING = "skillplants_is_moving";

    // 进阶惰性上限为 200，基础为 100
    public static final int MAX_INERTIA = 100;
    public static final int ADVANCED_MAX_INERTIA = 200;
    public static final int STAND_THRESHOLD_TICKS = 60; // 站立 3s 后恢复惯性

    // 判断是否拥有进阶技能 (已激活的状态)
    public static boolean hasAdvancedSkill(Player player) {
        return SkillManager.isSkillActive(player, "nether", SLOTH);
    }
    // 获取当前身份允许的最大惯性值
    public static int getMaxInertia(Player player) {
        return hasAdvancedSkill(player) ? ADVANCED_MAX_INERTIA : MAX_INERTIA;
    }

    @SubscribeEvent
    public static void onServerPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) return;
        ServerPlayer player = (ServerPlayer) event.player;

        // 【核心逻辑】仅当玩家拥有基础惯性技能时才生效
        if (!SkillManager.isSkillActive(player, "nether", INERTIA)) return;

        CompoundTag persistentData = player.getPersistentData();
        int inertia = persistentData.m_128451_(NBT_INERTIA);
        int standTicks = persistentData.m_128451_(NBT_STAND_TICKS);
        boolean isMoving = persistentData.m_128471_(NBT_IS_MOVING);

        boolean isAdvanced = hasAdvancedSkill(player);
        int maxInertia = getMaxInertia(player);
        int initialInertia = inertia;

        // The drain keys off the player's f_19797_ counter. Basic drains 1 every 2 ticks, emptying
        // 100 in 200 ticks; advanced drains 1 every 4 ticks, emptying 200 in 800.
        if (isMoving) {
            standTicks = 0;
            // 基础每 2 tick 扣 1 点，进阶每 4 tick 扣 1 点
            int deductionInterval = isAdvanced ? 4 : 2;
            if (inertia > 0 && player.f_19797_ % deductionInterval == 0) {
                inertia--;
            }
        } else {
            // standTicks stops at 60 and resets only while moving. Refill is then 1 every 2 ticks,
            // so going from 0 to 100 takes 200 ticks after the wait. It stops at the max, but a
            // value already above a lowered max is not reduced.
            if (standTicks < STAND_THRESHOLD_TICKS) {
                standTicks++;
            } else if (inertia < maxInertia && player.f_19797_ % 2 == 0) {
                // 站立恢复速度保持基础速度
                inertia++;
            }
        }

        persistentData.m_128405_(NBT_STAND_TICKS, standTicks);

        // The stand counter is written every tick, but the inertia value and the client packet are
        // written only when inertia changed.
        if (inertia != initialInertia) {
            persistentData.m_128405_(NBT_INERTIA, inertia);
            syncInertiaToClient(player, inertia);
        }
    }

    public static int getInertia(Player player) { return player.getPersistentData().m_128451_(NBT_INERTIA); }
    /**
     * Spending is all-or-nothing: if amount exceeds the stored value, it returns false and nothing
     * changes. No skill check is made here.
     */
    public static boolean consumeInertia(ServerPlayer player, int amount) {
        CompoundTag data = player.getPersistentData();
        int current = data.m_128451_(NBT_INERTIA);
        if (current >= amount) {
            int newAmount = current - amount;
            data.m_128405_(NBT_INERTIA, newAmount);
            syncInertiaToClient(player, newAmount);
            return true;
        }
        return false;
    }

    private static void syncInertiaToClient(ServerPlayer player, int inertia) {
        PacketHandler.sendToClient(player, new SyncInertiaPacket(inertia));
    }
}
