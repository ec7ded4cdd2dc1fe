/*
 * A star holds its planets in an insertion-ordered map keyed by id and points back to its
 * quadrant. isClaimed folds every planet's ownership into one level for a given player. NBT and
 * buffer reads and writes cover the base fields, then position, size, colour and the nested
 * planets, always in the same order. Loading clears the planets and re-adds them through
 * addPlanet, so each one's star is restored.
 */
package garnevex.common.starmap;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import garnevex.core.compat.NbtCompat;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;

/**
 * A star system: a position in galaxy coordinates, a size and colour, and its planets by id.
 */
public class Star extends SpaceBody {
    private Quadrant quadrant;
    /**
     * Insertion order fixes the order in which planets are listed, saved and synced.
     */
    private final Map<Integer, Planet> planets = new LinkedHashMap<>();
    private float x, y, z, size;
    private int color;

    public Star() {
    }

    public Star(String name, int id) {
        super(name, id);
    }

    @Override
    public SpaceBody getParent() {
        return quadrant;
    }

    public Quadrant getQuadrant() {
        return quadrant;
    }

    public void setQuadrant(Quadrant quadrant) {
        this.quadrant = quadrant;
    }

    public Collection<Planet> getPlanets() {
        return planets.values();
    }

    public Planet getPlanet(int id) {
        return planets.get(id);
    }

    /** Adds the planet, replacing one with the same id, and makes this its star. */
    public void addPlanet(Planet planet) {
        planet.setStar(this);
        planets.put(planet.getId(), planet);
    }

    /**
     * Who holds planets here, as the player sees it: 3 the player's homeworld is here, 2 the player
     * owns a planet here, 1 only others do, 0 nobody does.
     */
    public int isClaimed(UUID player) {
        // Starts at 0, which is returned for a star with no planets or none owned.
        int claim = 0;
        for (Planet planet : planets.values()) {
            // hasOwner is checked first, so getOwnerUUID is only read for owned planets.
            if (planet.hasOwner() && planet.getOwnerUUID().equals(player)) {
                // Math.max keeps the highest level whatever the planet order; for example, one
                // planet owned by someone else (1) and one non-home planet owned by the player (2)
                // give 2.
                claim = Math.max(claim, planet.isHomeworld() ? 3 : 2);
            } else if (planet.hasOwner()) {
                claim = Math.max(claim, 1);
            }
        }
        return claim;
    }

    public Vec3 getPosition() {
        // Builds a new vector on each call, widening the floats to doubles.
        return new Vec3(x, y, z);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public void setPosition(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider registries) {
        super.writeToNBT(tag, registries);
        tag.m_128350_("X", x);
        tag.m_128350_("Y", y);
        tag.m_128350_("Z", z);
        tag.m_128350_("Size", size);
        tag.m_128405_("Color", color);
        tag.m_128365_("Planets", writeBodies(planets.values(), registries));
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider registries, GalaxyGenerator generator) {
        super.readFromNBT(tag, registries, generator);
        setPosition(NbtCompat.getFloatOr(tag, "X", 0), NbtCompat.getFloatOr(tag, "Y", 0), NbtCompat.getFloatOr(tag, "Z", 0));
        // Unlike position, which falls back to 0, a missing size falls back to 1 and a missing
        // colour to 0xFFFFFF.
        size = NbtCompat.getFloatOr(tag, "Size", 1);
        color = NbtCompat.getIntOr(tag, "Color", 0xFFFFFF);
        // Cleared first so stale planets do not survive a re-read.
        planets.clear();
        readBodies(NbtCompat.getListOrEmpty(tag, "Planets"), Planet::new, this::addPlanet, registries, generator);
    }

    @Override
    public void writeToBuffer(FriendlyByteBuf buf) {
        super.writeToBuffer(buf);
        buf.writeFloat(x);
        buf.writeFloat(y);
        buf.writeFloat(z);
        buf.writeFloat(size);
        buf.writeInt(color);
        writeBodies(planets.values(), buf);
    }

    @Override
    public void readFromBuffer(FriendlyByteBuf buf) {
        super.readFromBuffer(buf);
        // Arguments are evaluated left to right, so these reads match the write order of x, y, z,
        // then size and colour.
        setPosition(buf.readFloat(), buf.readFloat(), buf.readFloat());
        size = buf.readFloat();
        color = buf.readInt();
        planets.clear();
        // addPlanet sets each planet's star back to this one.
        readBodies(buf, Planet::new, this::addPlanet);
    }
}
