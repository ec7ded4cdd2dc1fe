// Stand-in for Minecraft (net.minecraft): one attribute of an entity: its base value and the modifiers on it.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private double base;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(double base) {
        this.base = base;
    }

    /** getValue: the base plus the additions, then the base multiplications, then each total multiplication */
    public double m_22135_() {
        double value = base;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADDITION) value += m.amount();
        double added = value;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.MULTIPLY_BASE) value += added * m.amount();
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1 + m.amount();
        return value;
    }

    /** setBaseValue */
    public void m_22100_(double base) {
        this.base = base;
    }

    /** addTransientModifier: one not saved with the entity */
    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    /** removeModifier */
    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    /** getBaseValue */
    public double m_22115_() {
        return base;
    }
}
