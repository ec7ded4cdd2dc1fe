/*
 * Defines the root of the star map tree: it has no parent, keeps quadrants by id, and holds the
 * trips of ships in transit. update, run with a server level, first ticks every planet, then lands
 * finished trips and drops invalid ones, and sends the new trip list to clients when any ended.
 * The NBT form stores seed, version, quadrants and trips. The buffer form sends all but the
 * version, so a copy read from a buffer keeps the version it had. Each reader clears quadrants and
 * trips first, so a load replaces the contents instead of merging.
 */
package garnevex.common.starmap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.IntPredicate;

import garnevex.common.item.ItemStarmapBuildable;
import garnevex.core.compat.NbtCompat;
import garnevex.core.packet.NetworkHandler;
import garnevex.core.packet.type.clientbound.starmap.PacketUpdateTravelEvents;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

/**
 * The whole galaxy: its seed and data version, the quadrants with their stars and planets, and
 * the ships travelling between planets.
 */
public class Galaxy extends SpaceBody {
    /** Scales the build time of every star-map building and ship. */
    public static final double GALAXY_BUILD_TIME_MULTIPLY = 1.0;

    /**
     * Insertion order sets the order of iteration, writing and counting. Replacing an existing id
     * keeps that id's original position.
     */
    private final Map<Integer, Quadrant> quadrants = new LinkedHashMap<>();
    private final List<TravelEvent> travelEvents = new ArrayList<>();
    /**
     * Stays 0 when the no-argument constructor is used, until a read sets it.
     */
    private long seed;
    private int version;

    public Galaxy() {
    }

    public Galaxy(String name, int id, long seed) {
        super(name, id);
        this.seed = seed;
    }

    @Override
    public SpaceBody getParent() {
        return null;
    }

    public long getSeed() {
        return seed;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public Collection<Quadrant> getQuadrants() {
        return quadrants.values();
    }

    public Quadrant quadrant(int id) {
        return quadrants.get(id);
    }

    /** Adds the quadrant, replacing one with the same id, and makes this its galaxy. */
    public void addQuadrant(Quadrant quadrant) {
        quadrant.setGalaxy(this);
        // setGalaxy runs even when the put replaces an older quadrant with the same id.
        quadrants.put(quadrant.getId(), quadrant);
    }

    public int getStarCount() {
        int count = 0;
        for (Quadrant quadrant : quadrants.values()) {
            count += quadrant.getStars().size();
        }
        return count;
    }

    /** The star systems where the player holds a planet. */
    public int getOwnedSystemCount(UUID player) {
        // isClaimed returns a number: 2 or more counts as owned, 1 as enemy. Any other value, such
        // as 0, counts in neither total.
        return countSystems(player, claim -> claim >= 2);
    }

    /** The star systems where others hold planets and the player none. */
    public int getEnemySystemCount(UUID player) {
        return countSystems(player, claim -> claim == 1);
    }

    private int countSystems(UUID player, IntPredicate claim) {
        int count = 0;
        for (Quadrant quadrant : quadrants.values()) {
            for (Star star : quadrant.getStars()) {
                // Each star adds at most one, however many planets match.
                count += claim.test(star.isClaimed(player)) ? 1 : 0;
            }
        }
        return count;
    }

    public Quadrant getQuadrant(GalacticPosition position) {
        return position == null ? null : quadrant(position.getQuadrantID());
    }

    public Star getStar(GalacticPosition position) {
        // A null position, missing quadrant or missing star gives null at that step instead of
        // throwing.
        Quadrant quadrant = position == null ? null : quadrant(position.getQuadrantID());
        return quadrant == null ? null : quadrant.getStar(position.getStarID());
    }

    public Planet getPlanet(GalacticPosition position) {
        Star star = getStar(position);
        return star == null ? null : star.getPlanet(position.getPlanetID());
    }

    public List<TravelEvent> getTravelEvents() {
        return travelEvents;
    }

    public void addTravelEvent(TravelEvent event) {
        travelEvents.add(event);
    }

    /**
     * Runs the build queue of every planet, and lands the ships whose trip has ended: a ship that
     * reaches a planet hostile to its owner joins the attackers, any other joins the fleet. Clients
     * get the new list of trips when one ends.
     */
    public void update(ServerLevel level) {
        for (Quadrant quadrant : quadrants.values()) {
            for (Star star : quadrant.getStars()) {
                for (Planet planet : star.getPlanets()) {
                    // Planets run first, so a build that finishes this tick does so before any
                    // ship lands.
                    planet.update(level);
                }
            }
        }
        boolean ended = false;
        Iterator<TravelEvent> it = travelEvents.iterator();
        while (it.hasNext()) {
            TravelEvent event = it.next();
            // Invalid trips are dropped and still count as ended, so clients learn they are gone.
            if (!event.isValid(this)) {
                it.remove();
                ended = true;
            } else if (event.getTimeRemaining(level.m_46467_()) <= 0) {
                it.remove();
                ended = true;
                Planet to = getPlanet(event.getTo());
                ItemStack ship = event.getShip();
                // The ship's owner decides the list: a planet hostile to that owner gets it as an
                // attacker, any other planet adds it to its fleet. onShipArrived runs in both
                // cases.
                if (to.isHostileTo(ItemStarmapBuildable.getOwner(ship))) {
                    to.getAttackers().add(ship);
                } else {
                    to.getFleet().add(ship);
                }
                to.onShipArrived(level, ship);
            }
        }
        if (ended) {
            // Only one packet is sent per update, after the loop, however many trips ended.
            NetworkHandler.sendToAllClients(new PacketUpdateTravelEvents(travelEvents));
        }
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider registries) {
        super.writeToNBT(tag, registries);
        tag.m_128356_("Seed", seed);
        tag.m_128405_("Version", version);
        tag.m_128365_("Quadrants", writeBodies(quadrants.values(), registries));
        ListTag events = new ListTag();
        for (TravelEvent event : travelEvents) {
            events.add(event.toNBT());
        }
        tag.m_128365_("TravelEvents", events);
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider registries, GalaxyGenerator generator) {
        super.readFromNBT(tag, registries, generator);
        // A missing key reads as 0, and missing lists read as empty.
        seed = NbtCompat.getLongOr(tag, "Seed", 0L);
        version = NbtCompat.getIntOr(tag, "Version", 0);
        quadrants.clear();
        // Adding through addQuadrant links every loaded quadrant back to this galaxy.
        readBodies(NbtCompat.getListOrEmpty(tag, "Quadrants"), Quadrant::new, this::addQuadrant, registries, generator);
        travelEvents.clear();
        ListTag events = NbtCompat.getListOrEmpty(tag, "TravelEvents");
        for (int i = 0; i < events.size(); i++) {
            travelEvents.add(TravelEvent.fromNBT(NbtCompat.getCompoundOrEmpty(events, i)));
        }
    }

    @Override
    public void writeToBuffer(FriendlyByteBuf buf) {
        super.writeToBuffer(buf);
        buf.writeLong(seed);
        writeBodies(quadrants.values(), buf);
        // The count goes ahead of the trips so readFromBuffer knows how many to read.
        buf.m_130130_(travelEvents.size());
        for (TravelEvent event : travelEvents) {
            event.write(buf);
        }
    }

    @Override
    public void readFromBuffer(FriendlyByteBuf buf) {
        super.readFromBuffer(buf);
        // Must follow writeToBuffer's order: base fields, seed, quadrants, trip count, trips.
        seed = buf.readLong();
        quadrants.clear();
        readBodies(buf, Quadrant::new, this::addQuadrant);
        travelEvents.clear();
        int count = buf.m_130242_();
        for (int i = 0; i < count; i++) {
            travelEvents.add(TravelEvent.read(buf));
        }
    }
}
