package garnevex.common.item.weapon;

/** The slots of a weapon's module rack, in rack order. */
public enum WeaponModuleSlot {
    BATTERY, COLOR, BARREL, SCOPE;

    /** The slot's position in the rack. */
    public int index() {
        return ordinal();
    }
}
