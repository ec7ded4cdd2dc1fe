// Stand-in for Minecraft (net.minecraft): an item type; its id comes from the item registry.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public class Item implements ItemLike {
    final int maxStackSize;
    /** How much damage a stack takes before it breaks; 0 for an item that takes none. */
    final int maxDamage;

    /** Forge: what the item handed the client in initializeClient, or null */
    private IClientItemExtensions clientExtensions;

    /** As Forge does on the physical client, the item hands over its client extensions while it is made. */
    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        initializeClient(extensions -> clientExtensions = extensions);
    }

    /** Forge: the texture of the armour layer ("overlay" or null type); null gives the material's own */
    public String getArmorTexture(ItemStack stack, net.minecraft.world.entity.Entity entity, net.minecraft.world.entity.EquipmentSlot slot, String type) {
        return null;
    }

    /** isValidRepairItem: whether repair mends the stack in an anvil */
    public boolean m_6832_(ItemStack stack, ItemStack repair) {
        return false;
    }

    /** Forge: gives the client this item's client extensions; none by default */
    public void initializeClient(java.util.function.Consumer<IClientItemExtensions> consumer) {}

    /** Forge (IClientItemExtensions.of): the extensions the item handed over, else the default ones */
    public IClientItemExtensions clientExtensions() {
        return clientExtensions != null ? clientExtensions : IClientItemExtensions.DEFAULT;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    /** getDescriptionId: item.<namespace>.<path> */
    public String m_5524_() {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this);
        return "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }

    /** getName */
    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(m_5524_());
    }

    /** appendHoverText */
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}

    /** use: right-click in the air (also after a block use that passed) */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    /** useOn: right-click on a block, after the block's own use passed */
    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** Forge: right-click on a block, before the block's use */
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** Forge: the capabilities a new stack of this item has, or null */
    public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) {
        return null;
    }

    /** getPlayerPOVHitResult: the block the player looks at within reach (5 blocks) */
    protected static BlockHitResult m_41435_(Level level, Player player, ClipContext.Fluid fluid) {
        Vec3 eye = player.m_146892_();
        return level.m_45547_(new ClipContext(eye, eye.m_82549_(player.m_20154_().m_82490_(5)), ClipContext.Block.OUTLINE, fluid, player));
    }

    /** getUseDuration: the ticks a use lasts; 0 for an item that is not used over time */
    public int m_8105_(ItemStack stack) {
        return 0;
    }

    /** finishUsingItem: when a use has lasted its duration; gives the stack the hand keeps */
    public ItemStack m_5922_(ItemStack stack, Level level, net.minecraft.world.entity.LivingEntity entity) {
        return stack;
    }

    @Override
    public String toString() {
        return BuiltInRegistries.f_257033_.m_7981_(this).m_135815_();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;

        /** stacksTo */
        public Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        /** defaultDurability: the damage a stack takes before it breaks, unless one was set; such an item does not stack */
        public Properties m_41499_(int maxDamage) {
            if (this.maxDamage == 0) {
                this.maxDamage = maxDamage;
                maxStackSize = 1;
            }
            return this;
        }
    }
}
