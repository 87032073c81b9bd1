/*
 * A beneficial purple status effect that sets its category and colour and adds no behaviour of its
 * own.
 */
package com.calvafen.skillplants.common.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * 忿怒七法效果：真神不灭
 */
public class TrueImmortalityEffect extends MobEffect {
    public TrueImmortalityEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x9900FF); // 紫色
    }
}
