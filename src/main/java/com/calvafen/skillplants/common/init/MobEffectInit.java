/*
 * Registers three mob effects in the "skillplants" namespace through a Forge deferred register,
 * each made by its class's no-argument constructor when registration runs.
 */
package com.calvafen.skillplants.common.init;

import com.calvafen.skillplants.common.effects.BoneFractureEffect;
import com.calvafen.skillplants.common.effects.EnderMarkEffect;
import com.calvafen.skillplants.common.effects.TrueImmortalityEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MobEffectInit {
    /**
     * Each string below becomes the path of the effect's id, such as "skillplants:ender_mark", so
     * renaming one changes the id that lookups use.
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "skillplants");

    public static final RegistryObject<MobEffect> TRUE_IMMORTALITY =
            EFFECTS.register("true_immortality", TrueImmortalityEffect::new);

    public static final RegistryObject<MobEffect> ENDER_MARK =
            EFFECTS.register("ender_mark", EnderMarkEffect::new);

    public static final RegistryObject<MobEffect> BONE_FRACTURE =
            EFFECTS.register("bone_fracture", BoneFractureEffect::new);
}
