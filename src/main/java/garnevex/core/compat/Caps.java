package garnevex.core.compat;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

/**
 * One null-safe resolve helper per context, so call-sites never NPE on a missing
 * capability (they get null instead).
 */
public final class Caps
{
    private Caps() {}

    /**
     * Block-face lookup via {@code be.getCapability(cap, side).resolve()}.
     * Null-safe on both the level and the (possibly absent) block entity.
     */
    @Nullable
    public static <T> T get(@Nullable BlockGetter level, BlockPos pos, @Nullable Direction side, Capability<T> cap)
    {
        // A null level returns before any position lookup.
        if (level == null) {
            return null;
        }
        BlockEntity be = level.m_7702_(pos);
        // A position with no block entity yields null. The side is passed through unchanged,
        // including null.
        return be == null ? null : be.getCapability(cap, side).resolve().orElse(null);
    }

    @Nullable
    public static <T> T get(ItemStack stack, Capability<T> cap)
    {
        // Null comes back both when the guard check on the stack holds and when the stack does not
        // expose the capability.
        return stack.m_41619_() ? null : stack.getCapability(cap).resolve().orElse(null);
    }

    @Nullable
    public static <T> T get(@Nullable Entity entity, Capability<T> cap)
    {
        // Both provider-style overloads return null, and do not throw, for a null holder or an
        // absent capability.
        return entity == null ? null : entity.getCapability(cap).resolve().orElse(null);
    }

    /**
     * Resolve a capability from any {@link ICapabilityProvider} (e.g. a {@code BlockEntity}),
     * returning null when the provider is null or does not expose it.
     */
    @Nullable
    public static <T> T get(@Nullable ICapabilityProvider provider, Capability<T> cap, @Nullable Direction side)
    {
        return provider == null ? null : provider.getCapability(cap, side).resolve().orElse(null);
    }
}
