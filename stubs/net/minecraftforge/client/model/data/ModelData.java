// Stand-in for Forge: values a baked model keeps per block, by property.
package net.minecraftforge.client.model.data;

import java.util.HashMap;
import java.util.Map;

public final class ModelData {
    private final Map<ModelProperty<?>, Object> values;

    private ModelData(Map<ModelProperty<?>, Object> values) {
        this.values = values;
    }

    /** The value of the property, or null. */
    @SuppressWarnings("unchecked")
    public <T> T get(ModelProperty<T> property) {
        return (T) values.get(property);
    }

    /** A builder that starts with these values. */
    public Builder derive() {
        return new Builder(new HashMap<>(values));
    }

    public static final class Builder {
        private final Map<ModelProperty<?>, Object> values;

        private Builder(Map<ModelProperty<?>, Object> values) {
            this.values = values;
        }

        public <T> Builder with(ModelProperty<T> property, T value) {
            values.put(property, value);
            return this;
        }

        public ModelData build() {
            return new ModelData(Map.copyOf(values));
        }
    }
}
