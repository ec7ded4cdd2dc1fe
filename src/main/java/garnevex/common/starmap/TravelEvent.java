package garnevex.common.starmap;

import garnevex.common.item.ItemStarmapBuildable;
import garnevex.core.compat.NbtCompat;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;

/**
 * A ship on its way from one planet to another. The trip starts at a game time and lasts a number
 * of ticks that grows with the distance between the stars and between the orbits.
 */
public class TravelEvent {
    private final long timeStart;
    private final int timeLength;
    private final GalacticPosition from;
    private final GalacticPosition to;
    private final ItemStack ship;

    /**
     * A ship without an owner travels for the owner of the planet it leaves.
     */
    public TravelEvent(long time, GalacticPosition from, GalacticPosition to, ItemStack ship, Galaxy galaxy) {
        this(time, 600 + from.distanceToLY(galaxy, to) / 4 + from.distanceToAU(galaxy, to) * 10, from, to, ship);
        Planet start = galaxy.getPlanet(from);
        if (ItemStarmapBuildable.getOwner(ship) == null && start != null && start.hasOwner()) {
            ItemStarmapBuildable.setOwner(ship, start.getOwnerUUID());
        }
    }

    private TravelEvent(long timeStart, int timeLength, GalacticPosition from, GalacticPosition to, ItemStack ship) {
        this.timeStart = timeStart;
        this.timeLength = timeLength;
        this.from = from;
        this.to = to;
        this.ship = ship;
    }

    /** Both planets exist, they differ, and there is a ship. */
    public boolean isValid(Galaxy galaxy) {
        Planet start = galaxy.getPlanet(from);
        Planet end = galaxy.getPlanet(to);
        return start != null && end != null && start != end && !ship.m_41619_();
    }

    public int getTimeLength() {
        return timeLength;
    }

    public long getTimeRemaining(long now) {
        return timeStart + timeLength - now;
    }

    /** How much of the trip is done, from 0 to 1. */
    public double getPercent(long now) {
        return timeLength <= 0 ? 1 : Math.max(0, Math.min(1, (now - timeStart) / (double) timeLength));
    }

    public GalacticPosition getFrom() {
        return from;
    }

    public GalacticPosition getTo() {
        return to;
    }

    public ItemStack getShip() {
        return ship;
    }

    public CompoundTag toNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("Start", timeStart);
        tag.m_128405_("Length", timeLength);
        tag.m_128365_("From", from.toNBT());
        tag.m_128365_("To", to.toNBT());
        tag.m_128365_("Ship", ship.m_41739_(new CompoundTag()));
        return tag;
    }

    public static TravelEvent fromNBT(CompoundTag tag) {
        return new TravelEvent(NbtCompat.getLongOr(tag, "Start", 0L), NbtCompat.getIntOr(tag, "Length", 0),
                GalacticPosition.fromNBT(NbtCompat.getCompoundOrEmpty(tag, "From")),
                GalacticPosition.fromNBT(NbtCompat.getCompoundOrEmpty(tag, "To")),
                ItemStack.m_41712_(NbtCompat.getCompoundOrEmpty(tag, "Ship")));
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeLong(timeStart);
        buf.writeInt(timeLength);
        from.write(buf);
        to.write(buf);
        buf.m_130055_(ship);
    }

    public static TravelEvent read(FriendlyByteBuf buf) {
        return new TravelEvent(buf.readLong(), buf.readInt(), GalacticPosition.read(buf), GalacticPosition.read(buf), buf.m_130267_());
    }
}
