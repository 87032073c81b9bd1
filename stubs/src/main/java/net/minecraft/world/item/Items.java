// Stand-in for Minecraft 1.20.1 net.minecraft.world.item.Items: the vanilla items the mod names, each
// registered into ForgeRegistries.ITEMS under its vanilla id when this class initialises, and a few more
// the tests trade and value (ingots, buckets, a second wool, banner and shulker box).
// Ids marked "probable" or "unidentified" are not confirmed against the game's mappings; on the added items, "probable" marks a
// field name recalled, not checked.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    // Every field is created first and registered at the end of static initialisation, so that the
    // registry never sees a field that is not yet assigned.
    private static final Map<String, Item> BY_ID = new LinkedHashMap<>();

    public static final Item f_41852_ = item("air", new Item(new Item.Properties()));
    public static final Item f_41829_ = item("bedrock", new Item(new Item.Properties()));
    public static final Item f_41870_ = item("white_wool", new Item(new Item.Properties()));
    /** probable */
    public static final Item f_41871_ = item("orange_wool", new Item(new Item.Properties()));
    public static final Item f_42104_ = item("dragon_egg", new Item(new Item.Properties()));
    public static final Item f_42116_ = item("command_block", new Item(new Item.Properties()));
    public static final Item f_42127_ = item("barrier", new Item(new Item.Properties()));
    /** probable */
    public static final Item f_42147_ = item("chipped_anvil", new Item(new Item.Properties()));
    /** probable */
    public static final Item f_42148_ = item("damaged_anvil", new Item(new Item.Properties()));
    /** probable (may be swapped with f_42257_) */
    public static final Item f_42256_ = item("repeating_command_block", new Item(new Item.Properties()));
    /** probable */
    public static final Item f_42257_ = item("chain_command_block", new Item(new Item.Properties()));
    /** probable */
    public static final Item f_42263_ = item("structure_void", new Item(new Item.Properties()));
    public static final Item f_42265_ = item("shulker_box",
            new BlockItem(new ShulkerBoxBlock(), new Item.Properties().m_41487_(1)));
    /** probable */
    public static final Item f_42266_ = item("white_shulker_box",
            new BlockItem(new ShulkerBoxBlock(), new Item.Properties().m_41487_(1)));
    /** probable */
    public static final Item f_42352_ = item("structure_block", new Item(new Item.Properties()));
    /** probable */
    public static final Item f_42353_ = item("jigsaw", new Item(new Item.Properties()));
    public static final Item f_42416_ = item("iron_ingot", new Item(new Item.Properties()));
    public static final Item f_42417_ = item("gold_ingot", new Item(new Item.Properties()));
    public static final Item f_42446_ = item("bucket", new BucketItem(Fluids.f_76191_, new Item.Properties().m_41487_(16)));
    public static final Item f_42448_ = item("lava_bucket",
            new BucketItem(Fluids.f_76195_, new Item.Properties().m_41495_(f_42446_).m_41487_(1)));
    public static final Item f_42455_ = item("milk_bucket",
            new MilkBucketItem(new Item.Properties().m_41495_(f_42446_).m_41487_(1)));
    /** probable */
    public static final Item f_42458_ = item("cod_bucket", new MobBucketItem(Fluids.f_76193_, new Item.Properties().m_41487_(1)));
    public static final Item f_42589_ = item("potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42657_ = item("command_block_minecart", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42660_ = item("white_banner", new BannerItem(new Item.Properties().m_41487_(16)));
    /** probable */
    public static final Item f_42661_ = item("orange_banner", new BannerItem(new Item.Properties().m_41487_(16)));
    public static final Item f_42690_ = item("enchanted_book", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42736_ = item("splash_potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42738_ = item("tipped_arrow", new Item(new Item.Properties()));
    public static final Item f_42739_ = item("lingering_potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42741_ = item("elytra", new ElytraItem(new Item.Properties().m_41503_(432)));
    public static final Item f_42749_ = item("iron_nugget", new Item(new Item.Properties()));
    public static final Item f_151033_ = item("light", new Item(new Item.Properties()));
    public static final Item f_151055_ = item("powder_snow_bucket",
            new SolidBucketItem(new Block(), new Item.Properties().m_41487_(1)));
    /** unidentified: taken as one of the spawn eggs added in 1.19.3 */
    public static final Item f_254669_ = item("ender_dragon_spawn_egg", new SpawnEggItem(new Item.Properties()));
    /** unidentified: taken as one of the spawn eggs added in 1.19.3 */
    public static final Item f_254703_ = item("wither_spawn_egg", new SpawnEggItem(new Item.Properties()));

    static {
        BY_ID.forEach((path, item) -> ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", path), item));
    }

    private static Item item(String path, Item item) {
        BY_ID.put(path, item);
        return item;
    }
}
