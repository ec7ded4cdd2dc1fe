package garnevex.client.guide;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Host;
import garnevex.client.quest.ScreenQuestLog;
import garnevex.common.item.ItemDataPad;
import garnevex.common.pylon.DimensionalRifts;
import garnevex.registry.ItemRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

class DataPadTest {
    /** The pad's frame of 300 x 260 sits in the middle of the 427 x 240 window; its inner pad starts 14 px in. */
    private static final int PX = (427 - 300) / 2 + 14, PY = (240 - 260) / 2 + 14;
    /** Clicks at the data pad's entry (group layout, first cell), the Return arrow and the search field. */
    private static final String DATA_PAD_ENTRY = "click " + (PX + 30) + " " + (PY + 42), RETURN = "click " + (PX + 135) + " " + (PY + 185),
            SEARCH = "click " + (PX + 108) + " " + (PY + 10);
    private static final String SCAN_PAD = "give data_pad 1 {\"garnevex:custom\":{\"whitelist\":[\"minecraft:stone\"]}}";

    @TempDir
    Path world;
    Host host;

    @BeforeEach
    void start() {
        host = Host.start(world, 9L);
        // The pad remembers its page across openings; every test starts on the entries.
        ScreenDataPad.openPage(ScreenDataPad.ENTRIES);
        host.run("close");
    }

    @AfterEach
    void quit() {
        host.quit();
    }

    @Test
    void usingThePadShowsTheGuideEntriesTheirPagesASearchAndTheQuestLogTab() {
        host.run("give data_pad");
        host.run("use");
        // The first category's name shows when the mouse is over its icon.
        String entries = host.run("screen " + (PX + 8) + " " + (PY + 8));
        assertTrue(entries.contains("  General\n") && entries.contains("  Tools\n")
                && entries.contains("Items: garnevex:data_pad, garnevex:tritanium_wrench"), entries);
        host.run(DATA_PAD_ENTRY);
        String page = host.run("screen");
        assertTrue(page.contains("Data Pad\n  Use\n  it\n  to\n  open\n  this\n  guide"), page);
        host.run(RETURN);
        host.run(SEARCH);
        host.run("type zzz");
        String none = host.run("screen");
        assertTrue(none.startsWith("Screen: ScreenDataPad") && !none.contains("Items:"), none);
        ((EditBox) Minecraft.m_91087_().f_91080_.widgets().get(0)).m_94144_("");

        host.run("/garnevex quest start garnevex:rock_survey");
        host.run("tick");
        // The third page tab is the quest log.
        host.run("click " + (PX + 2 + 48 + 4) + " " + (PY + 216 + 4));
        String log = host.run("screen");
        assertTrue(log.startsWith("Screen: ScreenQuestLog") && log.contains("Rock Survey"), log);
        ScreenDataPad.openPage(ScreenDataPad.ENTRIES);
    }

    /** The page's recipe asks the server once; the grid arrives with the next tick. An item with no recipe gets an empty grid. */
    @Test
    void aRecipeOnAPageShowsTheServersCraftingGrid() {
        host.run("give data_pad");
        host.run("use");
        host.run(DATA_PAD_ENTRY);
        assertFalse(host.run("screen").contains("Items:"));
        host.run("tick");
        assertTrue(host.run("screen").contains("Items: minecraft:iron_ingot, minecraft:glowstone_dust, minecraft:iron_ingot, "
                + "minecraft:iron_ingot, minecraft:redstone, minecraft:iron_ingot, minecraft:iron_ingot, minecraft:iron_ingot, minecraft:iron_ingot"));
        ItemStack contract = new ItemStack(ItemRegistry.ITEM_CONTRACT.get());
        assertNull(GuideRecipes.grid(contract));
        host.run("tick");
        assertEquals(List.of(), GuideRecipes.grid(contract));
        ScreenDataPad.openPage(ScreenDataPad.ENTRIES);
    }

    @Test
    void sneakUsingThePadTogglesTheRiftField() {
        assertFalse(Double.isNaN(DimensionalRifts.clientRiftKey), "the rift key reaches the client at login");
        host.run("give data_pad");
        assertEquals("use: SUCCESS\nRift field shown", host.run("use sneak"));
        assertTrue(ItemDataPad.showsRifts(Minecraft.m_91087_().f_91074_.m_21205_()));
        // RiftView draws the field around the player in the frame.
        host.run("frame");
        assertEquals("use: SUCCESS\nRift field hidden", host.run("use sneak"));
        assertFalse(ItemDataPad.showsRifts(host.player().m_21205_()));
    }

    /** A held use on a whitelisted block scans it when the use has lasted; on another block nothing starts. */
    @Test
    void aTimedScanOfAWhitelistedBlockAdvancesTheScanObjective() {
        // A pad with no whitelist scans nothing.
        assertFalse(ItemDataPad.canScan(new ItemStack(ItemRegistry.ITEM_DATA_PAD.get()), BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation("stone")).m_49966_()));
        host.run(SCAN_PAD);
        host.run("/garnevex quest start garnevex:rock_survey");
        host.run("place stone 2 64 0");
        host.run("place dirt 2 64 1");
        host.run("useon 2 64 1");
        host.run("close");
        host.run("hold 40");
        host.run("useon 2 64 0");
        assertEquals("Released the use before it finished", host.run("hold 20"));
        ScreenQuestLog.open();
        assertTrue(host.run("screen").contains("Scan block.minecraft.stone: 0/2"));
        host.run("close");
        host.run("useon 2 64 0");
        host.run("hold 40");
        ScreenQuestLog.open();
        assertTrue(host.run("screen").contains("Scan block.minecraft.stone: 1/2"));
    }

    /** Pages at any depth; loose text dropped; classes then inline style; whitespace collapsed; a missing file has no pages. */
    @Test
    void guidePagesComeFromTheXmlAndAMissingFileHasNone() {
        List<GuideDocument.Page> pages = GuideDocument.pages(new GuideEntry("guide_rules", null, "test", 0, 0));
        assertEquals(2, pages.size());
        assertEquals(2, pages.get(0).px("margin-left"));
        assertEquals(6, pages.get(0).px("margin-top"));
        assertEquals(List.of("title", "text"), pages.get(0).elements().stream().map(GuideDocument.Element::tag).toList());
        assertEquals(0xFF0000, GuideDocument.color(pages.get(0).elements().get(1).style().get("color"), 0));
        assertEquals("two lines", pages.get(1).elements().get(0).text());
        assertEquals(List.of(), GuideDocument.pages(new GuideEntry("no_such_page", null, "test", 0, 0)));
    }

    /** A left float that no longer fits is drawn on the next row, beside which text starts; a right float's height counts in its row. */
    @Test
    void floatsWrapBeforeTheyAreDrawnAndCountInTheirRow() throws ReflectiveOperationException {
        Method openGuide = ScreenDataPad.class.getDeclaredMethod("openGuide", GuideEntry.class, int.class, boolean.class);
        openGuide.setAccessible(true);
        openGuide.invoke(null, new GuideEntry("guide_floats", null, "test", 0, 0), 0, false);
        ScreenDataPad.open();
        host.run("screen");
        List<String> text = Minecraft.m_91087_().lastFrame.text;
        List<int[]> at = Minecraft.m_91087_().lastFrame.at;
        int[] a = at.get(text.indexOf("a")), b = at.get(text.indexOf("b")), c = at.get(text.indexOf("c"));
        assertEquals(200, a[0] - b[0]);
        assertEquals(60, c[1] - b[1]);
        ScreenDataPad.openPage(ScreenDataPad.ENTRIES);
    }

    /** A link in a page's text opens its entry; Return goes back along the links, then to the entries. */
    @Test
    void aLinkOpensItsEntryAndReturnGoesBack() {
        host.run("give data_pad");
        host.run("use");
        // The pylon's entry is in the third row; its page begins its text with a link to the wrench.
        host.run("click " + (PX + 30) + " " + (PY + 100));
        host.run("screen");
        host.run("click " + (PX + 9) + " " + (PY + 26));
        assertTrue(host.run("screen").contains("Text:\n  Tritanium Wrench\n  Use"));
        host.run(RETURN);
        assertTrue(host.run("screen").contains("Text:\n  Dimensional Pylon\n  Tritanium Wrench\n  checks"));
        host.run(RETURN);
        assertTrue(host.run("screen").contains("Items: garnevex:data_pad"));
    }
}
