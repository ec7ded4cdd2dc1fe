package garnevex.core.compat;

/**
 * Holder for the per-frame partial tick passed into screen rendering.
 */
public record DeltaTracker(float partialTick)
{
    /**
     * The flag is ignored; the stored partial tick is always returned.
     */
    public float getGameTimeDeltaPartialTick(boolean ignoreFrozenGame)
    {
        return partialTick;
    }
}
