// Stand-in for Minecraft (net.minecraft): a loot table read from its JSON: pools of weighted item entries with their
// rolls and set_count (a number or a min/max range); fill puts the rolled stacks into random empty slots.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * Reads only item entries, weights, rolls and set_count; unlike Minecraft, it ignores conditions,
 * bonus rolls, other item functions and the parameters.
 */
public class LootTable {
    /** EMPTY */
    public static final LootTable f_79105_ = new LootTable(new JsonArray());

    private final JsonArray pools;

    LootTable(JsonArray pools) {
        this.pools = pools;
    }

    /** fill: rolls every pool with the seed (0: unseeded) and puts each stack into a random empty slot */
    public void m_287188_(Container container, LootParams params, long seed) {
        RandomSource random = seed == 0 ? RandomSource.m_216327_() : RandomSource.m_216335_(seed);
        List<ItemStack> stacks = new ArrayList<>();
        for (JsonElement element : pools) {
            JsonObject pool = element.getAsJsonObject();
            JsonArray entries = pool.getAsJsonArray("entries");
            int total = 0;
            for (JsonElement entry : entries) total += weight(entry);
            for (int roll = number(pool.get("rolls"), random); roll > 0 && total > 0; roll--) {
                int pick = random.m_188503_(total);
                for (JsonElement e : entries) {
                    if ((pick -= weight(e)) >= 0) continue;
                    JsonObject entry = e.getAsJsonObject();
                    // Tag and nested loot table entries give nothing here, while Minecraft expands
                    // them into items.
                    if (!entry.get("type").getAsString().equals("minecraft:item")) break;
                    int count = 1;
                    if (entry.has("functions"))
                        for (JsonElement function : entry.getAsJsonArray("functions"))
                            if (function.getAsJsonObject().get("function").getAsString().equals("minecraft:set_count"))
                                count = number(function.getAsJsonObject().get("count"), random);
                    if (count > 0)
                        stacks.add(new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(entry.get("name").getAsString())), count));
                    break;
                }
            }
        }
        List<Integer> empty = new ArrayList<>();
        for (int slot = 0; slot < container.m_6643_(); slot++) if (container.m_8020_(slot).m_41619_()) empty.add(slot);
        Collections.shuffle(empty, random.random());
        // Each rolled stack fills one slot whole, whereas Minecraft splits stacks across the free
        // slots.
        for (int i = 0; i < stacks.size() && i < empty.size(); i++) container.m_6836_(empty.get(i), stacks.get(i));
        container.m_6596_();
    }

    private static int weight(JsonElement entry) {
        return entry.getAsJsonObject().has("weight") ? entry.getAsJsonObject().get("weight").getAsInt() : 1;
    }

    private static int number(JsonElement value, RandomSource random) {
        if (value.isJsonPrimitive()) return (int) value.getAsFloat();
        int min = (int) value.getAsJsonObject().get("min").getAsFloat(), max = (int) value.getAsJsonObject().get("max").getAsFloat();
        return min + random.m_188503_(max - min + 1);
    }
}
