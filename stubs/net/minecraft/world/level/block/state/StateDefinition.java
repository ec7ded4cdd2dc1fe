// Stand-in for Minecraft (net.minecraft): the properties a block's states have.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    public static class Builder<O, S> {
        public final List<Property<?>> properties = new ArrayList<>();

        /** add */
        public Builder<O, S> m_61104_(Property<?>... properties) {
            this.properties.addAll(List.of(properties));
            return this;
        }
    }
}
