// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeInstance (the real game is not available here).
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private double baseValue;

    public AttributeInstance(Holder<Attribute> attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public Holder<Attribute> getAttribute() { return attribute; }
    public void setBaseValue(double baseValue) { this.baseValue = baseValue; }
    /**
     * Base value only; Minecraft also applies modifiers.
     */
    public double getValue() { return attribute.value().sanitizeValue(baseValue); }
}
