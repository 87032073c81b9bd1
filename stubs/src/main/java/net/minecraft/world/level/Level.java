// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.Level: a dimension holding a plain entity list,
// a set of solid block positions, a game time and logs of the sounds and particles played. Entity queries
// filter the list by bounding-box intersection, class and predicate; nothing moves by itself.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = dimension("overworld");
    /** NETHER */
    public static final ResourceKey<Level> f_46429_ = dimension("the_nether");
    /** END */
    public static final ResourceKey<Level> f_46430_ = dimension("the_end");

    /** isClientSide */
    public final boolean f_46443_;
    /** Positions of solid blocks; every other position is air. */
    public final Set<BlockPos> solidBlocks = new HashSet<>();
    /** Sounds played: "<sound id> <x> <y> <z>". */
    public final List<String> sounds = new ArrayList<>();
    /** Particles sent: "<particle> <count>". */
    public final List<String> particles = new ArrayList<>();
    /** Game time in ticks (advanced by the host). */
    public long gameTime;

    private final ResourceKey<Level> dimension;
    private final List<Entity> entityList = new ArrayList<>();
    private final RandomSource random = RandomSource.m_216327_();
    private final DamageSources damageSources = new DamageSources();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    private static ResourceKey<Level> dimension(String path) {
        return ResourceKey.m_135785_(new ResourceLocation("minecraft", "dimension"), new ResourceLocation("minecraft", path));
    }

    // --- entities ---

    /** addFreshEntity: posts EntityJoinLevelEvent (cancelled = not added). */
    public boolean m_7967_(Entity entity) {
        return addEntity(entity, false);
    }

    /**
     * The entity is saved and stays on disk out of the level (its chunk unloads or the server stops): it is
     * no longer alive. As at a server stop, no removal callback runs. Returns its saved data.
     */
    public CompoundTag unloadEntity(Entity entity) {
        CompoundTag tag = entity.m_20240_(new CompoundTag());
        entityList.remove(entity);
        entity.m_146870_();
        return tag;
    }

    /** A saved entity read back: posts EntityJoinLevelEvent as loaded from disk (cancelled = not added). */
    public boolean loadEntity(Entity entity) {
        return addEntity(entity, true);
    }

    private boolean addEntity(Entity entity, boolean loadedFromDisk) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, loadedFromDisk))) {
            return false;
        }
        entityList.add(entity);
        return true;
    }

    /** The entities in the level (a copy; discarded ones are left out). */
    public List<Entity> entities() {
        List<Entity> list = new ArrayList<>();
        for (Entity entity : entityList) {
            if (!entity.m_146910_()) {
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * Ticks a copy of every entity (players included), then drops the discarded ones and calls their
     * onRemovedFromWorld().
     */
    public void tickEntities() {
        for (Entity entity : new ArrayList<>(entityList)) {
            if (!entity.m_146910_() && entityList.contains(entity)) {
                entity.m_8119_();
            }
        }
        for (Entity entity : new ArrayList<>(entityList)) {
            if (entity.m_146910_()) {
                removeEntity(entity);
            }
        }
    }

    /** Takes the entity out of the level now and calls its onRemovedFromWorld() (e.g. changing dimension). */
    public void removeEntity(Entity entity) {
        if (entityList.remove(entity)) {
            entity.onRemovedFromWorld();
        }
    }

    /** getEntitiesOfClass(Class, AABB, Predicate) */
    public <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> filter) {
        List<T> list = new ArrayList<>();
        for (Entity entity : entities()) {
            if (cls.isInstance(entity) && entity.m_20191_().m_82381_(box)) {
                T t = cls.cast(entity);
                if (filter.test(t)) {
                    list.add(t);
                }
            }
        }
        return list;
    }

    /** getEntitiesOfClass(Class, AABB) */
    public <T extends Entity> List<T> m_45976_(Class<T> cls, AABB box) {
        return m_6443_(cls, box, e -> true);
    }

    /** getEntities(Entity except, AABB, Predicate) */
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> list = new ArrayList<>();
        for (Entity entity : entities()) {
            if (entity != except && entity.m_20191_().m_82381_(box) && filter.test(entity)) {
                list.add(entity);
            }
        }
        return list;
    }

    /** getEntities(Entity except, AABB) */
    public List<Entity> m_45933_(Entity except, AABB box) {
        return m_6249_(except, box, e -> true);
    }

    /** getPlayerByUUID (nullable) */
    public Player m_46003_(UUID id) {
        for (Entity entity : entities()) {
            if (entity instanceof Player player && entity.m_20148_().equals(id)) {
                return player;
            }
        }
        return null;
    }

    // --- blocks ---

    /** noCollision(Entity, AABB): no solid block overlaps the box. */
    public boolean m_45756_(Entity entity, AABB box) {
        int x1 = (int) Math.ceil(box.f_82291_) - 1;
        int y1 = (int) Math.ceil(box.f_82292_) - 1;
        int z1 = (int) Math.ceil(box.f_82293_) - 1;
        for (int x = (int) Math.floor(box.f_82288_); x <= x1; x++) {
            for (int y = (int) Math.floor(box.f_82289_); y <= y1; y++) {
                for (int z = (int) Math.floor(box.f_82290_); z <= z1; z++) {
                    if (solidBlocks.contains(new BlockPos(x, y, z))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /** isEmptyBlock */
    public boolean m_46859_(BlockPos pos) {
        return !solidBlocks.contains(pos);
    }

    /** getMinBuildHeight: -64 in the overworld, 0 elsewhere. */
    public int m_141937_() {
        return dimension == f_46428_ ? -64 : 0;
    }

    // --- sounds ---

    /** playSound(except, pos, ...): logged at the block centre. */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /** playSound(except, x, y, z, ...): logged. */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume,
            float pitch) {
        sounds.add(sound.m_11660_() + " " + x + " " + y + " " + z);
    }

    // --- misc ---

    /** isClientSide() */
    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    /** getDayTime: the game time, as with the daylight cycle always on and the time never set. */
    public long m_46468_() {
        return gameTime;
    }

    /** getRandom */
    public RandomSource m_213780_() {
        return random;
    }

    /** damageSources */
    public DamageSources m_269111_() {
        return damageSources;
    }

    /** getServer: null except on a ServerLevel. */
    public MinecraftServer m_7654_() {
        return null;
    }

    /** registryAccess */
    public RegistryAccess m_9598_() {
        return RegistryAccess.EMPTY;
    }
}
