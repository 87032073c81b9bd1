/*
 * Keeps a damage-absorbing blood pool in each player's persistent NBT, and runs the wrath skills
 * built on it. While the pool skill is active, damage the player takes is stored in the pool
 * instead of being applied. Once the pool reaches 90% of capacity and no countdown is running, a
 * 400-tick countdown starts. The per-tick handler counts it down, applies penalties, and at zero
 * deals the stored amount to the player or splits it with a nearby scapegoat. triggerRage adds
 * blood and opens a 160-tick fury window with faster attacks and forced critical hits; any hit
 * during it marks success, and a window with no hit forces settlement at once. Changes are pushed
 * to the client in a sync packet holding blood, countdown and fury timer.
 */
package com.calvafen.skillplants.common.event.skill;

import com.calvafen.skillcore.api.capability.skill.ISkillData;
import com.calvafen.skillcore.api.capability.skill.SkillProvider;
import com.calvafen.skillplants.api.network.PacketHandler;
import com.calvafen.skillplants.api.network.stc.SyncBloodPoolPacket;
import com.calvafen.skillplants.api.util.SkillManager;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 血池技能类,实现了血池机制、疯狂状态、血池溢出反噬等功能
 */
@Mod.EventBusSubscriber
public class BloodPoolSkill {
    /**
     * Category passed with the wrath skill ids; the pool skills are checked under the literal
     * category "nether" instead.
     */
    public static final String WRATH_CATEGORY = "wrath";
    public static final ResourceLocation BLOOD_POOL = new ResourceLocation("skillplants", "blood_pool");
    public static final ResourceLocation ADVANCED_BLOOD_POOL = new ResourceLocation("skillplants", "advanced_blood_pool");
    public static final ResourceLocation FURY = new ResourceLocation("skillplants", "fury");
    public static final ResourceLocation ZEALOT = new ResourceLocation("skillplants", "zealot");
    public static final ResourceLocation ANGER = new ResourceLocation("skillplants", "anger");
    public static final ResourceLocation DYING = new ResourceLocation("skillplants", "dying");
    public static final ResourceLocation STRUGGLE = new ResourceLocation("skillplants", "struggle");
    public static final ResourceLocation SCAPEGOAT = new ResourceLocation("skillplants", "scapegoat");
    // NBT存储键
    public static final String NBT_BLOOD = "skillplants:blood_essence";
    /**
     * Ticks left before settlement; 400 is 20 seconds, and 0 means no countdown is running.
     */
    public static final String NBT_COUNTDOWN = "skillplants:blood_countdown";
    /**
     * True only during the settlement step of onPlayerTick.
     */
    public static final String NBT_SETTLING = "skillplants:blood_settling";
    /**
     * Remaining fury ticks; decremented once per player tick and extended by onPlayerDealDamage.
     */
    public static final String NBT_FURY_TIMER = "skillplants:fury_timer";
    /**
     * Set when the player deals damage during fury, read when the timer reaches zero.
     */
    public static final String NBT_FURY_HIT = "skillplants:fury_hit";
    // 暴怒攻速加成的唯一标识
    private static final UUID FURY_AS_UUID = UUID.fromString("a1b2c3d4-1234-5678-90ab-cdef12345678");

    /**
     * 狂热移速加成的唯一标识
     */
    private static final UUID ZEALOT_SPEED_UUID = UUID.fromString("c8b417e3-0d35-4927-90fb-2e0691515989");

    /**
     * 获取最大血量容量
     * 如果玩家拥有 nether 系列的“血池:进阶”技能,则最大血池容量翻倍
     *
     * @param player 玩家实体
     * @return 最大血池容量
     */
    public static float getMaxBloodCapacity(ServerPlayer player) {
        // 获取基础血量(通常是20)
        ISkillData cap = player.getCapability(SkillProvider.SKILL_CAP).orElse(null);
        // The base is read from the player on every call, so capacity follows changes to it; e.g.
        // a base of 20 gives 20, or 40 with the advanced pool. A missing capability leaves the
        // base undoubled.
        float maxCapacity = player.m_21233_();
        // 如果玩家拥有 nether 系列的“血池:进阶”技能,则最大血池容量翻倍
        if (cap != null && cap.isActive("nether", ADVANCED_BLOOD_POOL)) {
            maxCapacity *= 2.0f;
        }
        return maxCapacity;
    }

    /**
     * 处理玩家攻击事件
     *
     * @param event 攻击事件
     */
    @SubscribeEvent
    public static void onPlayerAttack(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;

        if (!SkillManager.isSkillActive(player, WRATH_CATEGORY, ZEALOT)) return;

        // 排除特定标签的伤害类型
        if (event.getSource().m_269533_(DamageTypeTags.f_268490_) || event.getSource().m_269533_(DamageTypeTags.f_268413_)) {
            return;
        }

        CompoundTag data = player.getPersistentData();
        float currentBlood = data.m_128457_(NBT_BLOOD);
        if (currentBlood <= 0) return;

        float maxCapacity = getMaxBloodCapacity(player);
        // Stacks are the fill ratio in whole tenths, truncated and clamped to 0..10; e.g. 15 blood
        // of 20 capacity gives 7.5, so 7 stacks and 70% piercing.
        int stacks = (int) ((currentBlood / maxCapacity) * 10);
        stacks = Math.min(10, Math.max(0, stacks));

        if (stacks > 0) {
            // 每层穿透 10% 被护甲抵消的伤害
            float armorPenRatio = stacks * 0.1f;
            LivingEntity target = event.getEntity();

            // The hurt event amount has not yet been reduced by armor, so the armor reduction is
            // recomputed here from the target's armor and toughness to find what would be lost.
            float rawDamage = event.getAmount();
            // 手动计算会被护甲抵消的部分
            float armor = target.m_21230_();
            float toughness = (float) target.m_21133_(Attributes.f_22285_);
            float damageAfterArmor = CombatRules.m_19272_(rawDamage, armor, toughness);

            // Only the part that armor would remove is scaled; e.g. 10 raw reduced to 6 leaves 4
            // mitigated, and 7 stacks add 2.8 as a separate hit.
            float mitigatedDamage = rawDamage - damageAfterArmor;

            if (mitigatedDamage > 0) {
                // 计算本次附加的穿透伤害量
                float pierceDamage = mitigatedDamage * armorPenRatio;

                // 清除无敌时间后以魔法伤害追加穿透部分
                target.f_19802_ = 0;
                // The hit being handled has already started the target's invulnerability window,
                // which would swallow this second hit unless the timer is cleared first.
                target.m_6469_(player.m_269291_().m_269425_(), pierceDamage);
            }
        }
    }

    /**
     * 处理玩家受到伤害事件
     *
     * @param event 伤害事件
     */
    @SubscribeEvent
    public static void onPlayerTakeDamage(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // 只有激活了血池技能才生效
        if (!SkillManager.isSkillActive(player, "nether", BLOOD_POOL)) return;

        CompoundTag data = player.getPersistentData();
        // During settlement, damage passes through unchanged, which is how the settlement damage
        // reaches the player instead of flowing back into the pool.
        boolean isSettling = data.m_128471_(NBT_SETTLING);

        // 结算期间不吸收任何伤害
        if (isSettling) return;

        // This event carries the amount after armor and other reductions, so the pool stores what
        // would really have been taken.
        float damage = event.getAmount();
        if (damage <= 0) return;

        float currentBlood = data.m_128457_(NBT_BLOOD);
        int countdown = data.m_128451_(NBT_COUNTDOWN);

        // 计算最大血池容量,可能因技能而翻倍
        float maxCapacity = getMaxBloodCapacity(player);

        // 吸收伤害到血池
        currentBlood = Math.min(maxCapacity, currentBlood + damage);
        // Damage beyond capacity is dropped, but the event is still zeroed; e.g. capacity 20,
        // blood 16 and a 5-damage hit store 20 and the player takes nothing.
        data.m_128350_(NBT_BLOOD, currentBlood);

        // 完全抵消伤害
        event.setAmount(0);

        // 检查是否溢出
        if (currentBlood >= maxCapacity * 0.9f && countdown <= 0) {
            // 触发 20 秒倒计时
            data.m_128405_(NBT_COUNTDOWN, 400);
            // Reached only when the countdown was idle and the pool is at 90% or more (18 of 20),
            // so hits during a running countdown do not restart it.
            player.m_213846_(Component.m_237113_("§4[警告] 精血濒临极限,反噬即将到来!"));
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12563_, SoundSource.PLAYERS, 1.0f, 0.5f);
        }
        // 将血量同步给客户端
        float syncBlood = data.m_128457_(NBT_BLOOD);
        int syncCountdown = data.m_128451_(NBT_COUNTDOWN);
        // Values are read back from the tag, so the client gets what was stored, including the
        // fury timer this handler leaves alone.
        PacketHandler.sendToClient(player, new SyncBloodPoolPacket(syncBlood, syncCountdown, data.m_128451_(NBT_FURY_TIMER)));
    }

    /**
     * 处理玩家 tick 事件
     *
     * @param event tick 事件
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the server end phase runs, and the client check is what lets the cast below hold.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        ServerPlayer player = (ServerPlayer) event.player;
        CompoundTag data = player.getPersistentData();
        // When the pool skill is inactive, the countdown and the speed bonus freeze at their stored
        // values rather than reset; the fury timer still runs out.
        boolean poolActive = SkillManager.isSkillActive(player, "nether", BLOOD_POOL);

        AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);
        if (poolActive && speedAttr != null) {
            float currentBlood = data.m_128457_(NBT_BLOOD);
            float maxCapacity = getMaxBloodCapacity(player);
            // These are the same tenths as the armor piercing; each stack adds 0.15 to the
            // base-multiplying speed modifier, so 10 stacks give +150%.
            int stacks = (int) ((currentBlood / maxCapacity) * 10);
            stacks = Math.min(10, Math.max(0, stacks));

            AttributeModifier existing = speedAttr.m_22111_(ZEALOT_SPEED_UUID);
            double expectedSpeedBonus = stacks * 0.15;

            if (SkillManager.isSkillActive(player, WRATH_CATEGORY, ZEALOT) && expectedSpeedBonus > 0) {
                // The modifier is replaced only when its amount differs, which avoids a remove and
                // add on every tick.
                if (existing == null || existing.m_22218_() != expectedSpeedBonus) {
                    speedAttr.m_22120_(ZEALOT_SPEED_UUID);
                    speedAttr.m_22118_(new AttributeModifier(ZEALOT_SPEED_UUID, "Blood Pool Speed", expectedSpeedBonus, AttributeModifier.Operation.MULTIPLY_BASE));
                }
            } else if (existing != null) {
                speedAttr.m_22120_(ZEALOT_SPEED_UUID);
            }
        }

        // 1. 狂暴倒计时逻辑
        int rageTimer = data.m_128451_(NBT_FURY_TIMER);
        // The fury timer counts down even without the pool skill, and the client is synced on
        // every fury tick.
        if (rageTimer > 0) {
            rageTimer--;
            data.m_128405_(NBT_FURY_TIMER, rageTimer);
            PacketHandler.sendToClient(player, new SyncBloodPoolPacket(data.m_128457_(NBT_BLOOD), data.m_128451_(NBT_COUNTDOWN), rageTimer));

            // Runs once, on the tick the timer reaches zero.
            if (rageTimer == 0) {
                // 移除攻速加成
                AttributeInstance attackSpeed = player.m_21051_(Attributes.f_22283_);
                if (attackSpeed != null) {
                    attackSpeed.m_22120_(FURY_AS_UUID);
                }

                // 检查是否在结束前成功击中过敌人
                if (!data.m_128471_(NBT_FURY_HIT)) {
                    // 虚空挥空未命中,触发血池反噬
                    player.m_213846_(Component.m_237113_("§4[警告] 暴怒未发泄,血池立即反噬!"));
                    // With the pool active, the countdown block below runs in this same tick, turns
                    // 1 into 0 and settles at once. This also cuts short any countdown already running.
                    data.m_128405_(NBT_COUNTDOWN, 1); // 下一 tick 触发结算
                }

                // 清除标记位
                data.m_128379_(NBT_FURY_HIT, false);
            }
        }

        // 2. 血池反噬结算逻辑
        int countdown = data.m_128451_(NBT_COUNTDOWN);
        // Only a positive countdown ticks; 0 means idle, so settlement happens once per countdown.
        if (poolActive && countdown > 0) {
            countdown--;
            data.m_128405_(NBT_COUNTDOWN, countdown);
            // Read before any damage, so one value drives both the penalty effects and the
            // settlement check.
            boolean hasSafeSettle = SkillManager.isSkillActive(player, WRATH_CATEGORY, DYING);

            // Struggle pulses every 20 ticks at 1% of the stored blood, hitting each other entity
            // that passes the filter inside the player's box grown by 8; e.g. 15 blood deals 0.15
            // to each.
            if (SkillManager.isSkillActive(player, WRATH_CATEGORY, STRUGGLE) && countdown % 20 == 0) {
                float currentBloodVal = data.m_128457_(NBT_BLOOD);
                if (currentBloodVal > 0) {
                    float pulseDamage = currentBloodVal * 0.01f;
                    AABB searchArea = player.m_20191_().m_82400_(8.0D);
                    List<LivingEntity> targets = player.m_9236_().m_6443_(
                            LivingEntity.class, searchArea,
                            entity -> entity != player && entity.m_6084_() && !entity.m_7307_(player));

                    for (LivingEntity target : targets) {
                        target.m_6469_(player.m_269291_().m_269425_(), pulseDamage);
                    }
                    // Particles and sound play only when at least one entity was hit.
                    if (!targets.isEmpty() && (player.m_9236_() instanceof ServerLevel serverLevel)) {
                        serverLevel.m_8767_(ParticleTypes.f_123798_, player.m_20185_(), player.m_20186_() + 1.0d, player.m_20189_(), 12, 1.5d, 0.2d, 1.5d, 0.05d);
                        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12457_, SoundSource.PLAYERS, 0.6F, 0.5F);
                    }
                }
            }

            // From a start of 400 this fires at 380, 360 … 0, so the settlement tick also shows 0
            // seconds.
            if (countdown % 20 == 0) {
                if (!hasSafeSettle) {
                    // Each effect lasts 40 ticks and is reapplied every 20, so it stays on without
                    // gaps; dying skips them all.
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1, false, false, true));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 40, 1, false, false, true));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 40, 0, false, false, true));
                }
                // Pitch rises from 1.0 toward 2.0 as the countdown falls; e.g. 200 ticks left
                // gives 1.5.
                player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_215762_, SoundSource.PLAYERS, 1.0f, 1.0f + (400 - countdown) / 400.0f);


                // 将血量同步给客户端
                PacketHandler.sendToClient(player, new SyncBloodPoolPacket(data.m_128457_(NBT_BLOOD), countdown, data.m_128451_(NBT_FURY_TIMER)));

                // 格式化显示: 剩余秒数
                player.m_5661_(Component.m_237113_("§4结算倒计时: " + (countdown / 20)), true);
            }

            if (countdown == 0) {

                // Capacity is read fresh here, so the half-capacity test uses the current value.
                float bloodAmount = data.m_128457_(NBT_BLOOD);
                float maxCapacity = getMaxBloodCapacity(player);

                // triggerRage refuses to start while this flag is set.
                data.m_128379_(NBT_SETTLING, true);
                // A hit just taken, even one the pool absorbed, must not shield the settlement.
                player.f_19802_ = 0;

                // Damage is skipped only when dying is active and the pool is under half full;
                // e.g. 9 of 20 with dying costs nothing, but 10 of 20 is still dealt.
                if (!hasSafeSettle || !(bloodAmount < maxCapacity * 0.5f)) {
                    // 寻找附近生物进行转移
                    LivingEntity target = null;
                    if (SkillManager.isSkillActive(player, WRATH_CATEGORY, SCAPEGOAT)) {
                        AABB searchBox = player.m_20191_().m_82400_(5.0D);
                        List<LivingEntity> nearbyEntities = player.m_9236_().m_6443_(
                                LivingEntity.class, searchBox,
                                entity -> entity != player && entity.m_6084_() && !entity.m_7307_(player));
                        // Scapegoat picks the single closest entity within 5 blocks that passes
                        // the filter; with none found, the player takes the whole amount.
                        target = nearbyEntities.stream().min(Comparator.comparingDouble(player::m_20280_)).orElse(null);
                    }

                    if (target != null) {
                        // 将 70% 算作转移伤害,30% 自身受到
                        float transferredDamage = bloodAmount * 0.7f;
                        float selfDamage = bloodAmount * 0.3f;

                        // 造成目标伤害
                        target.m_6469_(player.m_269291_().m_269341_(), transferredDamage);

                        // 造成自身未转移伤害
                        if (selfDamage > 0) {
                            player.m_6469_(player.m_269291_().m_269341_(), selfDamage);
                        }
                    } else {
                        // 无可替罪羊,承受 100% 伤害
                        player.m_6469_(player.m_269291_().m_269341_(), bloodAmount);
                    }
                }
                // 清空数据
                data.m_128350_(NBT_BLOOD, 0);
                // The pool empties whether or not damage was dealt; the countdown is already 0
                // from the decrement.
                data.m_128379_(NBT_SETTLING, false);

                PacketHandler.sendToClient(player, new SyncBloodPoolPacket(0, 0, data.m_128451_(NBT_FURY_TIMER)));
            }
        }
    }

    /**
     * 监听玩家造成伤害，用于判定暴怒期间是否命中
     */
    @SubscribeEvent
    public static void onPlayerDealDamage(LivingDamageEvent event) {
        // Fires for every damaged entity. Any damage credited to a server player during fury sets
        // the hit marker, whether or not the anger skill is active.
        if (event.getSource().m_7639_() instanceof ServerPlayer attacker) {
            CompoundTag data = attacker.getPersistentData();
            // 如果玩家正处于暴怒倒计时状态，标记为已命中
            if (data.m_128451_(NBT_FURY_TIMER) > 0) {
                data.m_128379_(NBT_FURY_HIT, true);
            }

            // “暴怒:发泄”消耗血池精血的逻辑
            if (event.getSource().m_7640_() == attacker && SkillManager.isSkillActive(attacker, WRATH_CATEGORY, ANGER)) {
                // Blood is spent only when m_7640_ of the source is the attacker as well, a
                // stricter test than the hit marker. E.g. 12 blood and a 5-damage hit leave 7 and
                // add 20 ticks; an empty pool gives no extension.
                int enragedTicks = data.m_128451_(NBT_FURY_TIMER);
                if (enragedTicks > 0) {
                    float currentBlood = data.m_128457_(NBT_BLOOD);
                    if (currentBlood > 0) {
                        // 每次攻击消耗造成的伤害等额精血
                        float damageDealt = event.getAmount();
                        currentBlood = Math.max(0.0f, currentBlood - damageDealt);
                        data.m_128350_(NBT_BLOOD, currentBlood);

                        // 延长 1 秒
                        enragedTicks += 20;
                        data.m_128405_(NBT_FURY_TIMER, enragedTicks);

                        // 同步至客户端 UI
                        PacketHandler.sendToClient(attacker, new SyncBloodPoolPacket(currentBlood, data.m_128451_(NBT_COUNTDOWN), enragedTicks));
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onCriticalHit(CriticalHitEvent event) {
        // An active fury timer alone forces the critical result and the 1.5 multiplier; no skill
        // is checked.
        if (event.getEntity() instanceof ServerPlayer player) {
            CompoundTag data = player.getPersistentData();
            if (data.m_128451_(NBT_FURY_TIMER) > 0) {
                event.setResult(Event.Result.ALLOW); // 强制视为暴击
                event.setDamageModifier(1.50f); // 暴击伤害倍率 150%
            }
        }
    }

    /**
     * 触发暴怒技能逻辑
     *
     * @param player 玩家实体
     */
    public static void triggerRage(ServerPlayer player) {
        ISkillData cap = player.getCapability(SkillProvider.SKILL_CAP).orElse(null);
        // Without the fury skill, nothing in the tag or attributes changes.
        if (cap == null || !cap.isActive(WRATH_CATEGORY, FURY)) return;

        CompoundTag data = player.getPersistentData();

        // 结算中或暴怒持续中不能再次触发
        if (data.m_128471_(NBT_SETTLING) || data.m_128451_(NBT_FURY_TIMER) > 0) return;

        // Half of the m_21223_ value is added; e.g. 14 adds 7, so blood 5 becomes 12 against a
        // capacity of 20, below the threshold of 18.
        float addition = player.m_21223_() * 0.5f;
        float currentBlood = data.m_128457_(NBT_BLOOD);

        // Same capacity rule as getMaxBloodCapacity.
        float maxCapacity = player.m_21233_();
        if (cap.isActive("nether", ADVANCED_BLOOD_POOL)) {
            maxCapacity *= 2.0f;
        }

        currentBlood = Math.min(maxCapacity, currentBlood + addition);

        // 检测是否达到血池容量的 90%
        if (currentBlood >= maxCapacity * 0.9f && data.m_128451_(NBT_COUNTDOWN) <= 0) {
            // The check uses the new total before it is stored, so the trigger itself can start a
            // countdown.
            data.m_128405_(NBT_COUNTDOWN, 400);
            player.m_213846_(Component.m_237113_("§4[警告] 精血濒临极限,反噬即将到来!"));
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12563_, SoundSource.PLAYERS, 1.0f, 0.5f);
        }

        data.m_128350_(NBT_BLOOD, currentBlood);
        // 标记 8 秒(160 tick) 倒计时
        data.m_128405_(NBT_FURY_TIMER, 160);
        // 清除命中标记
        data.m_128379_(NBT_FURY_HIT, false);

        // 设置攻速 +100%
        AttributeInstance attackSpeed = player.m_21051_(Attributes.f_22283_);
        // Removing first lets the add go through even if a modifier with this UUID is left over;
        // +1.0 on the base doubles it.
        if (attackSpeed != null) {
            attackSpeed.m_22120_(FURY_AS_UUID);
            attackSpeed.m_22118_(new AttributeModifier(FURY_AS_UUID, "Rage Attack Speed", 1.0, AttributeModifier.Operation.MULTIPLY_BASE));
        }
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11894_, SoundSource.PLAYERS, 1.0f, 1.2f);
        PacketHandler.sendToClient(player, new SyncBloodPoolPacket(currentBlood, data.m_128451_(NBT_COUNTDOWN), data.m_128451_(NBT_FURY_TIMER)));
    }
}
