package garnevex.core.capability.types.matter;

/** Matter storage of a block or item, in mB. */
public interface ICapabilityMatterStorage
{
    double getMatterStored();

    double getMaxMatterStored();

    /** Adds up to amount; returns what was (or would be) accepted. */
    double receiveMatter(double amount, boolean simulate);

    /** Takes up to amount; returns what was (or would be) taken. */
    double extractMatter(double amount, boolean simulate);
}
