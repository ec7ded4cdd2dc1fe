package garnevex.client.screen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import garnevex.client.ClientReferences;
import garnevex.client.screen.starmap.StarMapPipRenderer;
import garnevex.client.screen.starmap.StarMapPipState;
import garnevex.common.inventory.InventoryStarMap;
import garnevex.common.item.ItemStarmapBuildable;
import garnevex.common.starmap.GalacticPosition;
import garnevex.common.starmap.Galaxy;
import garnevex.common.starmap.GalaxyClient;
import garnevex.common.starmap.GalaxyServer;
import garnevex.common.starmap.Planet;
import garnevex.common.starmap.Quadrant;
import garnevex.common.starmap.SpaceBody;
import garnevex.common.starmap.Star;
import garnevex.common.starmap.TravelEvent;
import garnevex.common.tile.TileStarMap;
import garnevex.core.compat.GuiDraw;
import garnevex.core.compat.input.MouseButtonEvent;
import garnevex.core.inventory.slot.SlotContainer;
import garnevex.core.packet.NetworkHandler;
import garnevex.core.packet.type.serverbound.starmap.PacketStarMapClientCommands;
import garnevex.core.packet.type.serverbound.starmap.PacketStarMapTravel;
import garnevex.core.utils.UtilsText;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class ScreenStarMap extends AbstractContainerScreen<InventoryStarMap>
{
	private static final ResourceLocation ENTRY = tex("holo_list_entry.png");
	private static final ResourceLocation ENTRY_FLIPPED = tex("holo_list_entry_flipped.png");
	private static final ResourceLocation ENTRY_MIDDLE = tex("holo_list_entry_middle.png");
	private static final ResourceLocation ENTRY_CIRCLE = tex("holo_list_entry_circle.png");
	private static final ResourceLocation PAGE_BUTTON = tex("page_button.png");
	private static final ResourceLocation[] PAGE_ICONS = { tex("page_icon_galaxy.png"), tex("page_icon_quadrant.png"), tex("page_icon_star.png"), tex("page_icon_planet.png") };
	private static final int[][] PAGE_ICON_SIZES = { { 11, 11 }, { 9, 9 }, { 12, 12 }, { 16, 16 } };
	private static final String[] PAGE_NAMES = { "galaxy", "quadrant", "star", "planet" };
	private static final ResourceLocation ICON_STATS = tex("icon_stats.png");
	private static final ResourceLocation ICON_FACTORY = tex("factory.png");
	private static final ResourceLocation ICON_HOLO_FACTORY = tex("holo_factory.png");
	private static final ResourceLocation ICON_SMILE = tex("smile.png");
	private static final ResourceLocation ICON_POPULATION = tex("sort_random.png");
	private static final ResourceLocation ICON_BATTERY = tex("battery.png");
	private static final ResourceLocation ICON_HOME = tex("home_icon.png");
	private static final ResourceLocation ICON_SHUTTLE = tex("icon_shuttle.png");
	private static final ResourceLocation ICON_ATTACK = tex("icon_attack.png");
	private static final ResourceLocation CLOSE = tex("close_button.png");
	private static final ResourceLocation BACKGROUND = tex("star_map.png");
	private static final ResourceLocation SLOT = tex("slot_holo_with_bg.png");
	private static final ResourceLocation ICON_SEARCH = tex("icon_search.png");
	private static final ResourceLocation ICON_TRAVEL = tex("travel_icon.png");
	private static final ResourceLocation ICON_SIZE = tex("icon_size.png");
	private static final ResourceLocation ICON_STAR = tex("page_icon_star.png");
	private static final ResourceLocation ICON_PLANET = tex("page_icon_planet.png");

	private static final int LIST_X = 16;
	private static final int LIST_Y = 16;
	private static final int ENTRY_W = 192;
	private static final int ENTRY_H = 32;
	private static final int ENTRY_STEP = 38;

	private int scroll;
	private boolean statsPage;
	private final List<int[]> sendLines = new ArrayList<>();
	private int lastZoom = -1;

	private static ResourceLocation tex(String name)
	{
		return new ResourceLocation("garnevex", "textures/gui/starmap/" + name);
	}

	public ScreenStarMap(InventoryStarMap menu, Inventory playerinventory, Component title)
	{
		super(menu, playerinventory, title);
		f_97726_ = 176;
		f_97727_ = 186;
		// 186 - 94 gives 92.
		f_97731_ = f_97727_ - 94;
	}

	@Override
	protected void m_7856_()
	{
		super.m_7856_();
		f_97735_ = 0;
		// Uses the same 186 set in the constructor, so a screen 300 high gives 114.
		f_97736_ = f_96544_ - 186;
		// Star-map container slots are switched on every time the screen is set up.
		for (Slot slot : m_6262_().f_38839_)
		{
			if (slot instanceof SlotContainer)
			{
				((SlotContainer)slot).setActive(true);
			}
		}
	}

	private TileStarMap map()
	{
		return m_6262_().getTile();
	}

	@Override
	protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY)
	{
		//drawn from renderBackground instead
	}

	@Override
	protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY)
	{
	}

	public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick)
	{
		// Black backdrop, then the star pips, then the frame art and the slot art on top.
		graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xFF000000);
		TileStarMap tile = map();
		if (tile != null)
		{
			StarMapPipRenderer.draw(graphics, new StarMapPipState(tile, partialTick, 0, 0, f_96543_, f_96544_));
		}
		// The frame texture as a nine-slice stretched over the whole screen.
		nineSlice(graphics, BACKGROUND, 0, 0, f_96543_, f_96544_,
			213, 34, 42, 94,
			0, 0, 255, 141, 255, 141, 0xFFFFFFFF);
		int holo = ClientReferences.Colors.HOLO.getColor();
		// Each channel is divided by 3 and the result is forced opaque; a holo colour of 0x3399FF
		// gives 0xFF113355.
		int holoLow = 0xFF000000 | ((holo >> 16 & 255) / 3) << 16 | ((holo >> 8 & 255) / 3) << 8 | (holo & 255) / 3;
		//the hotbar slots get the brighter half-strength holo colour, the rest of the
		//player inventory the dimmer third
		int holoDark = 0xFF000000 | ((holo >> 16 & 255) / 2) << 16 | ((holo >> 8 & 255) / 2) << 8 | (holo & 255) / 2;
		for (Slot slot : m_6262_().f_38839_)
		{
			if (!slot.m_6659_())
			{
				continue;
			}
			//only the player inventory draws the slot art here; the star-map slots draw it in drawSlotBackgrounds
			if (slot.f_40218_ instanceof Inventory)
			{
				// Container indices 0 to 8 take the brighter colour.
				int color = slot.m_150661_() < 9 ? holoDark : holoLow;
				GuiDraw.blit(graphics, SLOT, f_97735_ + slot.f_40220_ - 1, f_97736_ + slot.f_40221_ - 1, 0, 0, 18, 18, 18, 18, 18, 18, color);
			}
		}
		drawSlotBackgrounds(graphics);
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick)
	{
		// The background is drawn before the parent render so slots and items land on top of it.
		renderBackground(graphics, mouseX, mouseY, partialTick);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
		// Emptied every frame; drawTravel refills it only while the stats page is up.
		sendLines.clear();

		TileStarMap map = map();
		if (map == null)
		{
			return;
		}
		//the stats page belongs to the planet page: changing to any other zoom level turns it off,
		//while a stats click on another level waits there for the server's switch to the planet page
		if (map.getZoomLevel() != 3 && map.getZoomLevel() != lastZoom)
		{
			statsPage = false;
		}
		//the build slots are hidden while the stats page is shown
		m_6262_().hideBuildSlots = statsPage;

		List<Entry> entries = entries(map);
		int visibleRows = visibleRows();
		//centre the selected entry when the level changes, so the list opens on the item you
		//zoomed in on instead of always at the top
		if (map.getZoomLevel() != lastZoom)
		{
			lastZoom = map.getZoomLevel();
			int selectedIndex = 0;
			for (int i = 0; i < entries.size(); i++)
			{
				if (entries.get(i).selected())
				{
					selectedIndex = i;
				}
			}
			// Clamped to 0..(entries - rows). For example, with 20 entries, 5 rows and entry 12
			// selected, 12 - 2 = 10 is kept; with entry 1 selected, -1 becomes 0.
			scroll = Math.max(0, Math.min(Math.max(0, entries.size() - visibleRows), selectedIndex - visibleRows / 2));
		}
		for (int i = 0; i < visibleRows && scroll + i < entries.size(); i++)
		{
			int x = LIST_X;
			int y = LIST_Y + i * ENTRY_STEP;
			drawEntry(graphics, entries.get(scroll + i), x, y, mouseX, mouseY);
		}

		drawPageButtons(graphics, map, mouseX, mouseY);

		// Close button and info drawn last so they stay on top of the background/list.
		boolean closeHover = in(mouseX, mouseY, f_96543_ / 2 - 5, 6, 10, 10);
		GuiDraw.blit(graphics, CLOSE, f_96543_ / 2 - 4, 7, closeHover ? 9 : 0, 0, 9, 9, 9, 9, 18, 9, 0xFFFFFFFF);
		drawInfo(graphics, map);
		drawFlights(graphics, map);
	}

	private int visibleRows()
	{
		//fit as many rows as the screen height allows
		return Math.max(1, (f_96544_ - 132) / ENTRY_STEP);
	}

	private void drawEntry(GuiGraphics graphics, Entry entry, int x, int y, int mouseX, int mouseY)
	{
		int color = entry.color();
		float brightness = entry.selected() ? 1.0F : 0.3F;

		// The name area is ENTRY_W - 64 = 128 wide; the last 64 hold the 32-wide search and travel
		// buttons, and the click handler tests the same three ranges.
		nineSlice(graphics, ENTRY, x, y, ENTRY_W - 64, ENTRY_H, 18, 12, 15, 15, 0, 0, ENTRY_H, ENTRY_H, ENTRY_H, ENTRY_H, argb(color, entry.selected() ? 0.75F : 0.25F));
		if (entry.selected())
		{
			boolean overSearch = in(mouseX, mouseY, x + ENTRY_W - 64, y, 32, ENTRY_H);
			boolean overTravel = in(mouseX, mouseY, x + ENTRY_W - 32, y, 32, ENTRY_H);
			if (entry.canView())
			{
				nineSlice(graphics, ENTRY_MIDDLE, x + ENTRY_W - 64, y, 32, ENTRY_H, 15, 15, 15, 15, overSearch ? 32 : 0, 0, 32, 32, 96, 32, argb(color, 0.75F));
				icon(graphics, ICON_SEARCH, x + ENTRY_W - 64 + 8, y + 8, 16, 16, argb(color, overSearch ? 1.0F : 0.5F));
			}
			if (entry.canTravel())
			{
				nineSlice(graphics, ENTRY_FLIPPED, x + ENTRY_W - 32, y, 32, ENTRY_H, 12, 18, 15, 15, 0, 0, ENTRY_H, ENTRY_H, ENTRY_H, ENTRY_H, argb(color, 0.75F));
				icon(graphics, ICON_TRAVEL, x + ENTRY_W - 32 + 6, y + 5, 18, 18, argb(color, overTravel ? 1.0F : 0.5F));
			}
		}
		graphics.m_280614_(f_96547_, entry.name(), x + 16, y + 10, argb(color, brightness), false);

		// Badges start after the name area and move right 32 for each button the selected row
		// shows, so a selected row with both buttons starts them at x + 192.
		int cx = x + 128 + (entry.selected() ? (entry.canView() ? 32 : 0) + (entry.canTravel() ? 32 : 0) : 0);
		float iconBrightness = entry.selected() ? 0.8F : 0.3F;
		int iconColor = argb(color, iconBrightness);
		if (entry.home())
		{
			nineSlice(graphics, ENTRY_CIRCLE, cx, y, 32, 32, 15, 15, 15, 15, 0, 0, 32, 32, 32, 32, iconColor);
			icon(graphics, ICON_HOME, cx + 9, y + 9, 14, 14, iconColor);
			cx += 32;
		}
		if (entry.ships() > 0)
		{
			nineSlice(graphics, ENTRY_CIRCLE, cx, y, 32, 32, 15, 15, 15, 15, 0, 0, 32, 32, 32, 32, iconColor);
			icon(graphics, ICON_SHUTTLE, cx + 8, y + 8, 16, 16, iconColor);
			graphics.m_280056_(f_96547_, String.valueOf(entry.ships()), cx + 22, y + 22, argb(color, 1.0F), true);
			cx += 32;
		}
		// A negative count, as NPC planets on the star page pass, draws the attack badge without a
		// number.
		if (entry.npcs() != 0)
		{
			int npcColor = argb(entry.npcColor(), entry.selected() ? 0.9F : 0.6F);
			nineSlice(graphics, ENTRY_CIRCLE, cx, y, 32, 32, 15, 15, 15, 15, 0, 0, 32, 32, 32, 32, npcColor);
			icon(graphics, ICON_ATTACK, cx + 7, y + 7, 18, 18, npcColor);
			if (entry.npcs() > 0)
			{
				graphics.m_280056_(f_96547_, String.valueOf(entry.npcs()), cx + 22, y + 22, argb(entry.npcColor(), 1.0F), true);
			}
		}
	}

	private void drawPageButtons(GuiGraphics graphics, TileStarMap map, int mouseX, int mouseY)
	{
		int x = f_96543_ - 34;
		for (int level = 0; level <= map.getMaxZoom(); level++)
		{
			int y = 33 + level * 26;
			boolean hover = in(mouseX, mouseY, x, y, 24, 24);
			boolean active = map.getZoomLevel() == level && !statsPage;
			GuiDraw.blit(graphics, PAGE_BUTTON, x, y, active || hover ? 24 : 0, 0, 24, 24, 24, 24, 48, 24, 0xFFFFFFFF);
			//draw the page's glyph at its own pixel size, centred on the button
			int[] size = PAGE_ICON_SIZES[level];
			icon(graphics, PAGE_ICONS[level], x + 12 - size[0] / 2, y + 12 - size[1] / 2, size[0], size[1], 0xFF000000 | ClientReferences.Colors.HOLO.getColor());
			if (hover)
			{
				graphics.m_280557_(Minecraft.m_91087_().f_91062_, UtilsText.gui("starmap.page." + PAGE_NAMES[level]), mouseX, mouseY);
			}
		}
		if (hasStatsPage(map))
		{
			// 137 is the slot after the four page buttons (33 + 4 * 26); the click handler uses
			// the same value.
			int y = 137;
			boolean hover = in(mouseX, mouseY, x, y, 24, 24);
			GuiDraw.blit(graphics, PAGE_BUTTON, x, y, statsPage || hover ? 24 : 0, 0, 24, 24, 24, 24, 48, 24, 0xFFFFFFFF);
			icon(graphics, ICON_STATS, x + 4, y + 4, 16, 16, 0xFF000000 | ClientReferences.Colors.MATTER.getColor());
			if (hover)
			{
				graphics.m_280557_(Minecraft.m_91087_().f_91062_, UtilsText.gui("starmap.page.planet_stats"), mouseX, mouseY);
			}
		}
	}

	/**
	 * The stats page is an extra button under the navigation pages, and only exists when the
	 * map can zoom down to planet level.
	 */
	private static boolean hasStatsPage(TileStarMap map)
	{
		return map.getMaxZoom() == 3;
	}

	private int pageButtonCount(TileStarMap map)
	{
		// With max zoom 3 this gives 5 buttons, so the flight list starts at 33 + 5 * 26 + 8 =
		// 171.
		return map.getMaxZoom() + 1 + (hasStatsPage(map) ? 1 : 0);
	}

	/**
	 * The ships of the viewing player that are in transit, listed under the page buttons.
	 */
	private void drawFlights(GuiGraphics graphics, TileStarMap map)
	{
		Galaxy galaxy = GalaxyClient.getGalaxy();
		LocalPlayer player = f_96541_.f_91074_;
		if (galaxy == null || player == null || f_96541_.f_91073_ == null)
		{
			return;
		}
		long now = f_96541_.f_91073_.m_46467_();
		List<Component> lines = new ArrayList<>();
		for (TravelEvent event : galaxy.getTravelEvents())
		{
			Planet from = galaxy.getPlanet(event.getFrom());
			Planet to = galaxy.getPlanet(event.getTo());
			//owned by whoever built it, falling back to the owner of the planet it left
			UUID owner = ItemStarmapBuildable.getOwner(event.getShip());
			// Flights whose end planets are not known on this client are skipped, along with ships
			// of other players.
			if (from == null || to == null || !player.m_20148_().equals(owner != null ? owner : from.getOwnerUUID()))
			{
				continue;
			}
			// Ticks become whole seconds rounded up, and never below zero; 45 ticks left shows as
			// 3 seconds, and 125 seconds prints as 2:05.
			int seconds = (int)Math.max(0, Math.ceil(event.getTimeRemaining(now) / 20.0));
			lines.add(event.getShip().m_41786_().m_6881_().m_130946_(" ").m_7220_(GalaxyClient.name(from.getSpaceBodyName(), GalaxyClient.canSeePlanetInfo(from, player))).m_130946_(" > ").m_7220_(GalaxyClient.name(to.getSpaceBodyName(), GalaxyClient.canSeePlanetInfo(to, player))));
			lines.add(Component.m_237113_("  " + Math.round(event.getPercent(now) * 100.0) + "%  " + String.format("%d:%02d", seconds / 60, seconds % 60)));
		}
		if (lines.isEmpty())
		{
			return;
		}
		int right = f_96543_ - 40;
		int y = 33 + pageButtonCount(map) * 26 + 8;
		Component heading = UtilsText.gui("starmap.in_flight");
		graphics.m_280614_(f_96547_, heading, right - f_96547_.m_92852_(heading), y, argb(ClientReferences.Colors.HOLO.getColor(), 1.0F), false);
		y += 12;
		for (Component line : lines)
		{
			graphics.m_280614_(f_96547_, line, right - f_96547_.m_92852_(line), y, argb(ClientReferences.Colors.HOLO.getColor(), 0.8F), false);
			y += 10;
		}
	}

	private void drawInfo(GuiGraphics graphics, TileStarMap map)
	{
		Galaxy galaxy = GalaxyClient.getGalaxy();
		LocalPlayer player = f_96541_.f_91074_;
		if (galaxy == null || player == null)
		{
			return;
		}
		// The info read-out sits at the bottom of the screen, right of the middle.
		int x = (int)(f_96543_ / 1.9);
		int y = f_96544_ - 16;
		int holo = ClientReferences.Colors.HOLO.getColor();
		int holoDim = argb(holo, 0.8F);
		switch (map.getZoomLevel())
		{
			case 0:
				//galaxy page: owned / enemy / remaining star counts, each with a coloured star icon
				int owned = galaxy.getOwnedSystemCount(player.m_20148_());
				int enemy = galaxy.getEnemySystemCount(player.m_20148_());
				// Stars neither owned nor enemy; this assumes the two counts never add up to more
				// than the total.
				int[] counts = { owned, enemy, galaxy.getStarCount() - owned - enemy };
				int[] iconColors = { ClientReferences.Colors.HOLO_GREEN.getColor(),
					ClientReferences.Colors.HOLO_RED.getColor(),
					holo };
				for (int i = 0; i < counts.length; i++)
				{
					icon(graphics, ICON_STAR, x + i * 64, y - 30, 12, 12, argb(iconColors[i], 0.8F));
					graphics.m_280056_(f_96547_, "x" + counts[i], x + i * 64 + 24, y - 23, argb(iconColors[i], 0.8F), false);
				}
				break;
			case 1:
				//quadrant page: the selected star's name, distance, planet count and size
				Star star = galaxy.getStar(map.getDestination());
				if (star != null)
				{
					graphics.m_280614_(f_96547_, GalaxyClient.name(star.getSpaceBodyName(), GalaxyClient.canSeeStarInfo(star, player)), x, y - 52, holoDim, false);
					graphics.m_280614_(f_96547_, UtilsText.gui("starmap.distance", map.getGalaxyPosition().distanceToLY(galaxy, new GalacticPosition(star))), x, y - 42, holoDim, false);
					icon(graphics, ICON_PLANET, x + 8, y - 28, 16, 16, holoDim);
					graphics.m_280056_(f_96547_, "x" + star.getPlanets().size(), x + 28, y - 21, holoDim, false);
					icon(graphics, ICON_SIZE, x + 48, y - 28, 16, 16, holoDim);
					graphics.m_280056_(f_96547_, Math.round(star.getSize() * 100) + "%", x + 68, y - 23, holoDim, false);
				}
				break;
			case 2:
				Planet planet = galaxy.getPlanet(map.getDestination());
				if (planet != null)
				{
					//star page: the selected planet's name and size in its owner's colour
					int planetColor = planetColor(planet);
					graphics.m_280614_(f_96547_, GalaxyClient.name(planet.getSpaceBodyName(), GalaxyClient.canSeePlanetInfo(planet, player)), x + 72, y - 42, argb(planetColor, 0.8F), false);
					icon(graphics, ICON_SIZE, x + 72, y - 28, 16, 16, argb(planetColor, 0.8F));
					graphics.m_280056_(f_96547_, Math.round(planet.getSize() * 100) + "%", x + 92, y - 23, argb(planetColor, 0.8F), false);
					//deterministic bar graph seeded by the planet
					Random wave = new Random(planet.getSeed());
					double spacing = 6.4;
					for (int i = 0; i < 10; i++)
					{
						double h = 64 * (0.5 * wave.nextGaussian() + 1) / 2;
						int bx = x + (int)Math.round(spacing * i);
						graphics.m_280509_(bx, y - 10 - (int)Math.round(Math.max(0, h)), bx + (int)Math.round(spacing) - 1, y - 10, argb(holo, 0.8F));
					}
				}
				break;
			default:
				Planet detailed = galaxy.getPlanet(map.getDestination());
				if (detailed != null)
				{
					//planet page: the planet's name in its owner's colour, then either the
					//stats page or the planet panel
					int ownerColor = planetColor(detailed);
					graphics.m_280614_(f_96547_, GalaxyClient.name(detailed.getSpaceBodyName(), GalaxyClient.canSeePlanetInfo(detailed, player)), f_96543_ / 5, 35, argb(ownerColor, 1.0F), false);
					if (statsPage)
					{
						drawPlanetBuilds(graphics, detailed);
					}
					else
					{
						drawPlanetPanel(graphics, detailed, x, y);
					}
				}
				break;
		}
	}

	/**
	 * The planet stats page on the left: owner, buildings, fleet, strength, ships in orbit,
	 * matter production and the player's ships elsewhere.
	 */
	private void drawPlanetBuilds(GuiGraphics graphics, Planet planet)
	{
		int holo = ClientReferences.Colors.HOLO.getColor();
		int x = 16;
		int y = 60;
		if (planet.hasOwner() && GalaxyServer.isNpc(planet.getOwnerUUID()))
		{
			// The NPC label sits 14 pixels above the list start.
			graphics.m_280614_(f_96547_, UtilsText.gui("starmap.npc." + GalaxyServer.npcKey(planet.getOwnerUUID())), x, y - 14, argb(planetColor(planet), 1.0F), false);
		}
		graphics.m_280614_(f_96547_, UtilsText.gui("starmap.buildings", planet.getBuildings().size(), planet.getBuildingSpaces()), x, y, argb(holo, 1.0F), false);
		y += 11;
		for (ItemStack building : planet.getBuildings())
		{
			graphics.m_280614_(f_96547_, building.m_41786_(), x + 8, y, argb(holo, 0.6F), false);
			y += 10;
		}
		y += 4;
		graphics.m_280614_(f_96547_, UtilsText.gui("starmap.fleet", planet.getFleet().size(), planet.getFleetSpaces()), x, y, argb(holo, 1.0F), false);
		y += 11;
		for (ItemStack ship : planet.getFleet())
		{
			graphics.m_280614_(f_96547_, ship.m_41786_(), x + 8, y, argb(holo, 0.6F), false);
			y += 10;
		}
		y += 4;
		graphics.m_280614_(f_96547_, UtilsText.gui("starmap.strength", planet.getAttack(), planet.getDefence()), x, y, argb(holo, 1.0F), false);
		y += 11;
		//ships in orbit; your own are drawn green, the others red
		if (!planet.getAttackers().isEmpty())
		{
			graphics.m_280614_(f_96547_, UtilsText.gui("starmap.in_orbit", planet.getAttackers().size()), x, y, argb(ClientReferences.Colors.HOLO_RED.getColor(), 1.0F), false);
			y += 11;
			for (ItemStack ship : planet.getAttackers())
			{
				// Only ships whose recorded builder is this player count as yours; there is no
				// fallback to the planet owner.
				boolean yours = f_96541_.f_91074_ != null && f_96541_.f_91074_.m_20148_().equals(ItemStarmapBuildable.getOwner(ship));
				graphics.m_280614_(f_96547_, ship.m_41786_(), x + 8, y, argb(yours ? ClientReferences.Colors.HOLO_GREEN.getColor() : ClientReferences.Colors.HOLO_RED.getColor(), 0.8F), false);
				y += 10;
			}
		}
		y += 4;
		// Negative production turns red; zero stays in holo.
		graphics.m_280614_(f_96547_, UtilsText.gui("starmap.matter", String.format("%.1f", planet.getMatterProduction())), x, y, argb(planet.getMatterProduction() >= 0 ? holo : ClientReferences.Colors.HOLO_RED.getColor(), 1.0F), false);
		y += 11;
		drawTravel(graphics, planet, y + 6);
	}

	/**
	 * The planet panel: buildings, fleet and size on the bottom row, then happiness and
	 * population, power, attack/defence and the build queue stacked above it.
	 */
	private void drawPlanetPanel(GuiGraphics graphics, Planet planet, int x0, int y0)
	{
		LocalPlayer player = f_96541_.f_91074_;
		int holo = ClientReferences.Colors.HOLO.getColor();
		int red = ClientReferences.Colors.HOLO_RED.getColor();
		// Only the size shows when the planet info can't be seen.
		boolean canSeeInfo = player != null && GalaxyClient.canSeePlanetInfo(planet, player);
		int y = y0 - 16;
		int x = x0;
		if (canSeeInfo)
		{
			// buildings and fleet as icon plus used/total spaces, red when empty
			int buildingCount = planet.getBuildings().size();
			int factoryColor = buildingCount <= 0 ? red : holo;
			icon(graphics, ICON_HOLO_FACTORY, x + 1, y + 1, 14, 14, argb(factoryColor, 0.8F));
			String info = buildingCount + "/" + planet.getBuildingSpaces();
			// The x += inside the argument moves the cursor before the text is drawn, so each item
			// starts where the last one ended.
			graphics.m_280056_(f_96547_, info, x += 18, y + 6, argb(factoryColor, 0.8F), false);
			int fleetCount = planet.getFleet().size();
			int fleetColor = fleetCount <= 0 ? red : holo;
			icon(graphics, ICON_SHUTTLE, x += f_96547_.m_92895_(info) + 8, y, 16, 16, argb(fleetColor, 0.8F));
			info = fleetCount + "/" + planet.getFleetSpaces();
			graphics.m_280056_(f_96547_, info, x += 18, y + 6, argb(fleetColor, 0.8F), false);
			x += f_96547_.m_92895_(info) + 8;
		}
		// Size: icon + percentage. Always visible.
		icon(graphics, ICON_SIZE, x, y, 16, 16, argb(holo, 0.8F));
		graphics.m_280056_(f_96547_, Math.round(planet.getSize() * 100) + "%", x + 18, y + 6, argb(holo, 0.8F), false);
		if (!canSeeInfo)
		{
			return;
		}
		int xa = x0 - 2;
		int ya = y - 20;
		float happiness = planet.getHappiness();
		// Clamped only for the colour blend; the printed percentage uses the raw value and can
		// leave 0 to 100.
		float h = Math.max(0.0F, Math.min(1.0F, happiness));
		int happyColor = lerp(red, holo, h);
		icon(graphics, ICON_SMILE, xa, ya, 16, 16, argb(happyColor, 0.8F));
		xa += 18;
		String info = Math.round(happiness * 100) + "%";
		graphics.m_280056_(f_96547_, info, xa, ya + 6, argb(happyColor, 0.8F), false);
		xa += f_96547_.m_92895_(info) + 4;
		icon(graphics, ICON_POPULATION, xa, ya, 16, 16, argb(holo, 0.8F));
		graphics.m_280056_(f_96547_, String.format("%,d", planet.getPopulation()), xa + 18, ya + 6, argb(holo, 0.8F), false);
		int xb = x0 - 3;
		int yb = ya - 20;
		int powerProduction = planet.getPowerProduction();
		int batTint = powerProduction < 0 ? red : holo;
		icon(graphics, ICON_BATTERY, xb, yb, 16, 16, argb(batTint, 0.8F));
		graphics.m_280056_(f_96547_, powerProduction + "mFE", xb + 18, yb + 6, argb(batTint, 0.8F), false);
		yb -= 16;
		graphics.m_280614_(f_96547_, UtilsText.gui("starmap.attack_defence", planet.getAttack(), planet.getDefence()), x0, yb + 6, argb(holo, 0.8F), false);
		if (f_96541_.f_91073_ == null)
		{
			return;
		}
		// One line per queued buildable: why it can't be built, or the time left to build it.
		int ty = yb - 22;
		// Only the first four inventory stacks are read, and any stack that is not a buildable is
		// skipped.
		for (int i = 0; i < 4; i++)
		{
			ItemStack stack = planet.getInventory().get(i);
			if (!(stack.m_41720_() instanceof ItemStarmapBuildable item))
			{
				continue;
			}
			graphics.m_280480_(stack, x0, ty);
			Component line;
			int lineColor;
			List<String> tip = new ArrayList<>();
			if (!planet.canBuild(item.getKind(), tip))
			{
				// The first reason canBuild adds is used as a translation key; with none, a
				// generic message shows.
				line = Component.m_237115_(tip.isEmpty() ? "gui.garnevex.starmap.cannot_build" : tip.get(0));
				lineColor = red;
			}
			else
			{
				long start = ItemStarmapBuildable.getBuildStart(stack);
				// A negative start means not begun, so the full length shows. For example, a
				// length of 1200 ticks started 300 ticks ago leaves 900 ticks, shown as 0:45.
				long remaining = Math.max(0L, item.getKind().buildLength() - (start < 0L ? 0L : f_96541_.f_91073_.m_46467_() - start));
				long seconds = remaining / 20;
				line = stack.m_41786_().m_6881_().m_130946_(String.format(" - %d:%02d", seconds / 60, seconds % 60));
				lineColor = holo;
			}
			graphics.m_280614_(f_96547_, line, x0 + 18, ty + 5, argb(lineColor, 0.8F), false);
			ty -= 18;
		}
	}

	/**
	 * Blends each channel linearly from a to b; the result carries no alpha, which argb adds.
	 */
	private static int lerp(int a, int b, float t)
	{
		int r = (int)((a >> 16 & 255) + ((b >> 16 & 255) - (a >> 16 & 255)) * t);
		int g = (int)((a >> 8 & 255) + ((b >> 8 & 255) - (a >> 8 & 255)) * t);
		int bl = (int)((a & 255) + ((b & 255) - (a & 255)) * t);
		return r << 16 | g << 8 | bl;
	}

	/**
	 * Draws the slot art behind every active star-map slot, plus a small type icon on the
	 * empty ones (factory for build, ship for fleet).
	 */
	private void drawSlotBackgrounds(GuiGraphics graphics)
	{
		int holo = ClientReferences.Colors.HOLO.getColor();
		// Half-strength holo, the same mix used for the hotbar slots.
		int inset = 0xFF000000 | ((holo >> 16 & 255) / 2) << 16 | ((holo >> 8 & 255) / 2) << 8 | (holo & 255) / 2;
		for (Slot slot : m_6262_().f_38839_)
		{
			//the player-inventory slots are drawn in renderBackground
			if (slot.f_40218_ instanceof Inventory || !slot.m_6659_())
			{
				continue;
			}
			// The 22-pixel art starts 3 pixels above and left of the slot position so it frames
			// the item.
			int sx = f_97735_ + slot.f_40220_ - 3;
			int sy = f_97736_ + slot.f_40221_ - 3;
			nineSlice(graphics, SLOT, sx, sy, 22, 22, 3, 3, 3, 3, 0, 0, 18, 18, 18, 18, inset);
			if (!slot.m_6657_())
			{
				//build slots come first, fleet slots after
				icon(graphics, slot.m_150661_() < 2 ? ICON_FACTORY : ICON_SHUTTLE, sx + 3, sy + 3, 16, 16, inset);
			}
		}
	}

	/**
	 * The player's ships on other planets, one line each with where it is, plus a "bring"
	 * button that sends it here when this planet has room.
	 */
	private void drawTravel(GuiGraphics graphics, Planet planet, int y)
	{
		// Cleared here as well as in the render method, so bring buttons stay clickable only on
		// frames where this list is actually drawn.
		sendLines.clear();
		TileStarMap map = map();
		Galaxy galaxy = GalaxyClient.getGalaxy();
		LocalPlayer player = f_96541_.f_91074_;
		if (map == null || galaxy == null || player == null || f_96541_.f_91073_ == null)
		{
			return;
		}
		int holo = ClientReferences.Colors.HOLO.getColor();
		// This method gets no mouse position, so the raw window cursor is scaled to screen units;
		// for example, x 960 in a 1920-wide window on a 480-wide screen gives 240.
		int mx = (int)(f_96541_.f_91067_.m_91589_() * f_96543_ / f_96541_.m_91268_().m_85443_());
		int my = (int)(f_96541_.f_91067_.m_91594_() * f_96544_ / f_96541_.m_91268_().m_85444_());
		// Checked once, so every line shows a bring button or none does.
		boolean canTravel = planet.canAddShip(player.m_20148_());
		boolean any = false;
		for (Quadrant quadrant : galaxy.getQuadrants())
		{
			for (Star star : quadrant.getStars())
			{
				for (Planet from : star.getPlanets())
				{
					if (from == planet)
					{
						continue;
					}
					int fleetCount = from.getFleet().size();
					// A single index walks the fleet and then the orbiting ships; indices from
					// fleetCount up refer to orbiting ships.
					for (int i = 0; i < fleetCount + from.getAttackers().size(); i++)
					{
						//fleet ships fall back to the planet's owner; orbiting ships count only
						//by who built them
						boolean attacker = i >= fleetCount;
						ItemStack ship = attacker ? from.getAttackers().get(i - fleetCount) : from.getFleet().get(i);
						// Orbiting ships with no recorded builder never count as the player's.
						boolean yours = player.m_20148_().equals(attacker ? ItemStarmapBuildable.getOwner(ship) : shipOwner(ship, from));
						if (!yours)
						{
							continue;
						}
						if (!any)
						{
							graphics.m_280614_(f_96547_, UtilsText.gui("starmap.your_ships"), LIST_X, y, argb(holo, 1.0F), false);
							y += 11;
							if (!canTravel)
							{
								graphics.m_280614_(f_96547_, UtilsText.gui("starmap.no_ship_space"), LIST_X + 8, y, argb(ClientReferences.Colors.HOLO_RED.getColor(), 0.6F), false);
								y += 10;
							}
							any = true;
						}
						Component where = ship.m_41786_().m_6881_().m_130946_(" (").m_7220_(UtilsText.gui(attacker ? "starmap.orbiting" : "starmap.at", GalaxyClient.name(from.getSpaceBodyName(), GalaxyClient.canSeePlanetInfo(from, player)))).m_130946_(")");
						graphics.m_280614_(f_96547_, where, LIST_X + 8, y, argb(holo, 0.7F), false);
						if (canTravel)
						{
							Component bring = UtilsText.gui("starmap.bring");
							// The bring button sits 8 pixels after the line text, using the same
							// width and 10-pixel height stored for clicks.
							int bx = LIST_X + 8 + f_96547_.m_92852_(where) + 8;
							int w = f_96547_.m_92852_(bring);
							boolean hover = in(mx, my, bx, y, w, 10);
							graphics.m_280614_(f_96547_, bring, bx, y, hover ? 0xFFFFFFFF : argb(ClientReferences.Colors.HOLO_GREEN.getColor(), 0.9F), false);
							//orbiting ships are told apart from in-fleet ships by an offset of 1000
							int shipID = attacker ? 1000 + i - fleetCount : i;
							// Layout is x, y, width, height, ship id, quadrant, star, planet; the
							// click handler reads the same positions, so both must change
							// together.
							sendLines.add(new int[] { bx, y, w, 10, shipID, quadrant.getId(), star.getId(), from.getId() });
						}
						y += 10;
					}
				}
			}
		}
		if (any)
		{
			y += 4;
		}
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button)
	{
		MouseButtonEvent event = new MouseButtonEvent(mouseX, mouseY, button);
		TileStarMap map = map();
		double mx = event.x();
		double my = event.y();
		// Only left clicks with a tile loaded are handled here; everything else goes to the
		// parent.
		if (map != null && event.button() == 0)
		{
			// The hit box is one pixel larger than the 9-pixel button drawn at width / 2 - 4.
			if (in(mx, my, f_96543_ / 2 - 5, 6, 10, 10))
			{
				m_7379_();
				return true;
			}
			// These hit boxes come from the last drawn frame; when the stats page is not shown the
			// list is empty and none of them can be hit.
			for (int[] line : sendLines)
			{
				if (in(mx, my, line[0], line[1], line[2], line[3]))
				{
					NetworkHandler.sendToServer(new PacketStarMapTravel(map.m_58899_(), new GalacticPosition(line[5], line[6], line[7]), line[4]));
					return true;
				}
			}
			int x = f_96543_ - 34;
			for (int level = 0; level <= map.getMaxZoom(); level++)
			{
				if (in(mx, my, x, 33 + level * 26, 24, 24))
				{
					statsPage = false;
					send(level, map.getDestination());
					return true;
				}
			}
			// Page buttons are tested first, so a click there never reaches the list.
			if (hasStatsPage(map) && in(mx, my, x, 137, 24, 24))
			{
				statsPage = true;
				//the stats page needs the planet page loaded
				if (map.getZoomLevel() != 3)
				{
					send(3, map.getDestination());
				}
				return true;
			}
			List<Entry> entries = entries(map);
			int visibleRows = visibleRows();
			for (int i = 0; i < visibleRows && scroll + i < entries.size(); i++)
			{
				int y = LIST_Y + i * ENTRY_STEP;
				Entry entry = entries.get(scroll + i);
				if (entry.selected() && entry.canView() && in(mx, my, LIST_X + ENTRY_W - 64, y, 32, ENTRY_H))
				{
					// Zooms one level deeper into the clicked entry.
					send(map.getZoomLevel() + 1, entry.position());
					return true;
				}
				if (entry.selected() && entry.canTravel() && in(mx, my, LIST_X + ENTRY_W - 32, y, 32, ENTRY_H))
				{
					// Sends both the current destination and the entry's position.
					NetworkHandler.sendToServer(new PacketStarMapClientCommands(map.m_58899_(), map.getZoomLevel(), map.getDestination(), entry.position()));
					return true;
				}
				// Clicking the name area selects the entry without changing the level.
				if (in(mx, my, LIST_X, y, ENTRY_W - 64, ENTRY_H))
				{
					send(map.getZoomLevel(), entry.position());
					return true;
				}
			}
		}
		return super.m_6375_(event.x(), event.y(), event.button());
	}

	@Override
	public boolean m_6050_(double x, double y, double scrollY)
	{
		TileStarMap map = map();
		// Only wheel movement over the list column scrolls it; 208 is LIST_X plus ENTRY_W (16 +
		// 192).
		if (map != null && x < 208.0)
		{
			int maxScroll = Math.max(0, entries(map).size() - visibleRows());
			// The sign moves one row per notch, whatever the wheel delta; scrolling up gives a
			// positive value and moves toward the top.
			this.scroll = Math.max(0, Math.min(maxScroll, this.scroll - (int)Math.signum(scrollY)));
			return true;
		}
		return super.m_6050_(x, y, scrollY);
	}

	@Override
	protected boolean m_7467_(double mx, double my, int xo, int yo, int button)
	{
		//the whole screen is the map, so no click counts as outside the window
		return false;
	}

	private void send(int zoom, GalacticPosition destination)
	{
		TileStarMap map = map();
		if (map != null)
		{
			NetworkHandler.sendToServer(new PacketStarMapClientCommands(map.m_58899_(), zoom, destination));
		}
	}

	private List<Entry> entries(TileStarMap map)
	{
		List<Entry> list = new ArrayList<>();
		Galaxy galaxy = GalaxyClient.getGalaxy();
		LocalPlayer player = f_96541_.f_91074_;
		if (galaxy == null || player == null)
		{
			return list;
		}
		GalacticPosition dest = map.getDestination();
		switch (map.getZoomLevel())
		{
			case 0:
				for (Quadrant quadrant : galaxy.getQuadrants())
				{
					boolean home = false;
					for (Star star : quadrant.getStars())
					{
						home |= star.isClaimed(player.m_20148_()) == 3;
					}
					boolean selected = dest.getQuadrantID() == quadrant.getId();
					list.add(new Entry(quadrant, Component.m_237113_(quadrant.getSpaceBodyName()), ClientReferences.Colors.HOLO.getColor(), selected, home, true, false,
						new GalacticPosition(quadrant), ships(quadrant.getStars(), player.m_20148_()), npcs(quadrant.getStars()), ClientReferences.Colors.HOLO_RED.getColor()));
				}
				break;
			case 1:
				Quadrant parent = galaxy.getQuadrant(dest);
				if (parent != null)
				{
					List<Star> starsInQuadrant = new ArrayList<>(parent.getStars());
					// Sorting by name keeps the order steady between frames, so scroll and click
					// indices match what was drawn.
					starsInQuadrant.sort(Comparator.comparing(SpaceBody::getSpaceBodyName));
					for (Star star : starsInQuadrant)
					{
						//"@ " in italics marks the star the map is at
						list.add(new Entry(star, name(GalaxyClient.name(star.getSpaceBodyName(), GalaxyClient.canSeeStarInfo(star, player)), map.getGalaxyPosition().equals(star)), star.getColor(), dest.equals(star),
							star.isClaimed(player.m_20148_()) == 3, true, false, new GalacticPosition(star),
							ships(List.of(star), player.m_20148_()), npcs(List.of(star)), ClientReferences.Colors.HOLO_RED.getColor()));
					}
				}
				break;
			case 2:
				Star star = galaxy.getStar(dest);
				if (star != null)
				{
					for (Planet planet : star.getPlanets())
					{
						boolean visible = true;
						boolean home = planet.isHomeworld() && planet.hasOwner() && planet.getOwnerUUID().equals(player.m_20148_());
						//"@ " marks the planet the map is at, which can't be travelled to;
						//NPC planets carry an uncounted NPC marker
						list.add(new Entry(planet, name(GalaxyClient.name(planet.getSpaceBodyName(), GalaxyClient.canSeePlanetInfo(planet, player)), map.getGalaxyPosition().equals(planet)), planetColor(planet), dest.equals(planet),
							home, visible, !map.getGalaxyPosition().equals(planet), new GalacticPosition(planet), ships(planet, player.m_20148_()),
							isNpc(planet) ? -1 : 0, planetColor(planet)));
					}
				}
				break;
			default:
				break;
		}
		return list;
	}

	private static boolean isNpc(Planet planet)
	{
		return planet.hasOwner() && GalaxyServer.isNpc(planet.getOwnerUUID());
	}

	private static int npcs(Collection<Star> stars)
	{
		int count = 0;
		for (Star star : stars)
		{
			for (Planet planet : star.getPlanets())
			{
				count += isNpc(planet) ? 1 : 0;
			}
		}
		return count;
	}

	private static int ships(Collection<Star> stars, UUID player)
	{
		int count = 0;
		for (Star star : stars)
		{
			for (Planet planet : star.getPlanets())
			{
				count += ships(planet, player);
			}
		}
		return count;
	}

	private static int ships(Planet planet, UUID player)
	{
		int count = 0;
		for (ItemStack ship : planet.getFleet())
		{
			//a ship is yours by who built it, or by the planet's owner if it has no builder
			if (player.equals(shipOwner(ship, planet)))
			{
				count++;
			}
		}
		return count;
	}

	private static Component name(MutableComponent name, boolean position)
	{
		// The name passed in is the one made italic.
		return position ? Component.m_237113_("@ ").m_7220_(name.m_130940_(ChatFormatting.ITALIC)) : name;
	}

	/**
	 * Whoever built a ship owns it; ships without a recorded builder fall back to the owner of
	 * the planet they are at.
	 */
	private static UUID shipOwner(ItemStack ship, Planet at)
	{
		UUID built = ItemStarmapBuildable.getOwner(ship);
		// The builder takes precedence over the planet's owner.
		return built != null ? built : at.getOwnerUUID();
	}

	private int planetColor(Planet planet)
	{
		if (!planet.hasOwner())
		{
			return ClientReferences.Colors.HOLO.getColor();
		}
		//NPC planets take their NPC's colour; own planets are green (yellow for the homeworld),
		//other players' red
		if (GalaxyServer.isNpc(planet.getOwnerUUID()))
		{
			return GalaxyServer.npcColor(planet.getOwnerUUID());
		}
		if (f_96541_.f_91074_ == null)
		{
			return ClientReferences.Colors.HOLO.getColor();
		}
		if (planet.getOwnerUUID().equals(f_96541_.f_91074_.m_20148_()))
		{
			return planet.isHomeworld() ? ClientReferences.Colors.HOLO_YELLOW.getColor() : ClientReferences.Colors.HOLO_GREEN.getColor();
		}
		return ClientReferences.Colors.HOLO_RED.getColor();
	}

	private static boolean in(double mx, double my, int x, int y, int w, int h)
	{
		// The left and top edges are inside and the right and bottom edges are outside, so buttons
		// placed side by side never both match.
		return mx >= x && mx < x + w && my >= y && my < y + h;
	}

	//Scales each colour channel by the factor and returns the result fully opaque.
	private static int argb(int rgb, float brightness)
	{
		// The factor darkens the channels rather than making them see-through; 0x3399FF at 0.5
		// gives 0xFF194C7F.
		int r = (int)((rgb >> 16 & 255) * brightness);
		int green = (int)((rgb >> 8 & 255) * brightness);
		int blue = (int)((rgb & 255) * brightness);
		return 0xFF000000 | r << 16 | green << 8 | blue;
	}

	/**
	 * Draws a whole texture at the given size, tinted.
	 */
	private static void icon(GuiGraphics graphics, ResourceLocation texture, int x, int y, int w, int h, int color)
	{
		GuiDraw.blit(graphics, texture, x, y, 0, 0, w, h, w, h, w, h, color);
	}

	/**
	 * Draws a texture region as a nine-slice: the corners keep their pixel size, the edge bands
	 * and the centre stretch to fill the target rect. A source region is described by its uv
	 * origin + dimensions, the margins on each side, and the texture's dimensions.
	 */
	private static void nineSlice(GuiGraphics graphics, ResourceLocation texture, int x, int y, int w, int h,
		int left, int right, int top, int bottom,
		int u, int v, int regionW, int regionH, int texW, int texH, int color)
	{
		//fixed corner/band sizes; only the middles stretch
		int midW = Math.max(0, w - left - right);
		int midH = Math.max(0, h - top - bottom);
		int srcMidW = regionW - left - right;
		int srcMidH = regionH - top - bottom;
		int[] xs = { x, x + left, x + left + midW };
		int[] ws = { left, midW, right };
		int[] us = { u, u + left, u + regionW - right };
		int[] sws = { left, srcMidW, right };
		int[] ys = { y, y + top, y + top + midH };
		int[] hs = { top, midH, bottom };
		int[] vs = { v, v + top, v + regionH - bottom };
		int[] shs = { top, srcMidH, bottom };
		for (int i = 0; i < 3; i++)
		{
			for (int j = 0; j < 3; j++)
			{
				// Pieces of zero or negative size are skipped, such as the middle when the target
				// is no larger than its margins.
				if (ws[i] <= 0 || hs[j] <= 0 || sws[i] <= 0 || shs[j] <= 0)
				{
					continue;
				}
				GuiDraw.blit(graphics, texture, xs[i], ys[j], us[i], vs[j], ws[i], hs[j], sws[i], shs[j], texW, texH, color);
			}
		}
	}

	/**
	 * One row of the left panel. {@code canView} adds the search (zoom in) button when selected,
	 * {@code canTravel} the travel button; {@code home} adds a home badge; {@code ships} > 0 a
	 * ship icon with its count; {@code npcs} != 0 an attack icon in {@code npcColor}, with the
	 * count shown when it is positive.
	 */
	private record Entry(SpaceBody body, Component name, int color, boolean selected, boolean home, boolean canView, boolean canTravel,
						 GalacticPosition position, int ships, int npcs, int npcColor) {}
}
