// Stand-in for Minecraft 1.20.1 net.minecraft.world.entity.ai.attributes.AttributeInstance: base value plus
// modifiers by UUID; the value is computed as vanilla (ADDITION, then MULTIPLY_BASE, then MULTIPLY_TOTAL,
// clamped to the attribute's range). Adding a modifier whose UUID is present throws, as vanilla.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    /** hasModifier */
    public boolean m_22109_(AttributeModifier mod) {
        return modifiers.get(mod.id) != null;
    }

    /** getModifier(UUID) (nullable) */
    public AttributeModifier m_22111_(UUID id) {
        return modifiers.get(id);
    }

    /** getBaseValue */
    public double m_22115_() {
        return baseValue;
    }

    /** addPermanentModifier */
    public void m_22118_(AttributeModifier mod) {
        if (modifiers.putIfAbsent(mod.id, mod) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    /** removeModifier(UUID) */
    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    /** removeModifier(AttributeModifier) */
    public void m_22130_(AttributeModifier mod) {
        modifiers.remove(mod.id);
    }

    /** getValue */
    public double m_22135_() {
        double base = baseValue;
        for (AttributeModifier mod : modifiers.values()) {
            if (mod.operation == AttributeModifier.Operation.ADDITION) base += mod.m_22218_();
        }
        double value = base;
        for (AttributeModifier mod : modifiers.values()) {
            if (mod.operation == AttributeModifier.Operation.MULTIPLY_BASE) value += base * mod.m_22218_();
        }
        for (AttributeModifier mod : modifiers.values()) {
            if (mod.operation == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + mod.m_22218_();
        }
        return Math.min(Math.max(value, attribute.minValue), attribute.maxValue);
    }
}
