/*
 * Builds a Forge config spec with one section that holds a list of base item wealth values, each
 * written as an item id, an equals sign and a number. The static initializer runs once, when the
 * class loads. It opens the section on the shared builder, defines the list with its comment lines
 * and defaults, closes the section, and then builds SPEC. BASE_ITEM_VALUES is the handle for
 * reading the list, and SPEC is the built spec that contains it. Every default id comes from a
 * private helper and uses the minecraft namespace.
 */
package com.calvafen.skillplants.libs.config;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * 市场配置
 */
public class MarketConfig {

    /**
     * This is the shared builder that the static block calls in a fixed order. It is declared and
     * created above that block, so Java's textual initialization order leaves it non-null by the
     * time the block uses it.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned exactly once, at the end of the static block, after the define and the matching
     * pop. build() takes whatever the builder holds at that moment, so any define placed after
     * that call would not be part of this spec.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * Handle to the list of id=value strings defined under the section pushed below, so its path
     * is the section name followed by baseItemValues. The wildcard element type matches what
     * defineList returns for a list of strings. The field is final and is set only inside the
     * static block.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BASE_ITEM_VALUES;

    static {
        // Opens the section that the following define is placed under. It must stay paired with
        // the pop before build; otherwise any later define on this builder would still nest inside
        // this section.
        BUILDER.push("Market Economy Settings");

        // The comment lines attach to the next define and appear above its key in the written
        // config file. defineList takes the key, the default list and an element validator. This
        // validator checks only that each element is a String, not the id=value shape. By the
        // stated format, "minecraft:iron_ingot=2" names the item minecraft:iron_ingot with value
        // 2, and "minecraft:dirt=0" gives dirt the value 0.
        BASE_ITEM_VALUES = BUILDER
                .comment(
                        "基础物品财富值设定。格式为: 'modid:item_name=value'",
                        "不需要写可以通过合成配方算出来的物品 (比如木板、各种机器等)",
                        "如果某个物品的价值被设为 0, 那么由它合成的所有物品如果没有其他高价值材料, 价值也会为 0."
                )
                .defineList("baseItemValues", getDefaultValues(), obj -> obj instanceof String);

        // Closes the section opened above, returning the builder to its root before the spec is
        // built.
        BUILDER.pop();
        // Builds the spec only after the list has been defined and the section closed, so the spec
        // contains baseItemValues under its section.
        SPEC = BUILDER.build();
    }

    /**
     * Supplies the default list for baseItemValues. In this class it is called once, from the
     * static block, while the key is being defined.
     */
    private static List<String> getDefaultValues() {
        // Arrays.asList returns a fixed-size list backed by these literals, so entries cannot be
        // added to or removed from this default list. Entries are grouped by kind: blocks and
        // stone, wood and plants, ores and ingots, crops, mob drops, rare loot, smithing
        // templates, music discs, flowers and dyes. Values run from 0, for dirt, end_stone,
        // netherrack and magma_block, up to 12500 for the spawner. Raw ores are valued above their
        // smelted or mined product in places, for example diamond_ore at 10 against diamond at 6.
        return Arrays.asList(
                "minecraft:dirt=0",
                "minecraft:grass_block=1",
                "minecraft:podzol=1",
                "minecraft:mycelium=2",
                "minecraft:cobblestone=1",
                "minecraft:stone=1",
                "minecraft:deepslate=1",
                "minecraft:cobbled_deepslate=1",
                "minecraft:tuff=1",
                "minecraft:calcite=2",
                "minecraft:andesite=1",
                "minecraft:diorite=1",
                "minecraft:granite=1",
                "minecraft:sand=1",
                "minecraft:red_sand=1",
                "minecraft:gravel=1",
                "minecraft:clay_ball=1",
                "minecraft:clay=4",
                "minecraft:ice=1",
                "minecraft:packed_ice=2",
                "minecraft:blue_ice=4",
                "minecraft:snowball=1",
                "minecraft:obsidian=5",
                "minecraft:crying_obsidian=8",
                "minecraft:end_stone=0",
                "minecraft:netherrack=0",
                "minecraft:basalt=1",
                "minecraft:blackstone=1",
                "minecraft:magma_block=0",
                "minecraft:cobweb=5",

                "minecraft:oak_log=1",
                "minecraft:spruce_log=1",
                "minecraft:birch_log=1",
                "minecraft:jungle_log=1",
                "minecraft:acacia_log=1",
                "minecraft:dark_oak_log=1",
                "minecraft:mangrove_log=1",
                "minecraft:cherry_log=1",
                "minecraft:crimson_stem=2",
                "minecraft:warped_stem=2",
                "minecraft:oak_sapling=2",
                "minecraft:spruce_sapling=2",
                "minecraft:birch_sapling=2",
                "minecraft:jungle_sapling=2",
                "minecraft:acacia_sapling=2",
                "minecraft:dark_oak_sapling=2",
                "minecraft:cherry_sapling=2",
                "minecraft:brown_mushroom=1",
                "minecraft:red_mushroom=1",
                "minecraft:crimson_fungus=2",
                "minecraft:warped_fungus=2",

                "minecraft:kelp=1",
                "minecraft:seagrass=1",
                "minecraft:sea_pickle=2",
                "minecraft:vine=1",
                "minecraft:lily_pad=2",
                "minecraft:spore_blossom=10",

                "minecraft:coal=1",
                "minecraft:coal_ore=1",
                "minecraft:deepslate_coal_ore=1",
                "minecraft:charcoal=1",
                "minecraft:flint=1",
                "minecraft:raw_copper=1",
                "minecraft:copper_ore=1",
                "minecraft:deepslate_copper_ore=1",
                "minecraft:copper_ingot=1",
                "minecraft:raw_iron=2",
                "minecraft:iron_ore=2",
                "minecraft:deepslate_iron_ore=2",
                "minecraft:iron_ingot=2",
                "minecraft:raw_gold=3",
                "minecraft:gold_ore=3",
                "minecraft:deepslate_gold_ore=3",
                "minecraft:nether_gold_ore=3",
                "minecraft:gold_ingot=3",
                "minecraft:redstone=1",
                "minecraft:redstone_ore=3",
                "minecraft:deepslate_redstone_ore=3",
                "minecraft:lapis_lazuli=1",
                "minecraft:lapis_ore=4",
                "minecraft:deepslate_lapis_ore=4",
                "minecraft:quartz=1",
                "minecraft:nether_quartz_ore=2",
                "minecraft:amethyst_shard=2",
                "minecraft:budding_amethyst=100",
                "minecraft:diamond=6",
                "minecraft:diamond_ore=10",
                "minecraft:deepslate_diamond_ore=10",
                "minecraft:emerald=8",
                "minecraft:emerald_ore=12",
                "minecraft:deepslate_emerald_ore=12",
                "minecraft:ancient_debris=12",
                "minecraft:netherite_scrap=6",
                "minecraft:netherite_ingot=12",
                "minecraft:glowstone_dust=2",
                "minecraft:glass=1",
                "minecraft:brick=1",
                "minecraft:nether_brick=1",

                "minecraft:wheat_seeds=1",
                "minecraft:pumpkin_seeds=1",
                "minecraft:melon_seeds=1",
                "minecraft:beetroot_seeds=1",
                "minecraft:torchflower_seeds=5",
                "minecraft:pitcher_pod=5",
                "minecraft:wheat=1",
                "minecraft:potato=1",
                "minecraft:carrot=1",
                "minecraft:sugar_cane=1",
                "minecraft:bamboo=1",
                "minecraft:cactus=1",
                "minecraft:cocoa_beans=1",
                "minecraft:sweet_berries=1",
                "minecraft:glow_berries=2",
                "minecraft:nether_wart=2",
                "minecraft:chorus_fruit=2",
                "minecraft:apple=2",

                "minecraft:leather=2",
                "minecraft:feather=1",
                "minecraft:egg=1",
                "minecraft:porkchop=1",
                "minecraft:beef=1",
                "minecraft:chicken=1",
                "minecraft:mutton=1",
                "minecraft:rabbit=1",
                "minecraft:rabbit_hide=1",
                "minecraft:rabbit_foot=5",
                "minecraft:cod=1",
                "minecraft:salmon=1",
                "minecraft:pufferfish=3",
                "minecraft:tropical_fish=2",
                "minecraft:ink_sac=1",
                "minecraft:glow_ink_sac=2",
                "minecraft:honeycomb=2",
                "minecraft:honey_bottle=3",
                "minecraft:sniffer_egg=10",
                "minecraft:turtle_egg=10",
                "minecraft:turtle_scute=10",

                "minecraft:rotten_flesh=1",
                "minecraft:bone=1",
                "minecraft:spider_eye=1",
                "minecraft:string=1",
                "minecraft:gunpowder=2",
                "minecraft:slime_ball=2",
                "minecraft:magma_cream=3",
                "minecraft:ender_pearl=4",
                "minecraft:blaze_rod=4",
                "minecraft:ghast_tear=8",
                "minecraft:phantom_membrane=4",
                "minecraft:shulker_shell=10",
                "minecraft:prismarine_shard=2",
                "minecraft:prismarine_crystals=3",
                "minecraft:experience_bottle=10",

                "minecraft:name_tag=30",
                "minecraft:saddle=50",
                "minecraft:iron_horse_armor=20",
                "minecraft:golden_horse_armor=30",
                "minecraft:diamond_horse_armor=50",

                "minecraft:nautilus_shell=10",
                "minecraft:heart_of_the_sea=100",
                "minecraft:sponge=10",
                "minecraft:bell=50",

                "minecraft:chainmail_helmet=10",
                "minecraft:chainmail_chestplate=15",
                "minecraft:chainmail_leggings=12",
                "minecraft:chainmail_boots=8",
                "minecraft:totem_of_undying=150",
                "minecraft:elytra=1000",

                "minecraft:golden_apple=50",
                "minecraft:enchanted_golden_apple=500",
                "minecraft:nether_star=200",
                "minecraft:dragon_egg=5000",
                "minecraft:echo_shard=20",
                "minecraft:disc_fragment_5=10",
                "minecraft:trident=300",

                "minecraft:skeleton_skull=50",
                "minecraft:wither_skeleton_skull=50",
                "minecraft:zombie_head=50",
                "minecraft:creeper_head=50",
                "minecraft:piglin_head=50",
                "minecraft:dragon_head=100",

                "minecraft:netherite_upgrade_smithing_template=100",
                "minecraft:sentry_armor_trim_smithing_template=20",
                "minecraft:vex_armor_trim_smithing_template=20",
                "minecraft:wild_armor_trim_smithing_template=20",
                "minecraft:coast_armor_trim_smithing_template=20",
                "minecraft:dune_armor_trim_smithing_template=20",
                "minecraft:wayfinder_armor_trim_smithing_template=20",
                "minecraft:raiser_armor_trim_smithing_template=20",
                "minecraft:shaper_armor_trim_smithing_template=20",
                "minecraft:host_armor_trim_smithing_template=20",
                "minecraft:ward_armor_trim_smithing_template=20",
                "minecraft:silence_armor_trim_smithing_template=50",
                "minecraft:tide_armor_trim_smithing_template=20",
                "minecraft:snout_armor_trim_smithing_template=20",
                "minecraft:rib_armor_trim_smithing_template=20",
                "minecraft:spire_armor_trim_smithing_template=20",

                "minecraft:music_disc_13=50",
                "minecraft:music_disc_cat=50",
                "minecraft:music_disc_blocks=50",
                "minecraft:music_disc_chirp=50",
                "minecraft:music_disc_far=50",
                "minecraft:music_disc_mall=50",
                "minecraft:music_disc_mellohi=50",
                "minecraft:music_disc_stal=50",
                "minecraft:music_disc_strad=50",
                "minecraft:music_disc_ward=50",
                "minecraft:music_disc_11=50",
                "minecraft:music_disc_wait=50",
                "minecraft:music_disc_otherside=100",
                "minecraft:music_disc_pigstep=100",
                "minecraft:music_disc_5=100",
                "minecraft:music_disc_relic=100",

                "minecraft:poppy=1",
                "minecraft:dandelion=1",
                "minecraft:blue_orchid=1",
                "minecraft:allium=1",
                "minecraft:azure_bluet=1",
                "minecraft:red_tulip=1",
                "minecraft:orange_tulip=1",
                "minecraft:white_tulip=1",
                "minecraft:pink_tulip=1",
                "minecraft:oxeye_daisy=1",
                "minecraft:cornflower=1",
                "minecraft:lily_of_the_valley=1",
                "minecraft:sunflower=1",
                "minecraft:rose_bush=1",
                "minecraft:peony=1",

                "minecraft:white_dye=1",
                "minecraft:red_dye=1",
                "minecraft:green_dye=1",
                "minecraft:blue_dye=1",
                "minecraft:yellow_dye=1",
                "minecraft:black_dye=1",

                "minecraft:spawner=12500",
                "minecraft:end_portal_frame=2500"
        );
    }
}
