/*
 * Holds a quadrant's stars in an insertion-ordered map keyed by id, plus a back-reference to its
 * galaxy. Saving to NBT and writing to a network buffer both emit the base name and id, then the
 * position and size, then each star nested. Reading mirrors that order, clears the current stars
 * and rebuilds them through addStar, so each loaded star points back to this quadrant.
 */
package garnevex.common.starmap;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import garnevex.core.compat.NbtCompat;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

/**
 * One cell of the galaxy's grid, holding the stars inside it. Its position is the cell's centre
 * and its size the cell's edge length, in galaxy coordinates.
 */
public class Quadrant extends SpaceBody {
    /**
     * Stays null until setGalaxy is called; getParent returns it as is.
     */
    private Galaxy galaxy;
    /**
     * Insertion order is kept, so getStars, saving and syncing list stars in the order they were
     * added.
     */
    private final Map<Integer, Star> stars = new LinkedHashMap<>();
    private float x, y, z, size;

    public Quadrant() {
    }

    public Quadrant(String name, int id) {
        super(name, id);
    }

    @Override
    public SpaceBody getParent() {
        return galaxy;
    }

    public Galaxy getGalaxy() {
        return galaxy;
    }

    public void setGalaxy(Galaxy galaxy) {
        this.galaxy = galaxy;
    }

    /**
     * A live view of the map's values, not a copy.
     */
    public Collection<Star> getStars() {
        return stars.values();
    }

    public Star getStar(int id) {
        return stars.get(id);
    }

    /** Adds the star, replacing one with the same id, and makes this its quadrant. */
    public void addStar(Star star) {
        // The back-reference is set before storing, so the star's parent is this quadrant as soon
        // as it is reachable here.
        star.setQuadrant(this);
        stars.put(star.getId(), star);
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

    public float getSize() {
        return size;
    }

    public void setPosition(float x, float y, float z, float size) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.size = size;
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider registries) {
        super.writeToNBT(tag, registries);
        tag.m_128350_("X", x);
        tag.m_128350_("Y", y);
        tag.m_128350_("Z", z);
        tag.m_128350_("Size", size);
        tag.m_128365_("Stars", writeBodies(stars.values(), registries));
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider registries, GalaxyGenerator generator) {
        super.readFromNBT(tag, registries, generator);
        // A missing key reads as 0.
        setPosition(NbtCompat.getFloatOr(tag, "X", 0), NbtCompat.getFloatOr(tag, "Y", 0),
                NbtCompat.getFloatOr(tag, "Z", 0), NbtCompat.getFloatOr(tag, "Size", 0));
        // Cleared first so a re-read does not keep stars absent from the new data.
        stars.clear();
        readBodies(NbtCompat.getListOrEmpty(tag, "Stars"), Star::new, this::addStar, registries, generator);
    }

    @Override
    public void writeToBuffer(FriendlyByteBuf buf) {
        super.writeToBuffer(buf);
        buf.writeFloat(x);
        buf.writeFloat(y);
        buf.writeFloat(z);
        buf.writeFloat(size);
        // This field order must match readFromBuffer exactly.
        writeBodies(stars.values(), buf);
    }

    @Override
    public void readFromBuffer(FriendlyByteBuf buf) {
        super.readFromBuffer(buf);
        // Java evaluates arguments left to right, so the four reads come back as x, y, z and size,
        // in the order written.
        setPosition(buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat());
        stars.clear();
        readBodies(buf, Star::new, this::addStar);
    }
}
