// Stand-in for Minecraft (net.minecraft): the base values of a kind of living entity's attributes.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    private AttributeSupplier(Map<Attribute, Double> values) {
        this.values = Map.copyOf(values);
    }

    /** The base value of the attribute, or its default when the kind has none of its own. */
    public double base(Attribute attribute) {
        return values.getOrDefault(attribute, attribute.m_22082_());
    }

    public static class Builder {
        private final Map<Attribute, Double> values = new HashMap<>();

        /** add: the attribute with this base value */
        public Builder m_22268_(Attribute attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        /** build */
        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(values);
        }
    }
}
