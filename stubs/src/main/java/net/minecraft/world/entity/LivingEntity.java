// Stand-in for Minecraft 1.20.1 net.minecraft.world.entity.LivingEntity: health, attributes, effects,
// equipment and the item in use in fields; hurt/die/tick post the Forge events as each method's comment
// describes. No armour, AI or physics.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

public abstract class LivingEntity extends Entity {
    /** hurtTime */
    public int f_20916_;

    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, Seen> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float lastHurt;
    private Item useItem;
    private InteractionHand useHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;
    private boolean dead;
    private int deathTime;
    protected boolean fallFlying;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes.put(Attributes.f_22276_, new AttributeInstance(Attributes.f_22276_, 20.0));
        attributes.put(Attributes.f_22279_, new AttributeInstance(Attributes.f_22279_, 0.1));
        attributes.put(Attributes.f_22283_, new AttributeInstance(Attributes.f_22283_, 4.0));
        attributes.put(Attributes.f_22284_, new AttributeInstance(Attributes.f_22284_, 0.0));
        attributes.put(Attributes.f_22285_, new AttributeInstance(Attributes.f_22285_, 0.0));
        attributes.put(Attributes.f_22281_, new AttributeInstance(Attributes.f_22281_, 1.0));
        this.health = m_21233_();
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    /**
     * tick: posts LivingTickEvent (cancelled = the rest is skipped), counts tickCount, ticks the effects and
     * the item in use, lowers invulnerableTime and hurtTime, posts LivingEquipmentChangeEvent for changed
     * slots (server), and removes a dead non-player 20 ticks after death (server), as vanilla.
     */
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) {
            return;
        }
        super.m_8119_();
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            if (activeEffects.get(instance.m_19544_()) != instance) {
                continue;
            }
            if (!instance.m_19552_(this) && activeEffects.get(instance.m_19544_()) == instance) {
                activeEffects.remove(instance.m_19544_());
            }
        }
        updateUsingItem();
        if (f_19802_ > 0) {
            f_19802_--;
        }
        if (f_20916_ > 0) {
            f_20916_--;
        }
        if (!m_9236_().f_46443_) {
            detectEquipmentChanges();
            if (health <= 0.0F && !(this instanceof Player) && ++deathTime >= 20) {
                m_146870_();
            }
        }
    }

    // --- health, damage, death ---

    /** getHealth */
    public float m_21223_() {
        return health;
    }

    /** setHealth: clamped to [0, max health]. */
    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    /** getMaxHealth: the MAX_HEALTH attribute value. */
    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    /** isAlive */
    @Override
    public boolean m_6084_() {
        return !m_146910_() && health > 0.0F;
    }

    /**
     * hurt: refused on the client or when already dead. While invulnerableTime is above 10, a
     * hit no bigger than the last one is ignored and a bigger one deals only the difference; else
     * invulnerableTime = 20 and hurtTime = 10 (set first, as vanilla, so a re-entrant hit on the same entity
     * needs the timer cleared). The damage posts LivingHurtEvent (cancelled = no damage; amount may change),
     * LivingDamageEvent (likewise) and lowers health. A full hit with an attacking entity knocks the victim
     * back 0.4 away from it (even when the damage was cancelled, as vanilla); at zero health die(source).
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || health <= 0.0F) {
            return false;
        }
        boolean fullHit = f_19802_ <= 10;
        if (!fullHit && amount <= lastHurt) {
            return false;
        }
        float dealt = fullHit ? amount : amount - lastHurt;
        lastHurt = amount;
        if (fullHit) {
            f_19802_ = 20;
            f_20916_ = 10;
        }
        actuallyHurt(source, dealt);
        Entity attacker = source.m_7639_();
        if (fullHit && attacker != null) {
            double x = attacker.m_20185_() - m_20185_();
            double z = attacker.m_20189_() - m_20189_();
            while (x * x + z * z < 1.0E-4) {
                x = (Math.random() - Math.random()) * 0.01;
                z = (Math.random() - Math.random()) * 0.01;
            }
            m_147240_(0.4, x, z);
        }
        if (health <= 0.0F) {
            m_6667_(source);
        }
        return true;
    }

    private void actuallyHurt(DamageSource source, float amount) {
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0.0F) {
            return;
        }
        LivingDamageEvent damage = new LivingDamageEvent(this, source, hurt.getAmount());
        if (MinecraftForge.EVENT_BUS.post(damage) || damage.getAmount() == 0.0F) {
            return;
        }
        m_21153_(health - damage.getAmount());
    }

    /**
     * die: posts LivingDeathEvent (cancelled = nothing happens); then, once, the entity is dead and on the
     * server LivingDropsEvent is posted (no loot tables here, so the drop list starts empty; cancelled =
     * the drops are not spawned).
     */
    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            return;
        }
        if (m_146910_() || dead) {
            return;
        }
        dead = true;
        if (!m_9236_().f_46443_) {
            List<ItemEntity> drops = new ArrayList<>();
            boolean recentlyHit = source.m_7639_() instanceof Player;
            if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, 0, recentlyHit))) {
                for (ItemEntity drop : drops) {
                    m_9236_().m_7967_(drop);
                }
            }
        }
    }

    /**
     * knockback(strength, x, z): posts LivingKnockBackEvent (cancelled = nothing), then sets the motion
     * with the event's values by the vanilla formula (no knockback resistance here).
     */
    public void m_147240_(double strength, double x, double z) {
        LivingKnockBackEvent event = new LivingKnockBackEvent(this, (float) strength, x, z);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        double force = event.getStrength();
        if (force > 0.0) {
            f_19812_ = true;
            Vec3 motion = m_20184_();
            Vec3 push = new Vec3(event.getRatioX(), 0.0, event.getRatioZ()).m_82541_().m_82490_(force);
            m_20334_(motion.f_82479_ / 2.0 - push.f_82479_,
                    m_20096_() ? Math.min(0.4, motion.f_82480_ / 2.0 + force) : motion.f_82480_,
                    motion.f_82481_ / 2.0 - push.f_82481_);
        }
    }

    /**
     * startUsingItem: posts LivingEntityUseItemEvent.Start with the item's use duration (0 for every item
     * here: the stand-in's items have no food properties); when the event is not cancelled and the duration
     * is then above 0, the entity uses the item for that many ticks.
     */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || useItemRemaining > 0) {
            return;
        }
        LivingEntityUseItemEvent.Start event = new LivingEntityUseItemEvent.Start(this, stack, 0);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getDuration() <= 0) {
            return;
        }
        useItem = stack.m_41720_();
        useHand = hand;
        useItemRemaining = event.getDuration();
    }

    /**
     * As vanilla: the use stops when the hand no longer holds that item; on the server its last tick posts
     * LivingEntityUseItemEvent.Finish with a copy of the used stack and the held stack as the result, which
     * then goes into the hand.
     */
    private void updateUsingItem() {
        if (useItemRemaining <= 0) {
            return;
        }
        ItemStack held = m_21120_(useHand);
        if (!held.m_150930_(useItem)) {
            useItemRemaining = 0;
            return;
        }
        if (--useItemRemaining == 0 && !m_9236_().f_46443_) {
            LivingEntityUseItemEvent.Finish finish = new LivingEntityUseItemEvent.Finish(this, held.m_41777_(), 0, held);
            MinecraftForge.EVENT_BUS.post(finish);
            if (finish.getResultStack() != held) {
                m_8061_(useHand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, finish.getResultStack());
            }
        }
    }

    /** isFallFlying */
    public boolean m_21255_() {
        return fallFlying;
    }

    // --- attributes ---

    /** getAttribute (null for an attribute the entity does not have) */
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    /** getAttributeValue */
    public double m_21133_(Attribute attribute) {
        return attributes.get(attribute).m_22135_();
    }

    /** getArmorValue */
    public int m_21230_() {
        return (int) Math.floor(m_21133_(Attributes.f_22284_));
    }

    // --- effects ---

    /**
     * addEffect: posts MobEffectEvent.Applicable (result DENY = not applied, false); otherwise the instance
     * replaces any instance of the same effect.
     */
    public boolean m_7292_(MobEffectInstance instance) {
        MobEffectEvent.Applicable event = new MobEffectEvent.Applicable(this, instance);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() == Event.Result.DENY) {
            return false;
        }
        activeEffects.put(instance.m_19544_(), instance);
        return true;
    }

    /** hasEffect */
    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    /** getEffect (nullable) */
    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    /** removeEffect */
    public boolean m_21195_(MobEffect effect) {
        return activeEffects.remove(effect) != null;
    }

    /** getActiveEffects: a live view, as vanilla. */
    public Collection<MobEffectInstance> m_21220_() {
        return activeEffects.values();
    }

    // --- equipment ---

    /** getItemBySlot */
    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    /** setItemSlot */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    /** getOffhandItem */
    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_();
    }

    /** broadcastBreakEvent: only a client effect in vanilla; nothing here. */
    public void m_21166_(EquipmentSlot slot) {
    }

    /** Vanilla detectEquipmentUpdates: one LivingEquipmentChangeEvent per slot whose stack changed. */
    private void detectEquipmentChanges() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack current = m_6844_(slot);
            Seen last = lastEquipment.getOrDefault(slot, Seen.EMPTY);
            if (!last.matches(current)) {
                MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, last.stack, current));
                lastEquipment.put(slot, Seen.of(current));
            }
        }
    }

    /** What a slot held when last looked at (the stack may have changed since, so its values are kept). */
    private record Seen(ItemStack stack, boolean empty, Item item, int count, int damage) {
        static final Seen EMPTY = of(ItemStack.f_41583_);

        static Seen of(ItemStack stack) {
            return new Seen(stack, stack.m_41619_(), stack.m_41720_(), stack.m_41613_(), stack.m_41773_());
        }

        boolean matches(ItemStack other) {
            if (empty || other.m_41619_()) {
                return empty && other.m_41619_();
            }
            return item == other.m_41720_() && count == other.m_41613_() && damage == other.m_41773_();
        }
    }
}
