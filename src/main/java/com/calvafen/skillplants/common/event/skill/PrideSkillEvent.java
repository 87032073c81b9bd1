/*
 * Keeps a per-player pride counter in persistent entity data and spends it on a radial repulsion.
 * The player tick handler adds pride once a second while monsters are near. The damage handler
 * halves it. Each change is pushed to the client with SyncPridePacket. executeRepulsion spends 50
 * pride to fling nearby enemies and projectiles, can tag living targets for a wall-hit check, and
 * can strip their beneficial effects into absorption for the player. onEntityTick then counts each
 * tag down and applies damage and BONE_FRACTURE if the target hits a wall before the tag runs out.
 */
package com.calvafen.skillplants.common.event.skill;

import com.calvafen.skillcore.api.capability.skill.ISkillData;
import com.calvafen.skillcore.api.capability.skill.SkillProvider;
import com.calvafen.skillplants.api.network.PacketHandler;
import com.calvafen.skillplants.api.network.stc.SyncPridePacket;
import com.calvafen.skillplants.api.util.SkillManager;
import com.calvafen.skillplants.common.init.MobEffectInit;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "skillplants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PrideSkillEvent {
    /**
     * Category that executeRepulsion checks REJECTION, AGAINST and DEPRIVE under; the passive tick
     * and damage checks look up PRIDE and DISDAIN under "nether" instead.
     */
    public static final String CATEGORY = "pride";

    // 傲慢技能路径
    public static final ResourceLocation PRIDE = new ResourceLocation("skillplants", "pride");           // 基础：自动积攒自负
    public static final ResourceLocation DISDAIN = new ResourceLocation("skillplants", "disdain");       // 进阶：提高自负上限，加强无视攻击机制
    public static final ResourceLocation REJECTION = new ResourceLocation("skillplants", "rejection");   // 初级：耗费自负释放更大范围击退
    public static final ResourceLocation AGAINST = new ResourceLocation("skillplants", "against");       // 中级：击飞敌人并施加骨折
    public static final ResourceLocation DEPRIVE = new ResourceLocation("skillplants", "deprive");       // 中级：剥夺增益并转化为护盾
    public static final ResourceLocation ALOOF = new ResourceLocation("skillplants", "aloof");

    /**
     * Key of the int pride value in the player's persistent data; a missing key reads as 0, so a
     * player starts with no pride.
     */
    public static final String NBT_PRIDE = "skillplants_pride";
    /**
     * Pride cap returned by getMaxPride when DISDAIN is not active.
     */
    public static final int MAX_PRIDE = 100;
    /**
     * This cap applies while DISDAIN is active; see getMaxPride.
     */
    public static final int ADVANCED_MAX_PRIDE = 200; // disdain 解锁后

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs only on the server and only in the END phase, which keeps the cast to ServerPlayer
        // below valid.
        if (event.phase != TickEvent.Phase.END || event.side.isClient()) return;
        ServerPlayer player = (ServerPlayer) event.player;

        if (!SkillManager.isSkillActive(player, "nether", PRIDE)) {
            return;
        }

        // Gains are checked every 20 ticks. If at least one live monster inside the player's box
        // widened by 7 blocks is an Enemy or targets this player, pride rises by 10, up to the
        // cap. Example with DISDAIN: 195 becomes min(200, 205) = 200. At 200 nothing changes and
        // no packet is sent.
        if (player.f_19797_ % 20 == 0) {
            AABB searchArea = player.m_20191_().m_82400_(7.0);
            List<Monster> hostiles = player.m_9236_().m_6443_(Monster.class, searchArea,
                    mob -> mob.m_6084_() && (mob instanceof Enemy || mob.m_5448_() == player));

            if (!hostiles.isEmpty()) {
                CompoundTag nbt = player.getPersistentData();
                int currentPride = nbt.m_128451_(NBT_PRIDE);
                int maxPride = getMaxPride(player);
                if (currentPride < maxPride) {
                    int newPride = Math.min(maxPride, currentPride + 10);
                    nbt.m_128405_(NBT_PRIDE, newPride);
                    PacketHandler.sendToClient(player, new SyncPridePacket(getPride(player)));
                }
            }
        }
    }

    // 受到伤害时自负减半
    @SubscribeEvent
    public static void onPlayerDamage(LivingDamageEvent event) {
        // Only server players lose pride; damage to any other living entity is ignored.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // 忽略负数伤害
        if (event.getAmount() < 0.0F) return;

        CompoundTag nbt = player.getPersistentData();
        int currentPride = nbt.m_128451_(NBT_PRIDE);

        // When the damage source has no living entity behind it, the DISDAIN exemption is never
        // checked and pride is halved.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
            // 拥有轻蔑时，攻击者最大生命值低于自身最大生命值则不损失自负
            if (SkillManager.isSkillActive(player, "nether", DISDAIN)) {
                float playerMaxHealth = player.m_21233_();
                float attackerMaxHealth = attacker.m_21233_();

                // Example: a player with 20 max health hit by an attacker with 30 still loses
                // half; an attacker with 10 max health leaves pride untouched.
                if (attackerMaxHealth < playerMaxHealth) {
                    return;
                }
            }
        }

        if (currentPride > 0) {
            // The int cast rounds down: 15 becomes 7 and 1 becomes 0, so repeated hits drain pride
            // to zero. Zero-amount damage also reaches this step.
            int newPride = (int)(currentPride * 0.50);
            nbt.m_128405_(NBT_PRIDE, newPride);
            PacketHandler.sendToClient(player, new SyncPridePacket(getPride(player)));
        }
    }

    // 击飞与骨折判定
    @SubscribeEvent
    public static void onEntityTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        Level level = entity.m_9236_();
        if (level.m_5776_()) return; // 只在服务端处理逻辑

        CompoundTag nbt = entity.getPersistentData();
        // The tag holds the remaining ticks of the wall-hit window set by executeRepulsion. It is
        // counted down before the collision check, so a value of 20 gives 20 ticks in which a wall
        // hit counts. The tag is dropped on the tick after it reaches 0.
        if (nbt.m_128441_("skillplants_repelled_flight")) {
            int ticksLeft = nbt.m_128451_("skillplants_repelled_flight");
            if (ticksLeft > 0) {
                nbt.m_128405_("skillplants_repelled_flight", ticksLeft - 1);

                // 如果水平撞墙，判断为骨折
                if (entity.f_19862_) {
                    // Removing the tag first means one flight triggers the fracture only once,
                    // even if the entity stays pressed against the wall.
                    nbt.m_128473_("skillplants_repelled_flight"); // 清除标签
                    entity.m_6469_(entity.m_269291_().m_269425_(), 10.0F);
                    entity.m_7292_(new MobEffectInstance(MobEffectInit.BONE_FRACTURE.get(), 60, 0));

                    if (level instanceof ServerLevel serverLevel) {
                        serverLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_12424_, SoundSource.HOSTILE, 2.0F, 0.5F);
                        serverLevel.m_8767_(new DustParticleOptions(new Vector3f(0.8f, 0.0f, 0.0f), 1.5f),
                                entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), 30, 0.5, 0.5, 0.5, 0.1);
                    }
                }
            } else {
                nbt.m_128473_("skillplants_repelled_flight"); // 超时安全清理
            }
        }
    }

    /**
     * Returns the stored value without clamping it to getMaxPride. A value banked under the
     * DISDAIN cap can therefore stay above MAX_PRIDE after DISDAIN is turned off, until damage
     * halves it.
     */
    public static int getPride(ServerPlayer player) {
        return player.getPersistentData().m_128451_(NBT_PRIDE);
    }

    /**
     * Reads DISDAIN directly from the skill capability; a player without the capability gets
     * MAX_PRIDE.
     */
    public static int getMaxPride(Player player) {
        ISkillData cap = player.getCapability(SkillProvider.SKILL_CAP).orElse(null);
        if (cap != null && cap.isActive("nether", DISDAIN)) {
            return ADVANCED_MAX_PRIDE;
        }
        return MAX_PRIDE;
    }

    /**
     * Needs REJECTION active and at least 50 pride. The 50 is deducted and synced before any
     * target is found, so the cost is paid even when nothing is in range.
     */
    public static void executeRepulsion(ServerPlayer player) {
        // 鉴权：必须激活排斥技能才能使用
        if (!SkillManager.isSkillActive(player, CATEGORY, REJECTION)) return;

        CompoundTag data = player.getPersistentData();
        int currentPride = data.m_128451_(NBT_PRIDE);

        if (currentPride < 50) return;
        data.m_128405_(NBT_PRIDE, currentPride - 50);

        PacketHandler.sendToClient(player, new SyncPridePacket(data.m_128451_(NBT_PRIDE)));

        // 作用范围：8格
        double radius = 8.0;
        AABB boundingBox = player.m_20191_().m_82400_(radius);
        // Gathers live Enemy entities and projectiles inside the player's box widened by 8 blocks,
        // with the player passed as the entity to leave out.
        List<Entity> targets = player.m_9236_().m_6249_(player, boundingBox, entity ->
                (entity instanceof Enemy || entity instanceof Projectile) && entity.m_6084_());

        int purgedBuffCount = 0;

        for (Entity target : targets) {
            // The direction runs from the player to the target and is normalised. A target at the
            // player's exact position yields a zero vector, so straight up is used instead.
            Vec3 direction = target.m_20182_().m_82546_(player.m_20182_()).m_82541_();
            if (direction.m_82556_() < 0.0001) direction = new Vec3(0, 1, 0);

            // 击退力度：3.0，并附加向上的速度
            Vec3 knockback = direction.m_82490_(3.0).m_82520_(0, 0.5, 0);
            target.m_20256_(knockback);
            target.f_19812_ = true; // 强制服务器同步速变

            if (target instanceof LivingEntity livingTarget) {
                // 机制1：攻势 (解锁骨折)
                if (SkillManager.isSkillActive(player, CATEGORY, AGAINST)) {
                    livingTarget.getPersistentData().m_128405_("skillplants_repelled_flight", 20); // 给 1 秒容错时间
                }

                // 机制2：苛求 (剥夺 Buff)
                if (SkillManager.isSkillActive(player, CATEGORY, DEPRIVE)) {
                    // Effects are collected first and removed afterwards, so the active-effect
                    // collection is not changed while it is being iterated. purgedBuffCount adds
                    // up over all targets.
                    List<MobEffect> buffsToRemove = new ArrayList<>();
                    for (MobEffectInstance instance : livingTarget.m_21220_()) {
                        if (instance.m_19544_().m_19483_() == MobEffectCategory.BENEFICIAL) {
                            buffsToRemove.add(instance.m_19544_());
                            purgedBuffCount++;
                        }
                    }
                    for (MobEffect buff : buffsToRemove) {
                        livingTarget.m_21195_(buff);
                    }
                }
            }
        }

        // 核心逻辑：剥夺之力，Buff 转化为 伤害吸收
        // 每偷取 1 个 Buff，提升 1级 伤害吸收
        if (purgedBuffCount > 0) {
            MobEffectInstance currentAbsorption = player.m_21124_(MobEffects.f_19617_);
            // With no absorption active, n stripped effects give amplifier n-1: 1 gives 0 (level
            // I) and 3 gives 2. With absorption at amplifier a, the result is a+n, so a=1 and n=2
            // give 3. Both paths stop at 4 (level V).
            int newAmplifier = Math.min(4, purgedBuffCount - 1); // 1个Buff为 0 级(I)，上限为 V

            if (currentAbsorption != null) {
                newAmplifier = Math.min(4, currentAbsorption.m_19564_() + purgedBuffCount); // 上限为 V
            }

            // 施加 30秒 (600 tick) 的伤害吸收
            player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 600, newAmplifier));
        }

        // 音效与视觉效果
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            // Sound and particles play on every cast that paid the cost, even when no target was
            // found.
            serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_11893_, SoundSource.PLAYERS, 1.5F, 0.5F);
            serverLevel.m_8767_(ParticleTypes.f_123796_,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                    60, 0.5, 0.2, 0.5, 0.3);

            serverLevel.m_8767_(ParticleTypes.f_235902_,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                    1, 0, 0, 0, 0.0);
        }
    }
}
