/*
 * Builds the star map's menu without an inventory capability of its own: it passes null and acts
 * as its own Container. Every read and write goes to the inventory of the planet at the tile's
 * destination, looked up in the galaxy copy for the viewer's side. When no planet resolves, reads
 * give the empty stack and writes are dropped. Each write marks the planet for update.
 */
package garnevex.common.inventory;

import garnevex.common.item.ItemStarmapBuildable;
import garnevex.common.starmap.Galaxy;
import garnevex.common.starmap.GalaxyClient;
import garnevex.common.starmap.GalaxyServer;
import garnevex.common.starmap.Planet;
import garnevex.common.tile.TileStarMap;
import garnevex.core.capability.types.item.CapabilityInventory;
import garnevex.core.capability.types.item.PlayerSlotDataWrapper;
import garnevex.core.inventory.GenericInventoryTile;
import garnevex.core.inventory.slot.SlotContainer;
import garnevex.core.screen.component.ScreenComponentSlot;
import garnevex.registry.MenuRegistry;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;

/**
 * The star map's menu. Its four slots are the build queue of the planet the map has selected:
 * the first two take buildings, the last two ships, and only on the viewer's own planet.
 */
public class InventoryStarMap extends GenericInventoryTile<TileStarMap> implements Container
{
    /** Set by the screen while its stats page covers the build slots. */
    public boolean hideBuildSlots;
    // set while the super constructor adds the slots, so it has no initializer
    private Player viewer;

    public InventoryStarMap(int id, Inventory playerinv)
    {
        this(id, playerinv, new SimpleContainerData(3));
    }

    public InventoryStarMap(int id, Inventory playerinv, ContainerData coords)
    {
        super(MenuRegistry.MENU_STAR_MAP.get(), id, playerinv, null, coords);
    }

    @Override
    public void addInvSlots(CapabilityInventory invcap, Inventory playerinv)
    {
        // planet() and the slot checks read viewer, so it must be set before the first slot is
        // added.
        viewer = playerinv.f_35978_;
        for (int i = 0; i < Planet.SLOT_COUNT; i++)
        {
            // Slots 0 and 1 take buildings; from slot 2 on, shipSlot is true. For example, slot 3
            // gives true.
            boolean shipSlot = i >= 2;
            // Slots sit 22 pixels apart on row 72: slot 0 at x 8, slot 3 at x 74.
            m_38897_(new SlotContainer(this, nextIndex(), 8 + i * 22, 72, new int[]{0}, ScreenComponentSlot.SlotType.SMALL)
            {
                @Override
                public boolean m_6659_()
                {
                    // While hideBuildSlots is set, the slot is inactive, whatever the base rule
                    // says.
                    return super.m_6659_() && !hideBuildSlots;
                }

                @Override
                public boolean m_5857_(ItemStack stack)
                {
                    // Placing needs the right kind of buildable and the same ownership check as
                    // pickup. That check is made against the viewer, not a passed player.
                    return stack.m_41720_() instanceof ItemStarmapBuildable item && item.getKind().ship == shipSlot && m_8010_(viewer);
                }

                /** mayPickup: only from the viewer's own planet */
                @Override
                public boolean m_8010_(Player player)
                {
                    Planet planet = planet();
                    // With no planet resolved, nobody may take from the slot.
                    return planet != null && player.m_20148_().equals(planet.getOwnerUUID());
                }
            });
        }
    }

    @Override
    public PlayerSlotDataWrapper getDataWrapper(Player player)
    {
        return new PlayerSlotDataWrapper(8, 104, 18, 18, 8, 162, 18, 18, ScreenComponentSlot.SlotType.SMALL,
                ScreenComponentSlot.SlotType.SMALL, new int[]{0}, new int[]{0});
    }

    /** The selected planet in the viewer's side's copy of the galaxy, or null. */
    private Planet planet()
    {
        TileStarMap map = getTile();
        // The level's side flag picks the client or server galaxy, so the same menu reads the
        // right copy on either side.
        Galaxy galaxy = viewer.m_9236_().f_46443_ ? GalaxyClient.getGalaxy() : GalaxyServer.getGalaxy();
        return map == null || galaxy == null ? null : galaxy.getPlanet(map.getDestination());
    }

    @Override
    public int m_6643_()
    {
        // The size stays fixed even when no planet resolves.
        return Planet.SLOT_COUNT;
    }

    @Override
    public ItemStack m_8020_(int slot)
    {
        Planet planet = planet();
        return planet == null ? ItemStack.f_41583_ : planet.getInventory().get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount)
    {
        // Splits the amount off the planet's live stack. The remainder is then written back
        // through m_6836_ (the empty stack once nothing is left), which also marks the planet for
        // update.
        ItemStack taken = m_8020_(slot).m_41620_(amount);
        m_6836_(slot, m_8020_(slot).m_41619_() ? ItemStack.f_41583_ : m_8020_(slot));
        return taken;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack)
    {
        Planet planet = planet();
        if (planet != null)
        {
            // The write happens before the mark, so the update carries the new stack.
            planet.getInventory().set(slot, stack);
            m_6596_();
        }
    }

    @Override
    public void m_6596_()
    {
        Planet planet = planet();
        if (planet != null)
        {
            planet.markForUpdate();
        }
    }
}
