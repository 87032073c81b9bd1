/*
 * Registers the client's skill key bindings and one function key binding with the shared custom
 * key bind registry, and keeps each returned handle in a static field for other client code to
 * read.
 */
package com.calvafen.skillplants.client.keys;

import com.calvafen.skillcore.client.keys.custom.CustomKeyBind;
import com.calvafen.skillcore.client.keys.custom.CustomKeybindRegistry;

public class CustomKeyBindings {
    // 技能按键（默认未绑定，值为-1）
    public static CustomKeyBind ELYTRA_LAUNCH;
    public static CustomKeyBind VOID_WARP;
    public static CustomKeyBind OPEN_ENDER_CHEST;
    public static CustomKeyBind VOID_ANCHOR;
    public static CustomKeyBind SHADOW_SHELL;
    public static CustomKeyBind FURY;
    public static CustomKeyBind BLACK_MARKET;
    public static CustomKeyBind REJECTION;
    public static CustomKeyBind  ALOOF;
    public static CustomKeyBind STILL;
    public static CustomKeyBind STAGNATION_ERA;

    // 功能按键
    public static CustomKeyBind SKILL_HUD;

    /**
     * Must run before any of these static fields is read, since each stays null until it is
     * assigned here.
     */
    public static void init() {
        // 注册技能按键（默认未绑定）
        ELYTRA_LAUNCH = CustomKeybindRegistry.registerSkill("skill.elytra_launch", "火箭鞘翅", -1);
        VOID_WARP = CustomKeybindRegistry.registerSkill("skill.void_warp", "虚空折跃", -1);
        OPEN_ENDER_CHEST = CustomKeybindRegistry.registerSkill("skill.open_ender_chest", "末影储存", -1);
        VOID_ANCHOR = CustomKeybindRegistry.registerSkill("skill.void_anchor", "虚空锚点", -1);
        SHADOW_SHELL = CustomKeybindRegistry.registerSkill("skill.shadow_shell", "潜影重壳", -1);
        FURY = CustomKeybindRegistry.registerSkill("skill.fury", "暴怒", -1);
        BLACK_MARKET = CustomKeybindRegistry.registerSkill("skill.black_market", "黑市", -1);
        REJECTION = CustomKeybindRegistry.registerSkill("skill.rejection", "拒斥", -1);
        ALOOF = CustomKeybindRegistry.registerSkill("skill.aloof", "孤高之域", -1);
        STILL = CustomKeybindRegistry.registerSkill("skill.still","静止",-1);
        STAGNATION_ERA = CustomKeybindRegistry.registerSkill("skill.stagnation_era","停滞纪元",-1);

        // 注册功能按键（默认未绑定）
        SKILL_HUD = CustomKeybindRegistry.registerFunction("skill.skill_hud", "技能HUD显示/关闭", -1);
    }
}
