// Stand-in for Minecraft 1.20.1 net.minecraft.sounds.SoundEvents: the sounds the mod plays, each with
// its vanilla id (two fields are unidentified and carry made-up ids, see below).
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/**
 * Each sound is only built from a minecraft id; vanilla registers every one in the built-in
 * sound-event registry.
 */
public class SoundEvents {
    /** unidentified: made-up id. */
    public static final SoundEvent f_11669_ = sound("unidentified.f_11669_");
    public static final Holder<SoundEvent> f_11689_ = holder(sound("ambient.cave"));
    public static final SoundEvent f_11736_ = sound("block.beacon.activate");
    public static final SoundEvent f_11738_ = sound("block.beacon.deactivate");
    public static final SoundEvent f_11852_ = sound("entity.enderman.teleport");
    public static final SoundEvent f_11860_ = sound("block.end_portal.spawn");
    public static final SoundEvent f_11892_ = sound("entity.ender_dragon.death");
    public static final SoundEvent f_11893_ = sound("entity.ender_dragon.flap");
    public static final SoundEvent f_11894_ = sound("entity.ender_dragon.growl");
    public static final SoundEvent f_11913_ = sound("entity.generic.explode");
    public static final SoundEvent f_12018_ = sound("entity.item.break");
    public static final SoundEvent f_12230_ = sound("entity.phantom.flap");
    public static final SoundEvent f_12313_ = sound("entity.player.attack.crit");
    public static final SoundEvent f_12317_ = sound("entity.player.attack.sweep");
    public static final SoundEvent f_12410_ = sound("entity.shulker_bullet.hit");
    public static final SoundEvent f_12412_ = sound("entity.shulker.close");
    public static final SoundEvent f_12416_ = sound("entity.shulker.open");
    public static final SoundEvent f_12424_ = sound("entity.skeleton.death");
    public static final SoundEvent f_12457_ = sound("block.sweet_berry_bush.pick_berries");
    public static final SoundEvent f_12518_ = sound("item.trident.riptide_2");
    public static final SoundEvent f_12549_ = sound("entity.witch.celebrate");
    public static final SoundEvent f_12556_ = sound("entity.wither.death");
    public static final SoundEvent f_12563_ = sound("entity.wither.spawn");
    /** unidentified: made-up id. */
    public static final SoundEvent f_12601_ = sound("unidentified.f_12601_");
    public static final SoundEvent f_215762_ = sound("entity.warden.heartbeat");
    public static final SoundEvent f_215769_ = sound("entity.warden.roar");
    public static final SoundEvent f_215771_ = sound("entity.warden.sonic_boom");

    private static SoundEvent sound(String path) {
        return new SoundEvent(new ResourceLocation("minecraft", path));
    }

    private static Holder<SoundEvent> holder(SoundEvent sound) {
        // A bare lambda holder that only returns the sound, not a registry reference as in
        // vanilla.
        return () -> sound;
    }
}
