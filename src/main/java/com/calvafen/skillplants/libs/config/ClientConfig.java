package com.calvafen.skillplants.libs.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * 客户端配置
 */
public class ClientConfig {

    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Registered by Main as the CLIENT config.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * Flipped and saved by the skill HUD key; the skill HUD draws only while it is true.
     */
    public static final ForgeConfigSpec.BooleanValue HUD_VISIBLE;

    static {
        BUILDER.push("HUD Settings");

        HUD_VISIBLE = BUILDER
                .comment("是否显示技能 HUD")
                .define("hudVisible", true);

        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
