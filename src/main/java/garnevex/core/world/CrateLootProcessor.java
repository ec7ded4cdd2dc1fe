/*
 * Rewrites the block data of tritanium crates as a structure template is placed. process works on
 * the crate's tag and moves its inventory under the "garnevex" compound. It fills in a default
 * size, the loot table and a seed for the block position, and may append a contract item in slot
 * 0. CODEC reads the same three fields from JSON, and FeatureRegistry.CRATE_LOOT ties that codec
 * to the processor type returned by m_6953_.
 */
package garnevex.core.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import garnevex.common.block.BlockTritaniumCrate;
import garnevex.core.compat.CustomData;
import garnevex.core.compat.DataComponents;
import garnevex.core.compat.NbtCompat;
import garnevex.registry.FeatureRegistry;
import garnevex.registry.ItemRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Structure processor for tritanium crates: writes the configured loot table and a
 * position-based seed into the crate's NBT and, when a quest is given, puts a contract
 * tagged with that quest into the first slot of the crate matching the optional block id.
 */
public class CrateLootProcessor extends StructureProcessor {
    /**
     * Written as-is into the crate's LootTable key; the codec requires it.
     */
    private final String lootTable;
    /**
     * When empty, no contract is made, whatever contractBlock holds.
     */
    private final Optional<String> quest;
    // Block id of the crate that receives the contract; any crate when absent.
    private final Optional<String> contractBlock;

    public CrateLootProcessor(String lootTable, Optional<String> quest, Optional<String> contractBlock) {
        this.lootTable = lootTable;
        this.quest = quest;
        this.contractBlock = contractBlock;
    }

    public String lootTable() {
        return lootTable;
    }

    public Optional<String> quest() {
        return quest;
    }

    public Optional<String> contractBlock() {
        return contractBlock;
    }

    /**
     * loot_table is required, so decoding fails without it, while missing quest or contract_block
     * become Optional.empty(); mapCodec(...).codec() turns the field map into the plain Codec that
     * FeatureRegistry hands to the processor type.
     */
    public static final Codec<CrateLootProcessor> CODEC = RecordCodecBuilder.<CrateLootProcessor>mapCodec(instance ->
            instance.group(
                    Codec.STRING.fieldOf("loot_table").forGetter(CrateLootProcessor::lootTable),
                    Codec.STRING.optionalFieldOf("quest").forGetter(CrateLootProcessor::quest),
                    Codec.STRING.optionalFieldOf("contract_block").forGetter(CrateLootProcessor::contractBlock))
                    .apply(instance, CrateLootProcessor::new)).codec();

    @Override
    public StructureTemplate.StructureBlockInfo process(LevelReader level, BlockPos targetPosition, BlockPos referencePos,
                                                        StructureTemplate.StructureBlockInfo original,
                                                        StructureTemplate.StructureBlockInfo processed,
                                                        StructurePlaceSettings settings,
                                                        StructureTemplate template) {
        // Any other block, and a null info left by an earlier processor, is returned unchanged at
        // the end.
        if (processed != null && processed.f_74676_().m_60734_() instanceof BlockTritaniumCrate) {
            // A block with no tag starts from an empty compound, so the steps below always have a
            // tag to write into.
            var nbtCompound = processed.f_74677_() == null ? new CompoundTag() : processed.f_74677_().m_6426_();
            var processedNbt = NbtCompat.getCompoundOrEmpty(nbtCompound, "garnevex");
            // An inventory nested under "garnevex" is preferred; a top-level "inventory" is
            // the fallback.
            var crateInv = processedNbt.m_128441_("inventory")
                    ? NbtCompat.getCompoundOrEmpty(processedNbt, "inventory")
                    : NbtCompat.getCompoundOrEmpty(nbtCompound, "inventory");

            // The top-level inventory is dropped so the inventory ends up stored only under
            // "garnevex".
            nbtCompound.m_128473_("inventory");

            // Size defaults to 9 * 6 = 54 slots, six rows of nine; a Size already present is kept.
            if (!crateInv.m_128441_("Size")) {
                crateInv.m_128405_("Size", 9 * 6);
            }

            processedNbt.m_128359_("LootTable", lootTable);
            // The seed is drawn from the placement settings for this crate's position, so each
            // crate gets its own seed.
            processedNbt.m_128356_("LootTableSeed", settings.m_230326_(processed.f_74675_()).m_188505_());

            // The crate's registry id as "namespace:path" text, compared exactly against
            // contract_block.
            var blockId = BuiltInRegistries.f_256975_.m_7981_(processed.f_74676_().m_60734_()).toString();

            // Example: quest present and contract_block absent, so orElse(true) places a contract
            // in every crate; with contract_block set, only a crate whose id equals it gets one.
            if (quest.isPresent() && contractBlock.map(blockId::equals).orElse(true)) {
                // Tag the contract with the pending quest and the crate's position.
                CompoundTag customData = new CompoundTag();
                customData.m_128359_("PendingQuest", quest.get());
                // The crate's position is stored as a single long next to the quest.
                customData.m_128356_("PendingPos", processed.f_74675_().m_121878_());

                ItemStack contract = new ItemStack(ItemRegistry.ITEM_CONTRACT.get());
                CustomData.set(DataComponents.CUSTOM_DATA, contract, customData);

                // The stack is saved into a fresh compound and given Slot 0, so it lands in the
                // crate's first slot.
                var itemTag = contract.m_41739_(new CompoundTag());
                itemTag.m_128405_("Slot", 0);

                // Existing Items entries are kept and the contract is added after them; a missing
                // list starts empty.
                ListTag items = NbtCompat.getListOrEmpty(crateInv, "Items").m_6426_();
                items.add(itemTag);

                crateInv.m_128365_("Items", items);
            }

            // Written back in every case, since getCompoundOrEmpty hands back a new compound, not
            // yet attached to the tag, when the key is absent.
            processedNbt.m_128365_("inventory", crateInv);
            nbtCompound.m_128365_("garnevex", processedNbt);

            // Position and block state are kept; only the tag is replaced.
            return new StructureTemplate.StructureBlockInfo(processed.f_74675_(), processed.f_74676_(), nbtCompound);
        }

        return processed;
    }

    @Override
    protected StructureProcessorType<?> m_6953_() {
        return FeatureRegistry.CRATE_LOOT.get();
    }
}
