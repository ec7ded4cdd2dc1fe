package garnevex.common.starmap;

import garnevex.common.item.ItemStarmapBuildable;

/**
 * The type strings are what canBuild looks up through hasBuildingType. Changing one changes which
 * buildings satisfy those checks.
 */
public enum Buildable {
    // Base type buildings
    BASE(10000, false, "BASE"),
    RESIDENTIAL(6000, false, "RESIDENTIAL"),

    // Stat buildings
    POWER_GENERATOR(14400, false, "GENERATOR"),
    MATTER_EXTRACTOR(14400, false, "ORE_EXTRACTOR"),
    SHIP_HANGAR(4800, false, "OTHER"),
    SHIP_FACTORY(8000, false, "SHIP_FACTORY"),

    // Various types of ships with different uses
    SCOUT_SHIP(3600, true, "SCOUT"),
    COLONIZER_SHIP(5000, true, "COLONIZER"),
    FIGHTER(3600, true, "FIGHTER"),
    DESTROYER(9600, true, "DESTROYER"),

    // Defensive buildings
    DEFENSE_PLATFORM(7200, false, "DEFENSE");

    public final int buildTicks;
    public final boolean ship;
    public final String type;

    Buildable(int buildTicks, boolean ship, String type) {
        this.buildTicks = buildTicks;
        this.ship = ship;
        this.type = type;
    }

    /**
     * Rounded up, so a fraction is never cut off. For example, BASE with a multiplier of 0.5 gives
     * 5000.
     */
    public int buildLength() {
        return (int) Math.ceil(buildTicks * Galaxy.GALAXY_BUILD_TIME_MULTIPLY);
    }

    /**
     * Used to change stats when building is added or removed from a planet.
     * @param stat The stat to check the building for.
     * @param original The base stat.
     * @return Returns the stat value changed by this building.
     */
    public float changeStat(Planet planet, PlanetStat stat, float original) {
        // Returns the stat as adjusted by one building of this kind. Any pairing not listed
        // returns original unchanged.
        return switch (this) {
            case BASE -> (stat == PlanetStat.BUILDINGS_SIZE) ? original + 2 : original;
            case RESIDENTIAL -> switch (stat) {
                case POPULATION_COUNT -> original + 10000;

                // These stats can be more complex.
                case ENERGY_PRODUCTION -> original - 4;
                case MATTER_PRODUCTION -> original - 2;
                case BUILDINGS_SIZE -> original + 4;
                // Each non-negative production adds 0.5. Negative power subtracts 0.4 and negative
                // matter subtracts 0.6, so both negative gives -1.0.
                case HAPPINESS -> original + ((planet.getPowerProduction() >= 0) ? 0.5f : -0.4f) + ((planet.getMatterProduction() >= 0) ? 0.5f : -0.6f);

                default -> original;
            };
            case POWER_GENERATOR -> (stat == PlanetStat.ENERGY_PRODUCTION) ? original + 8 : (stat == PlanetStat.MATTER_PRODUCTION) ? original - 2 : original;
            case MATTER_EXTRACTOR -> (stat == PlanetStat.MATTER_PRODUCTION) ? original + 10 : (stat == PlanetStat.ENERGY_PRODUCTION) ? original - 6 : original;
            case SHIP_HANGAR -> (stat == PlanetStat.FLEET_SIZE) ? original + 2 : original;
            case DEFENSE_PLATFORM -> (stat == PlanetStat.ENERGY_PRODUCTION) ? original - 2 : original;
            default -> original;
        };
    }

    public boolean canBuild(Planet planet) {
        return switch (this) {
            // Checks by type string, so any building of type "BASE" blocks a second one.
            case BASE -> !planet.hasBuildingType("BASE"); // Only one base per planet
            case COLONIZER_SHIP -> planet.hasBuildingType("BASE");
            // The first test uses the type string "OTHER", which SHIP_HANGAR carries. The stream
            // requires a building whose kind is exactly SHIP_HANGAR.
            case DESTROYER -> planet.hasBuildingType("OTHER") && planet.getBuildings().stream().anyMatch(b -> b.m_41720_() instanceof ItemStarmapBuildable i && i.getKind() == SHIP_HANGAR);
            default -> true;
        };
    }

    public int attack() {
        return switch (this) {
            case DESTROYER -> 8;
            case FIGHTER -> 3;
            case DEFENSE_PLATFORM -> 1;
            default -> 0;
        };
    }

    public int defence() {
        return switch (this) {
            case FIGHTER -> 2;
            case DESTROYER -> 6;
            case SCOUT_SHIP, COLONIZER_SHIP -> 1;
            case BASE -> 5;
            case DEFENSE_PLATFORM -> 10;
            default -> 0;
        };
    }

    public enum PlanetStat {
        ENERGY_PRODUCTION,  // Energy consumption/production
        MATTER_PRODUCTION,  // Matter consumption/production
        POPULATION_COUNT,
        HAPPINESS,          // How happy the people are
        BUILDINGS_SIZE,
        FLEET_SIZE
    }
}
