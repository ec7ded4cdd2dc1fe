// Stand-in for Minecraft (net.minecraft): the parameters of a loot roll (block drops, chest loot).
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    public static class Builder {
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) {}

        /** withOptionalParameter: a null value is left out */
        public <T> Builder m_287289_(LootContextParam<T> param, T value) {
            if (value != null) params.put(param, value);
            return this;
        }

        /** getParameter (null when absent) */
        @SuppressWarnings("unchecked")
        public <T> T m_287159_(LootContextParam<T> param) {
            return (T) params.get(param);
        }

        /** create: the parameters of a roll of that kind (no table here reads them) */
        public LootParams m_287235_(LootContextParamSet set) {
            return new LootParams();
        }
    }
}
