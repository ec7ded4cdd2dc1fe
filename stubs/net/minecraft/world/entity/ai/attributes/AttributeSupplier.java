// Stand-in for Minecraft (net.minecraft): the base values of a kind of living entity's attributes.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeSupplier {
    public static class Builder {
        private final Map<Attribute, Double> values = new HashMap<>();

        /** add: the attribute with this base value */
        public Builder m_22268_(Attribute attribute, double value) {
            values.put(attribute, value);
            return this;
        }
    }
}
