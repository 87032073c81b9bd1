/*
 * Implements a held defensive stance. While a player's UUID is in SHADOW_SHELL_PLAYERS, they
 * cannot move, take a fifth of incoming damage and reflect nearby projectiles outward.
 * setFortressState turns the stance on or off from a holding flag, and removeFortressState ends it
 * and restores speed. The tick handler enforces the stance and ends it when the player dies. The
 * map is the only state the handlers share; its values are only ever true, and leaving the stance
 * deletes the key.
 */
package com.calvafen.skillplants.common.event.skill;

import com.calvafen.skillcore.api.capability.skill.ISkillData;
import com.calvafen.skillcore.api.capability.skill.SkillProvider;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ShadowShellSkillEvent {
    public static final String CATEGORY = "ender";
    public static final ResourceLocation SKILL_ID = new ResourceLocation("skillplants", "shadow_shell");

    /**
     * A fixed UUID lets the same modifier be recognised and removed later.
     */
    private static final UUID SPEED_MODIFIER_UUID = UUID.fromString("d8a221f1-739c-43f3-a3bc-22312b23a9d1");
    /**
     * MULTIPLY_TOTAL with -1.0 scales the final movement speed by (1 - 1) = 0.
     */
    private static final AttributeModifier NO_MOVE_MODIFIER = new AttributeModifier(
            SPEED_MODIFIER_UUID,
            "Fortress No Move",
            -1.0D,
            AttributeModifier.Operation.MULTIPLY_TOTAL
    );

    public static final Map<UUID, Boolean> SHADOW_SHELL_PLAYERS = new ConcurrentHashMap<>();

    /**
     * A player whose skill is missing or inactive is forced out of the stance. Otherwise a
     * repeated call with the same flag does nothing, because the lock and sound apply only on the
     * change into or out of the stance.
     */
    public static void setFortressState(ServerPlayer player, boolean holding) {
        ISkillData cap = player.getCapability(SkillProvider.SKILL_CAP).orElse(null);
        if (cap == null || !cap.isActive(CATEGORY, SKILL_ID)) {
            removeFortressState(player);
            return;
        }

        UUID uuid = player.m_20148_();
        boolean isCurrentlyActive = SHADOW_SHELL_PLAYERS.getOrDefault(uuid, false);

        if (holding) {
            if (!isCurrentlyActive) {
                SHADOW_SHELL_PLAYERS.put(uuid, true);
                applySpeedLock(player, true);
                player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12412_, SoundSource.PLAYERS, 1.0F, 0.8F);
            }
        } else {
            if (isCurrentlyActive) {
                removeFortressState(player);
            }
        }
    }

    public static void removeFortressState(ServerPlayer player) {
        // The containsKey guard limits the speed restore and release sound to once per stance.
        if (SHADOW_SHELL_PLAYERS.containsKey(player.m_20148_())) {
            SHADOW_SHELL_PLAYERS.remove(player.m_20148_());
            applySpeedLock(player, false);
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12416_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }

    private static void applySpeedLock(ServerPlayer player, boolean lock) {
        AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);
        if (speedAttr != null) {
            if (lock) {
                // The presence check stops the modifier from being added again to a player who is
                // already locked.
                if (!speedAttr.m_22109_(NO_MOVE_MODIFIER)) {
                    speedAttr.m_22118_(NO_MOVE_MODIFIER);
                }
            } else {
                speedAttr.m_22130_(NO_MOVE_MODIFIER);
            }
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Example: a 10-point hit is reduced to 2.
            if (SHADOW_SHELL_PLAYERS.getOrDefault(player.m_20148_(), false)) {
                event.setAmount(event.getAmount() * 0.2F);
                ServerLevel level = player.m_284548_();
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 0.5F, 0.5F);
                level.m_8767_(ParticleTypes.f_123797_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 10, 0.3, 0.3, 0.3, 0.1);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        ServerPlayer player = (ServerPlayer) event.player;
        UUID uuid = player.m_20148_();

        // A dead player leaves the stance here, which also removes the speed lock.
        if (!player.m_6084_()) {
            removeFortressState(player);
            return;
        }

        if (SHADOW_SHELL_PLAYERS.getOrDefault(uuid, false)) {
            // 强制停止一切水平移动
            player.m_20334_(0, player.m_20184_().f_82480_ < 0 ? player.m_20184_().f_82480_ : 0, 0);

            ServerLevel level = player.m_284548_();

            // 稍微扩大范围，确保能检测到贴脸的弹射物
            AABB reflectBox = player.m_20191_().m_82400_(2.5D);
            // Targets live projectiles within 2.5 blocks that the player does not own. Each
            // reflected projectile becomes the player's, so it is not reflected again on later
            // ticks.
            List<Projectile> projectiles = level.m_6443_(Projectile.class, reflectBox,
                    p -> p.m_6084_() && p.m_19749_() != player);

            for (Projectile projectile : projectiles) {
                // 反弹逻辑：计算方向向量
                Vec3 reflectDir = projectile.m_20182_().m_82546_(player.m_20182_()).m_82541_();

                // 如果弹射物静止在中心点，默认给他一个玩家视线方向
                if (reflectDir.m_82556_() == 0) reflectDir = player.m_20154_();

                // 设置反弹速度，并将弹射物所有者改为玩家
                projectile.m_20256_(reflectDir.m_82490_(1.5D));
                // Example: a projectile directly north of the player leaves northward at 1.5
                // blocks per tick and now counts as the player's.
                projectile.m_5602_(player);
                projectile.f_19812_ = true; // 强制同步速度给客户端

                level.m_5594_(null, projectile.m_20183_(), SoundEvents.f_12410_, SoundSource.PLAYERS, 1.0F, 1.5F);
                level.m_8767_(ParticleTypes.f_123760_, projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(), 15, 0.1, 0.1, 0.1, 0.2);
            }

            // The ambient particles appear only every fourth tick.
            if (player.f_19797_ % 4 == 0) {
                level.m_8767_(ParticleTypes.f_123799_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 3, 0.4, 0.5, 0.4, 0.01);
            }
        }
    }
}
