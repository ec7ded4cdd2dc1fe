/*
 * Identifies a place in the galaxy by quadrant, star and planet ids, with -1 marking a level left
 * unset, so a star position has planet -1 and a quadrant position has star and planet -1. It
 * converts to and from NBT under the keys q, s and p, and to and from a byte buffer as three ints
 * in that same order. Distances are measured by resolving both positions through a Galaxy.
 */
package garnevex.common.starmap;

import java.util.Objects;

import garnevex.core.compat.NbtCompat;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

public class GalacticPosition {
    /**
     * -1 means unset; the no-argument constructor leaves all three ids at -1.
     */
    private int quadrantID = -1;
    private int starID = -1;
    private int planetID = -1;

    public GalacticPosition() {
    }

    public GalacticPosition(int quadrantID, int starID, int planetID) {
        this.quadrantID = quadrantID;
        this.starID = starID;
        this.planetID = planetID;
    }

    public GalacticPosition(GalacticPosition other) {
        this(other.quadrantID, other.starID, other.planetID);
    }

    public GalacticPosition(Quadrant quadrant) {
        this(quadrant.getId(), -1, -1);
    }

    public GalacticPosition(Star star) {
        this(star.getQuadrant().getId(), star.getId(), -1);
    }

    public GalacticPosition(Planet planet) {
        this(planet.getStar().getQuadrant().getId(), planet.getStar().getId(), planet.getId());
    }

    /**
     * Missing keys read as -1, so a tag from toNBT round-trips and an empty tag gives the
     * all-unset position.
     */
    public static GalacticPosition fromNBT(CompoundTag tag) {
        return new GalacticPosition(
                NbtCompat.getIntOr(tag, "q", -1),
                NbtCompat.getIntOr(tag, "s", -1),
                NbtCompat.getIntOr(tag, "p", -1));
    }

    public CompoundTag toNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("q", quadrantID);
        tag.m_128405_("s", starID);
        tag.m_128405_("p", planetID);

        return tag;
    }

    /**
     * Java evaluates arguments left to right, so the reads fill quadrant, star and planet in the
     * order write emits them.
     */
    public static GalacticPosition read(FriendlyByteBuf buf) {
        return new GalacticPosition(
                buf.readInt(),
                buf.readInt(),
                buf.readInt()
        );
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeInt(quadrantID);
        buf.writeInt(starID);
        buf.writeInt(planetID);
    }

    public int distanceToLY(Galaxy galaxy, GalacticPosition position) {
        Star from = galaxy.getStar(this);
        Star to = galaxy.getStar(position);

        // Either side not resolving to a star, or both resolving to the same star, gives 0.
        if (from == null || to == null || from == to) return 0;

        // Multiplies the m_82554_ value between the two star positions by 8000 and truncates, e.g.
        // 0.25 gives 2000.
        return (int) (from.getPosition().m_82554_(to.getPosition()) * 8000);
    }

    public int distanceToAU(Galaxy galaxy, GalacticPosition position) {
        Planet from = galaxy.getPlanet(this);
        Planet to = galaxy.getPlanet(position);

        if (from == null || to == null) return 0;

        // Orbit difference times 100, truncated, e.g. orbits 1.5 and 0.25 give 125; stars are not
        // compared, so planets of different stars are measured the same way.
        return (int) (Math.abs(from.getOrbit() - to.getOrbit()) * 100);
    }

    public int getQuadrantID() {
        return quadrantID;
    }

    public int getStarID() {
        return starID;
    }

    public int getPlanetID() {
        return planetID;
    }

    /**
     * Each overload also checks the levels above it, e.g. equals(Star) needs matching quadrant and
     * star ids but ignores planetID.
     */
    public boolean equals(Quadrant quadrant) {
        return (quadrant != null) && quadrantID == quadrant.getId();
    }

    public boolean equals(Star star) {
        return (star != null) && equals(star.getQuadrant()) && starID == star.getId();
    }

    public boolean equals(Planet planet) {
        return (planet != null) && equals(planet.getStar()) && planetID == planet.getId();
    }

    @Override
    public boolean equals(Object obj) {
        // Compares all three ids, matching the fields hashCode uses.
        if (obj instanceof GalacticPosition p) {
            return p.quadrantID == quadrantID && p.starID == starID && p.planetID == planetID;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(quadrantID, starID, planetID);
    }

    @Override
    public String toString() {
        return "Q" + quadrantID + " S" + starID + " P" + planetID;
    }
}
