// Stand-in for Minecraft 1.20.1 net.minecraft.world.entity.ai.attributes.Attribute (with RangedAttribute's
// bounds folded in): a named attribute whose computed values are clamped to [min, max] as in vanilla.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    final double minValue;
    final double maxValue;

    Attribute(String descriptionId, double minValue, double maxValue) {
        this.descriptionId = descriptionId;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public String toString() {
        return descriptionId;
    }
}
