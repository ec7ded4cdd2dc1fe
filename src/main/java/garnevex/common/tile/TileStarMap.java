package garnevex.common.tile;

import garnevex.common.block.type.TypeMachine;
import garnevex.common.inventory.InventoryStarMap;
import garnevex.common.starmap.GalacticPosition;
import garnevex.common.starmap.Galaxy;
import garnevex.common.starmap.GalaxyClient;
import garnevex.common.starmap.GalaxyServer;
import garnevex.common.starmap.Planet;
import garnevex.common.starmap.SpaceBody;
import garnevex.core.compat.NbtCompat;
import garnevex.core.tile.types.GenericMachineTile;
import garnevex.registry.TileRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The holographic star map. It shows one level of the galaxy at a time (0 galaxy, 1 quadrant,
 * 2 star, 3 planet): the level holding the selected destination. Its position is the place in the
 * galaxy the map stands at; ships are brought to the destination.
 */
public class TileStarMap extends GenericMachineTile
{
    public static final int MAX_ZOOM = 3;

    private int zoomLevel;
    private GalacticPosition destination = new GalacticPosition();
    private GalacticPosition galaxyPosition = new GalacticPosition();

    public TileStarMap(BlockPos pos, BlockState state)
    {
        super(TileRegistry.TILE_STAR_MAP.get(), pos, state);
        setMenuProvider(new SimpleMenuProvider((id, inv, player) -> new InventoryStarMap(id, inv, getCoordsData()),
                getContainerName(TypeMachine.STAR_MAP.id())));
    }

    /** A map that stands nowhere yet starts at the homeworld of the player who opens it. */
    @Override
    public InteractionResult useServer(Player player, InteractionHand hand, BlockHitResult hit)
    {
        Planet home = GalaxyServer.getHomeworld(player.m_20148_());
        if (galaxyPosition.getQuadrantID() < 0 && home != null)
        {
            setFromScreen(zoomLevel, new GalacticPosition(home), new GalacticPosition(home));
        }
        return super.useServer(player, hand, hit);
    }

    /** What the screen chose: the level shown, the selection and, when given, where the map stands. */
    public void setFromScreen(int zoom, GalacticPosition destination, GalacticPosition position)
    {
        zoomLevel = Math.max(0, Math.min(MAX_ZOOM, zoom));
        this.destination = destination;
        if (position != null)
        {
            galaxyPosition = position;
        }
        m_6596_();
        if (f_58857_ != null)
        {
            // sendBlockUpdated: the client's copy gets the new view
            f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), 3);
        }
    }

    public int getZoomLevel()
    {
        return zoomLevel;
    }

    public int getMaxZoom()
    {
        return MAX_ZOOM;
    }

    public GalacticPosition getDestination()
    {
        return destination;
    }

    public GalacticPosition getGalaxyPosition()
    {
        return galaxyPosition;
    }

    /** This side's copy of the galaxy. */
    public Galaxy getGalaxy()
    {
        return f_58857_ != null && f_58857_.f_46443_ ? GalaxyClient.getGalaxy() : GalaxyServer.getGalaxy();
    }

    /** The body the hologram shows: the galaxy, or the quadrant, star or planet of the destination. */
    public SpaceBody getActiveSpaceBody()
    {
        Galaxy galaxy = getGalaxy();
        if (galaxy == null)
        {
            return null;
        }
        return switch (zoomLevel)
        {
            case 0 -> galaxy;
            case 1 -> galaxy.getQuadrant(destination);
            case 2 -> galaxy.getStar(destination);
            default -> galaxy.getPlanet(destination);
        };
    }

    @Override
    protected void saveNbt(CompoundTag tag, HolderLookup.Provider registries)
    {
        super.saveNbt(tag, registries);
        tag.m_128405_("Zoom", zoomLevel);
        tag.m_128365_("Destination", destination.toNBT());
        tag.m_128365_("Position", galaxyPosition.toNBT());
    }

    @Override
    protected void loadNbt(CompoundTag tag, HolderLookup.Provider registries)
    {
        super.loadNbt(tag, registries);
        zoomLevel = NbtCompat.getIntOr(tag, "Zoom", 0);
        destination = GalacticPosition.fromNBT(NbtCompat.getCompoundOrEmpty(tag, "Destination"));
        galaxyPosition = GalacticPosition.fromNBT(NbtCompat.getCompoundOrEmpty(tag, "Position"));
    }
}
