/*
 * Renders the data pad screen and handles its input: a nine-sliced device frame with three page
 * tabs, a browsable grid of guide entries, and a description page for the opened entry. Which page
 * is shown, the selected category, the layout order, scroll offsets, search text, the open entry
 * and its back history are all static fields, so they survive closing and reopening the screen. On
 * the entries page, clicking an entry calls openGuide, which switches to the description page. The
 * description page lays out the entry's document elements with left and right floats. Rendering
 * the description page refills the links list, and the next click is tested against those link
 * rectangles, so mouse handling depends on the last frame drawn.
 */
package garnevex.client.guide;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import garnevex.client.ClientReferences;
import garnevex.client.quest.ScreenQuestLog;
import garnevex.core.compat.GuiDraw;
import garnevex.core.compat.input.MouseButtonEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * The data pad: a 300x260 device with a 272x197 inner pad, showing guide
 * entries (categories, search, sorting, draggable entry frames), entry
 * descriptions and a tab leading to the quest log.
 */
public class ScreenDataPad extends Screen {
    /**
     * Values stored in the static page field; ENTRIES and DESCRIPTION are drawn by this screen,
     * while QUESTS makes open() hand off to the quest log screen.
     */
    public static final int ENTRIES = 0;
    public static final int DESCRIPTION = 1;
    public static final int QUESTS = 2;

    /**
     * W and H are the outer device size; PX and PY offset the inner pad from the device's
     * top-left, and PW by PH is the inner pad, so with the device at x the pad spans x+14 to
     * x+286.
     */
    static final int W = 300;
    static final int H = 260;
    static final int PX = 14;
    static final int PY = 14;
    static final int PW = 272;
    static final int PH = 197;

    private static final ResourceLocation PAD = tex("quest/pad.png");
    private static final ResourceLocation CIRCUIT = tex("elements/guide_cuircit_background.png");
    private static final ResourceLocation GROUP = tex("elements/guide_group.png");
    private static final ResourceLocation ENTRY_BG = tex("elements/quide_element_bg.png");
    private static final ResourceLocation ACTIVE_CATEGORY = tex("elements/guide_active_category_bg.png");
    private static final ResourceLocation SCROLL_LEFT = tex("elements/scroll_left.png");
    private static final ResourceLocation SCROLL_RIGHT = tex("elements/scroll_right.png");
    private static final ResourceLocation RETURN = tex("elements/return_arrow.png");
    private static final ResourceLocation RECIPE = tex("elements/guide_recipe.png");
    private static final ResourceLocation CREATES = tex("elements/guide_info_creates.png");
    private static final ResourceLocation DEPTH = tex("elements/guide_info_depth_terrain.png");
    private static final ResourceLocation DEPTH_STRIPES = tex("elements/guide_info_depth_terrain_stripes.png");
    private static final ResourceLocation DEPTH_LENSE = tex("elements/guide_info_depth_ore_lense.png");
    /**
     * Indexed by the page constants, in the same order as PAGE_TOOLTIPS, so tab i shows icon i and
     * tooltip i.
     */
    private static final ResourceLocation[] PAGE_ICONS = {
            tex("starmap/page_icon_home.png"), tex("icon/page_icon_search.png"),
            new ResourceLocation("garnevex", "textures/item/contract.png")};
    private static final String[] PAGE_TOOLTIPS = {
            "gui.garnevex.datapad.guide_entries",
            "gui.garnevex.datapad.info_database",
            "gui.garnevex.datapad.active_quests"};
    /**
     * A category whose icon key is missing here draws no icon, but its 22x22 slot in the category
     * row can still be hovered and clicked.
     */
    private static final Map<String, ResourceLocation> CATEGORY_ICONS = Map.of(
            "home_icon", tex("starmap/home_icon.png"),
            "ammo", tex("icon/ammo.png"),
            "android_slot_arms", tex("icon/android_slot_arms.png"));
    private static final ResourceLocation[] ORDER_ICONS = {
            tex("icon/list.png"), tex("icon/grid.png"), tex("starmap/sort_random.png")};
    /**
     * Style that switches text to the "uniform" font; used for nearly all text drawn on the pad.
     */
    static final net.minecraft.network.chat.Style SMALL =
            net.minecraft.network.chat.Style.f_131099_.m_131150_(new ResourceLocation("uniform"));

    /**
     * The colour values are OR-ed with 0xff000000 so the alpha byte is always fully opaque when
     * passed as a draw tint.
     */
    private static final int MATTER = 0xff000000 | ClientReferences.Colors.MATTER.getColor();
    private static final int HOLO = 0xff000000 | ClientReferences.Colors.HOLO.getColor();

    /**
     * Static, so every new ScreenDataPad instance reopens on the same page, category, order,
     * scroll position, search text and entry page as the last one.
     */
    private static int page = 0;
    private static int category = 0;
    private static int order = 2; // default layout places entries at their guide positions, framed by group
    private static int scrollX = 0;
    private static int scrollY = 0;
    private static String search = "";
    private static GuideEntry open = null;
    private static int openPage = 0;
    /**
     * Back stack of {GuideEntry, Integer page} pairs; pushed only when a text link is followed,
     * popped by the return button, and cleared when an entry is opened from the entries page.
     */
    private static final Deque<Object[]> history = new ArrayDeque<>();

    /**
     * Per-instance state: the search box is rebuilt on each setup, and the drag fields track the
     * last mouse position while the entries area is being dragged.
     */
    private EditBox searchField;
    private boolean dragging;
    private double lastMouseX;
    private double lastMouseY;

    /**
     * Resolves a path under the garnevex namespace's textures/gui/ folder, e.g. "icon/list.png"
     * becomes garnevex:textures/gui/icon/list.png.
     */
    static ResourceLocation tex(String path) {
        return new ResourceLocation("garnevex", "textures/gui/" + path);
    }

    private ScreenDataPad() {
        super(net.minecraft.network.chat.Component.m_237115_("item.garnevex.data_pad"));
    }

    /**
     * If the quests page was the last one shown, the quest log is opened instead of a new pad.
     */
    public static void open() {
        if (page == QUESTS) {
            ScreenQuestLog.open();
        } else {
            Minecraft.m_91087_().m_91152_(new ScreenDataPad());
        }
    }

    /** Push the pad open on a specific page (0 = entries, 1 = description, 2 = quests). */
    public static void openPage(int which) {
        // Sets the static page before opening, so openPage(QUESTS) goes to the quest log and any
        // other value shows this screen on that page.
        page = which;
        open();
    }

    @Override
    protected void m_7856_() {
        // The search field is placed 104 px right of the pad's left edge, just after the magnifier
        // icon drawn at pad x+88. It restores the saved search text, and every edit writes back to
        // the static search, so the filter persists and applies on the next frame.
        super.m_7856_();
        searchField = new EditBox(f_96547_, left() + PX + 8 * 13, top() + PY + 7, 100, 10,
                net.minecraft.network.chat.Component.m_237119_());
        searchField.m_94182_(false);
        searchField.m_94202_(MATTER);
        searchField.m_94144_(search);
        searchField.m_94151_(s -> search = s);
        // Visibility is fixed here from the current page, which is why page changes elsewhere
        // rebuild the widgets.
        searchField.f_93624_ = page == ENTRIES;
        this.m_142416_(searchField);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    int left() {
        // Centres the device horizontally; for a 854 px wide screen, (854 - 300) / 2 gives 277.
        return (f_96543_ - W) / 2;
    }

    int top() {
        return (f_96544_ - H) / 2;
    }

    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draws the standard screen background first and the device frame over it, both behind the
        // widgets and page content.
        super.m_280273_(graphics);
        drawPad(graphics, left(), top());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Order matters: frame, then widgets (the search field), then page content, then the tabs,
        // so the tab tooltips are drawn over everything else.
        renderBackground(graphics, mouseX, mouseY, partialTick);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        int x = left();
        int y = top();
        if (page == ENTRIES) {
            drawEntries(graphics, x + PX, y + PY, mouseX, mouseY);
        } else {
            drawDescription(graphics, x + PX, y + PY, mouseX, mouseY);
        }
        drawPageTabs(graphics, x, y, mouseX, mouseY);
    }

    /** The 93x115 pad patch drawn as a 3x3 nine-slice scaled to 300x260. */
    static void drawPad(GuiGraphics graphics, int x, int y) {
        // Columns: 46 px from u=0, then a 1 px strip at u=46 stretched to 208 px, then 46 px from
        // u=47 (46+1+46 = 93 texture px, 46+208+46 = 300 screen px). Rows: 40 px from v=0, a 2 px
        // strip at v=40 stretched to 147 px, then 73 px from v=42 (40+2+73 = 115 texture px,
        // 40+147+73 = 260 screen px).
        int[] xs = {0, 46, 254};
        int[] ws = {46, 208, 46};
        int[] us = {0, 46, 47};
        int[] uw = {46, 1, 46};
        int[] ys = {0, 40, 187};
        int[] hs = {40, 147, 73};
        int[] vs = {0, 40, 42};
        int[] vh = {40, 2, 73};
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                GuiDraw.blit(graphics, PAD, x + xs[i], y + ys[j], us[i], vs[j],
                        ws[i], hs[j], uw[i], vh[j], 93, 115, 0xFFFFFFFF);
            }
        }
    }

    /** Bottom bar with the three page tabs and the hovered tab's tooltip. */
    public static void drawPageTabs(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
        for (int i = 0; i < 3; i++) {
            // Tabs sit 30 px above the device bottom, 24 px apart starting 16 px in, each a 22x22
            // hit box with its 16x16 icon inset by 3.
            int bx = x + 16 + i * 24;
            int by = y + H - 30;
            boolean over = mouseX >= bx && mouseX < bx + 22 && mouseY >= by && mouseY < by + 22;
            // Active tab uses HOLO, a hovered tab white, others a dimmed HOLO: the shift before
            // the mask halves each 8-bit channel, e.g. 0x40C0FF becomes 0x20607F, then alpha is
            // forced opaque.
            int color = i == page ? HOLO : over ? 0xFFFFFFFF : (0xff000000 | ClientReferences.Colors.HOLO.getColor() >> 1 & 0x7F7F7F);
            GuiDraw.blit(graphics, PAGE_ICONS[i], bx + 3, by + 3, 0, 0, 16, 16, 16, 16, 16, 16, color);
            if (over) {
                graphics.m_280557_(Minecraft.m_91087_().f_91062_,
                        net.minecraft.network.chat.Component.m_237115_(PAGE_TOOLTIPS[i]), mouseX, mouseY);
            }
        }
    }

    /** Handle a click on the shared page tabs; true when one was hit. */
    public static boolean clickPageTabs(double mouseX, double mouseY, int x, int y) {
        for (int i = 0; i < 3; i++) {
            // Uses the same geometry as drawPageTabs, so the hit boxes match the drawn tabs;
            // clicking any tab, even the current one, goes through openPage.
            int bx = x + 16 + i * 24;
            int by = y + H - 30;
            if (mouseX >= bx && mouseX < bx + 22 && mouseY >= by && mouseY < by + 22) {
                openPage(i);
                return true;
            }
        }
        return false;
    }

    private List<GuideEntry> visibleEntries() {
        List<GuideEntry> list = new ArrayList<>();
        // Filters the selected category by a case-insensitive substring match on the display name;
        // an empty search keeps every entry. The category index must be within
        // Guides.categories().
        for (GuideEntry entry : Guides.categories().get(category).entries()) {
            if (!search.isEmpty() && !entry.name().getString().toLowerCase().contains(search.toLowerCase())) {
                continue;
            }
            list.add(entry);
        }
        return list;
    }

    /** Compute each entry frame's top-left within the scrolled pad. */
    private java.util.Map<GuideEntry, int[]> layout(List<GuideEntry> entries) {
        java.util.Map<GuideEntry, int[]> places = new HashMap<>();
        // Positions are relative to the pad and not yet scrolled; y starts at 22 so entries begin
        // below the 22 px category row.
        int x = 8;
        int y = 22;
        for (GuideEntry entry : entries) {
            switch (order) {
                case 0 -> { // entries list
                    // List mode indents frames to x=24 and steps 26 px down, leaving room for the
                    // name drawn 26 px right of each frame.
                    places.put(entry, new int[]{x + 16, y});
                    y += 26;
                }
                case 1 -> { // grid
                    places.put(entry, new int[]{x, y});
                    // Grid mode steps 26 px right and wraps once x passes 246: frames land at 8,
                    // 34, ..., 242, so ten fit per row and the last ends at 264, inside the 272 px
                    // pad.
                    x += 26;
                    if (x > PW - 26) {
                        x = 8;
                        y += 26;
                    }
                }
                // Group mode uses each entry's own guide coordinates, offset by the same 8,22
                // origin.
                default -> places.put(entry, new int[]{8 + entry.guiX(), 22 + entry.guiY()});
            }
        }
        return places;
    }

    private void drawEntries(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
        // Category row
        graphics.m_280588_(x, y, x + PW, y + PH);
        // The faint circuit backdrop scrolls with the entries but at different rates, 1.6x
        // horizontally and 0.5x vertically, sampled from around the middle of its 1600x1600
        // texture.
        GuiDraw.blit(graphics, CIRCUIT, x, y, 800 - scrollX * 1.6f, 800 - scrollY * 0.5f,
                PW, PH, 816, 591, 1600, 1600, 0x1AFFFFFF);
        List<Guides.Category> categories = Guides.categories();
        // Category slots are 24 px apart from x+2; the active one also gets a 21x25 background one
        // pixel higher than the slot.
        for (int i = 0; i < categories.size(); i++) {
            int bx = x + 2 + i * 24;
            int by = y + 2;
            if (i == category) {
                GuiDraw.blit(graphics, ACTIVE_CATEGORY, bx, by - 1, 0, 0, 21, 25, 21, 25, 21, 25, 0xFFFFFFFF);
            }
            ResourceLocation icon = CATEGORY_ICONS.get(categories.get(i).icon());
            if (icon != null) {
                GuiDraw.blit(graphics, icon, bx + 3, by + 3, 0, 0, 16, 16, 16, 16, 16, 16,
                        i == category ? MATTER : HOLO);
            }
            // Category tooltip keys follow guide.category.<name>.name.
            if (mouseX >= bx && mouseX < bx + 22 && mouseY >= by && mouseY < by + 22) {
                graphics.m_280557_(Minecraft.m_91087_().f_91062_,
                        net.minecraft.network.chat.Component.m_237115_("guide.category." + categories.get(i).name() + ".name"),
                        mouseX, mouseY);
            }
        }
        // Search field icon and order button
        GuiDraw.blit(graphics, PAGE_ICONS[1], x + 88, y + 5, 0, 0, 12, 12, 16, 16, 16, 16, MATTER);
        // The order icon shows the current mode (list, grid or group) and is also the hit area for
        // cycling it in the click handler.
        GuiDraw.blit(graphics, ORDER_ICONS[order], x + PW - 38, y + 4, 0, 0, 16, 16, 16, 16, 16, 16, MATTER);

        // Clipped entries list
        graphics.m_280588_(x, y + 24, x + PW, y + PH);
        List<GuideEntry> entries = visibleEntries();
        java.util.Map<GuideEntry, int[]> places = layout(entries);
        // ox and oy apply the scroll offsets, which clampScroll keeps at zero or below.
        int ox = x + scrollX;
        int oy = y + scrollY;
        if (order == 2) {
            drawGroups(graphics, entries, places, ox, oy);
        }
        GuideEntry hovered = null;
        // Without a loaded world the time is 0, so multi-stack entries show their first stack.
        long time = Minecraft.m_91087_().f_91073_ == null ? 0 : Minecraft.m_91087_().f_91073_.m_46467_();
        for (GuideEntry entry : entries) {
            int[] p = places.get(entry);
            int ex = ox + p[0];
            int ey = oy + p[1];
            GuiDraw.blit(graphics, ENTRY_BG, ex, ey, 0, 0, 22, 22, 22, 22, 22, 22, 0xFFFFFFFF);
            if (!entry.stacks().isEmpty()) {
                // Cycles through the entry's stacks once per 20 ticks; with 3 stacks at tick 45,
                // 45/20 = 2 and 2 % 3 = 2 picks the third.
                graphics.m_280480_(entry.stacks().get((int) (time / 20 % entry.stacks().size())), ex + 3, ey + 3);
            }
            if (order == 0) {
                graphics.m_280614_(f_96547_, entry.name().m_6881_().m_130948_(SMALL), ex + 26, ey + 7, MATTER, false);
            }
            // The extra check against y+24 stops frames scrolled up under the category row from
            // being hovered.
            if (mouseX >= ex && mouseX < ex + 22 && mouseY >= ey && mouseY < ey + 22 && mouseY >= y + 24) {
                hovered = entry;
            }
        }
        // Pops both clip regions pushed above, the entries clip first, so the tooltip below is
        // drawn unclipped.
        graphics.m_280618_();
        graphics.m_280618_();
        if (hovered != null) {
            graphics.m_280557_(Minecraft.m_91087_().f_91062_, hovered.name(), mouseX, mouseY);
        }
    }

    /** Draw the group frames built from each group's entry frames. */
    private void drawGroups(GuiGraphics graphics, List<GuideEntry> entries, java.util.Map<GuideEntry, int[]> places,
                            int ox, int oy) {
        // Compute group bounds in pad coordinates.
        Map<String, int[]> bounds = new HashMap<>();
        for (GuideEntry entry : entries) {
            int[] p = places.get(entry);
            // Bounds are {minX, minY, maxX, maxY}, starting at the int extremes so the first entry
            // sets them.
            int[] b = bounds.computeIfAbsent(entry.group(), g -> new int[]{Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE});
            // Each 22 px frame is padded by 6 px per side; a lone entry at 30,40 gives bounds
            // 24,34 to 58,68, a 34x34 group frame.
            b[0] = Math.min(b[0], p[0] - 6);
            b[1] = Math.min(b[1], p[1] - 6);
            b[2] = Math.max(b[2], p[0] + 22 + 6);
            b[3] = Math.max(b[3], p[1] + 22 + 6);
        }
        bounds.forEach((group, b) -> {
            int gx = ox + b[0];
            int gy = oy + b[1];
            int gw = b[2] - b[0];
            int gh = b[3] - b[1];
            // 16x16 group frame nine-sliced with 5px borders
            nineSlice(graphics, GROUP, gx, gy, gw, gh, 5, 16, 16);
            net.minecraft.network.chat.Component name = net.minecraft.network.chat.Component.m_237115_(
                    "guide.group." + group + ".name").m_130948_(SMALL);
            // The group name is centred on the frame and raised 4 px so it sits across its top
            // border.
            graphics.m_280614_(f_96547_, name,
                    gx + gw / 2 - f_96547_.m_92852_(name) / 2, gy - 4, MATTER, false);
        });
    }

    private static void nineSlice(GuiGraphics graphics, ResourceLocation texture, int x, int y,
                                   int w, int h, int b, int tw, int th) {
        // Generic nine-slice: corners of b px are copied as is, edges and centre are stretched
        // from the tw-2b by th-2b middle of the texture.
        int[] xs = {0, b, w - b};
        int[] ws = {b, w - 2 * b, b};
        int[] us = {0, b, tw - b};
        int[] uw = {b, tw - 2 * b, b};
        int[] ys = {0, b, h - b};
        int[] hs = {b, h - 2 * b, b};
        int[] vs = {0, b, th - b};
        int[] vh = {b, th - 2 * b, b};
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // Pieces of zero or negative size are skipped, which happens when w or h is 2b or
                // less.
                if (ws[i] <= 0 || hs[j] <= 0) {
                    continue;
                }
                GuiDraw.blit(graphics, texture, x + xs[i], y + ys[j], us[i], vs[j],
                        ws[i], hs[j], uw[i], vh[j], tw, th, 0xFFFFFFFF);
            }
        }
    }

    /** Draw the description page of the open entry, or "no info". */
    private void drawDescription(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
        // links is rebuilt on every frame by drawText; the click handler reads what the most
        // recent frame stored.
        links.clear();
        List<GuideDocument.Page> pages = open == null ? List.of() : GuideDocument.pages(open);
        // An open entry with no pages, or an openPage outside the page list, shows the red "no
        // info" text instead.
        if (pages.isEmpty() || openPage < 0 || openPage >= pages.size()) {
            net.minecraft.network.chat.Component none = net.minecraft.network.chat.Component.m_237115_(
                    "gui.garnevex.datapad.no_info");
            graphics.m_280614_(f_96547_, none, x + PW / 2 - f_96547_.m_92852_(none) / 2, y + 98,
                    0xff000000 | ClientReferences.Colors.HOLO_RED.getColor(), false);
        } else {
            // Content is clipped 18 px short of the pad bottom, keeping it clear of the navigation
            // bar drawn at PH-16.
            graphics.m_280588_(x, y, x + PW, y + PH - 18);
            drawGuidePage(graphics, pages.get(openPage), x, y, mouseX, mouseY);
            graphics.m_280618_();
        }
        // Bottom navigation bar
        int by = y + PH - 16;
        if (openPage > 0) {
            button(graphics, SCROLL_LEFT, x + 10, by, 10, 10, 20, mouseX, mouseY);
        }
        if (openPage < pages.size() - 1) {
            button(graphics, SCROLL_RIGHT, x + PW - 20, by, 10, 10, 20, mouseX, mouseY);
        }
        button(graphics, RETURN, x + PW / 2 - 5, by, 11, 11, 22, mouseX, mouseY);
        // Only links carrying an item show an item tooltip; entry-only links show nothing on
        // hover.
        for (Link link : links) {
            if (mouseX >= link.x0() && mouseX < link.x1() && mouseY >= link.y0() && mouseY < link.y1()
                    && !link.item().m_41619_()) {
                graphics.m_280153_(f_96547_, link.item(), mouseX, mouseY);
            }
        }
    }

    private static void button(GuiGraphics graphics, ResourceLocation texture, int x, int y, int w, int h,
                               int tw, int mouseX, int mouseY) {
        // The texture holds two w-wide states side by side (tw = 2w): hovering shifts u to w to
        // draw the second one.
        boolean over = mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
        GuiDraw.blit(graphics, texture, x, y, over ? w : 0, 0, w, h, w, h, tw, h, 0xFFFFFFFF);
    }

    /** Flow one guide page content with CSS float left/right. */
    private void drawGuidePage(GuiGraphics graphics, GuideDocument.Page guidePage, int x, int y, int mouseX, int mouseY) {
        // The page's own margins shrink the flow area; width is the room left inside the 272 px
        // pad.
        int left = x + guidePage.px("margin-left");
        int width = PW - guidePage.px("margin-left") - guidePage.px("margin-right");
        int top = y + guidePage.px("margin-top");
        int cx = 0;
        int cy = 0;
        int floatRightX = width;
        int rowHeight = 0;
        for (GuideDocument.Element element : guidePage.elements()) {
            String floating = element.style().getOrDefault("float", "");
            int marginLeft = element.px("margin-left");
            int marginRight = element.px("margin-right");
            // ew is the width offered to the element's content, and outerWidth adds its margins
            // back; image, preview, creates and depth elements may be narrower than ew.
            int ew = width - marginLeft - marginRight;
            int outerWidth = elementWidth(element, ew) + marginLeft + marginRight;
            // A float that no longer fits starts a new row, before it is drawn, and resets both
            // float edges. The rows stack by the tallest outer height seen so far.
            if (floating.equals("left") ? cx + outerWidth > width : floating.equals("right") && floatRightX - outerWidth < 0) {
                cy += rowHeight;
                cx = 0;
                floatRightX = width;
                rowHeight = 0;
            }
            int ex;
            // cy is the row top for floats and for a following non-floating element, which also
            // starts after any left floats on that row.
            int ey = top + cy + element.px("margin-top");
            if (floating.equals("right")) {
                // Right floats fill leftwards from the right edge: with width 252, a 100 px float
                // at floatRightX 252 starts at 152 plus its left margin.
                ex = left + floatRightX - outerWidth + marginLeft;
            } else {
                ex = left + cx + marginLeft;
            }
            int height = drawElement(graphics, element, ex, ey, ew);
            int outerHeight = height + element.px("margin-top") + element.px("margin-bottom");
            // Floats grow the row height and move their edge; neither moves cy until a wrap or a
            // non-floating element.
            if (floating.equals("left")) {
                rowHeight = Math.max(rowHeight, outerHeight);
                cx += outerWidth;
            } else if (floating.equals("right")) {
                rowHeight = Math.max(rowHeight, outerHeight);
                floatRightX -= outerWidth;
            } else {
                // A non-floating element moves the cursor below whichever is taller, the pending
                // float row or itself, and resets both float edges.
                cy += Math.max(rowHeight, outerHeight);
                rowHeight = 0;
                cx = 0;
                floatRightX = width;
            }
        }
    }

    private int elementWidth(GuideDocument.Element element, int available) {
        return switch (element.tag()) {
            case "image" -> {
                // Images only scale down: width 200 with 100 px available gives 200 * 0.5 = 100,
                // while width 50 stays 50.
                int iw = element.intAttribute("width", 16);
                yield (int) (iw * Math.min(1f, (float) available / Math.max(1, iw)));
            }
            case "preview" -> {
                float size;
                try {
                    size = Float.parseFloat(element.attributes().getOrDefault("size", "1"));
                } catch (NumberFormatException e) {
                    size = 1f;
                }
                // A preview is 16 px times its size, e.g. size 2 gives 32; an unparsable size
                // counts as 1.
                yield (int) (16 * size);
            }
            // Fixed widths matching what drawCreates (115) and drawDepth (lens ending at x+69+84 =
            // 153) draw.
            case "creates" -> 115;
            case "depth" -> 153;
            default -> available;
        };
    }

    /** Draw one element at the given position and return its height. */
    private int drawElement(GuiGraphics graphics, GuideDocument.Element element, int x, int y, int width) {
        // Alignment is read once here and passed to the draw methods that take it; the others
        // ignore text-align.
        boolean center = "center".equals(element.style().get("text-align"));
        boolean right = "right".equals(element.style().get("text-align"));
        // Text defaults to the holo colour unless the style sets one.
        int color = 0xff000000 | GuideDocument.color(element.style().get("color"),
                ClientReferences.Colors.HOLO.getColor());
        // Each branch returns the height it used, which drawGuidePage uses to advance the layout;
        // unknown tags take no space.
        return switch (element.tag()) {
            case "title" -> drawTitle(graphics, element, x, y, width, center, right, color);
            case "text" -> drawText(graphics, element.text(), x, y, width, center, color);
            case "image" -> drawImage(graphics, element, x, y, width, center, right);
            case "preview" -> drawPreview(graphics, element, x, y, width, center, right);
            case "recipe" -> drawRecipe(graphics, element, x, y, width, center);
            case "details", "tooltip" -> drawDetails(graphics, element, x, y, color);
            case "depth" -> drawDepth(graphics, element, x, y);
            case "creates" -> drawCreates(graphics, element, x, y);
            default -> 0;
        };
    }

    private static String variables(String text) {
        // $itemName becomes the display name of the open entry's first stack, or an empty string
        // when there is none.
        return text.replace("$itemName",
                open == null || open.stacks().isEmpty() ? "" : open.stacks().get(0).m_41786_().getString());
    }

    private int drawTitle(GuiGraphics graphics, GuideDocument.Element element, int x, int y, int width,
                          boolean center, boolean right, int color) {
        float size;
        try {
            // Titles default to 3x scale; an unparsable size falls back to 3.
            size = Float.parseFloat(element.attributes().getOrDefault("size", "3"));
        } catch (NumberFormatException e) {
            size = 3f;
        }
        net.minecraft.network.chat.Component title = net.minecraft.network.chat.Component.m_237113_(
                variables(element.text())).m_130948_(SMALL);
        // The width is measured unscaled and then multiplied, so alignment uses the scaled width.
        int titleWidth = (int) (f_96547_.m_92852_(title) * size);
        int tx = center ? x + width / 2 - titleWidth / 2 : right ? x + width - titleWidth : x;
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(tx, y, 0);
        graphics.m_280168_().m_85841_(size, size, 1);
        graphics.m_280614_(f_96547_, title, 0, 0, color, false);
        graphics.m_280168_().m_85849_();
        // Height scales the 9 px line: size 3 reserves 27 px.
        return (int) (9 * size);
    }

    // ---- Rich text -------------------------------------------------------

    /** A segment of paragraph text; linked segments carry their target. */
    private record Chunk(net.minecraft.network.chat.Component text, GuideEntry entry, int page, ItemStack item) {
    }

    /**
     * Screen rectangle of a drawn linked chunk, as recorded in the last frame, with the entry,
     * page and item it points to.
     */
    private record Link(int x0, int y0, int x1, int y1, GuideEntry entry, int page, ItemStack item) {
    }

    /**
     * Refilled by drawText during rendering and read by the tooltip loop and the click handler.
     */
    private final List<Link> links = new ArrayList<>();
    /**
     * Non-greedy, so "[a] and [b]" yields two codes "a" and "b" rather than one.
     */
    private static final Pattern SHORTCODE = Pattern.compile("\\[(.*?)\\]");

    private int drawText(GuiGraphics graphics, String text, int x, int y, int width, boolean center, int color) {
        List<Chunk> chunks = new ArrayList<>();
        Matcher matcher = SHORTCODE.matcher(text);
        int last = 0;
        // Splits the text into plain words and shortcode chunks in source order, e.g. "Use [item
        // name=x] now." gives "Use", the item chunk and "now."; codes that resolve to nothing are
        // dropped.
        while (matcher.find()) {
            words(text.substring(last, matcher.start()), chunks);
            Chunk code = shortcode(matcher.group(1));
            if (code != null) {
                chunks.add(code);
            }
            last = matcher.end();
        }
        words(text.substring(last), chunks);

        List<List<Chunk>> lines = new ArrayList<>();
        List<Chunk> line = new ArrayList<>();
        int lineWidth = 0;
        int space = f_96547_.m_92852_(net.minecraft.network.chat.Component.m_237113_(" ").m_130948_(SMALL));
        for (Chunk chunk : chunks) {
            int w = f_96547_.m_92852_(chunk.text());
            // A plain chunk starting with punctuation such as ".", "," or ")" sticks to the
            // previous chunk with no space; linked chunks never stick.
            boolean stick = chunk.entry() == null && chunk.item().m_41619_() && chunk.text().getString().matches("[.,!\"')}:;?]+.*");
            // Wraps before a chunk that would overflow, but never on an empty line, so a chunk
            // wider than the area still gets a line of its own.
            if (!line.isEmpty() && lineWidth + (stick ? 0 : space) + w > width) {
                lines.add(line);
                line = new ArrayList<>();
                lineWidth = 0;
            }
            lineWidth += (line.isEmpty() || stick ? 0 : space) + w;
            line.add(chunk);
        }
        if (!line.isEmpty()) {
            lines.add(line);
        }
        int lineHeight = 9;
        // Each line's width is measured again with the same spacing rule, where the first chunk on
        // a line never gets a leading space, so centring matches what is drawn.
        for (int l = 0; l < lines.size(); l++) {
            List<Chunk> row = lines.get(l);
            int rowWidth = 0;
            for (int i = 0; i < row.size(); i++) {
                boolean stick = i > 0 && row.get(i).entry() == null && row.get(i).item().m_41619_()
                        && row.get(i).text().getString().matches("[.,!\"')}:;?]+.*");
                rowWidth += (i == 0 || stick ? 0 : space) + f_96547_.m_92852_(row.get(i).text());
            }
            // Only centring is applied to text; right alignment is not passed in, so other lines
            // start at x.
            int cx = center ? x + width / 2 - rowWidth / 2 : x;
            int cy = y + l * lineHeight;
            for (int i = 0; i < row.size(); i++) {
                Chunk chunk = row.get(i);
                boolean stick = i > 0 && chunk.entry() == null && chunk.item().m_41619_()
                        && chunk.text().getString().matches("[.,!\"')}:;?]+.*");
                if (i > 0 && !stick) {
                    cx += space;
                }
                int w = f_96547_.m_92852_(chunk.text());
                graphics.m_280614_(f_96547_, chunk.text(), cx, cy, color, false);
                // Any chunk with an entry or an item becomes a clickable or hoverable Link
                // covering its text and the full 9 px line height.
                if (chunk.entry() != null || !chunk.item().m_41619_()) {
                    links.add(new Link(cx, cy, cx + w, cy + lineHeight, chunk.entry(), chunk.page(), chunk.item()));
                }
                cx += w;
            }
        }
        // Empty text has no lines and so takes zero height.
        return lines.size() * lineHeight;
    }

    private void words(String text, List<Chunk> chunks) {
        // Splitting on single spaces leaves empty pieces for repeated spaces, which are skipped;
        // each word gets $itemName substitution and carries no link and an empty stack.
        for (String word : text.split(" ")) {
            if (word.isEmpty()) {
                continue;
            }
            String w = variables(word);
            chunks.add(new Chunk(net.minecraft.network.chat.Component.m_237113_(w).m_130948_(SMALL), null, 0, ItemStack.f_41583_));
        }
    }

    private static Map<String, String> decode(String code) {
        Map<String, String> map = new HashMap<>();
        // The first token is the type and later key=value tokens become entries, e.g. "item
        // name=foo meta=2" gives type=item, name=foo, meta=2; tokens with no '=' or starting with
        // '=' are ignored.
        String[] parts = code.trim().split("\\s+");
        map.put("type", parts.length > 0 ? parts[0] : "");
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq > 0) {
                map.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
            }
        }
        return map;
    }

    static ItemStack stack(Map<String, String> code) {
        int meta = 0;
        try {
            // meta wins over damage, and a missing or unparsable value leaves 0.
            meta = Integer.parseInt(code.getOrDefault("meta", code.getOrDefault("damage", "0")));
        } catch (NumberFormatException ignored) {
        }
        return GuideItems.stack(code.get("name"), meta);
    }

    private Chunk shortcode(String code) {
        Map<String, String> map = decode(code);
        // Types are matched case-insensitively; page defaults to 0 when absent or not a number.
        String type = map.get("type").toLowerCase();
        int page = 0;
        try {
            page = Integer.parseInt(map.getOrDefault("page", "0"));
        } catch (NumberFormatException ignored) {
        }
        if (type.equals("item") || type.equals("block")) {
            ItemStack stack = stack(map);
            if (stack.m_41619_()) {
                return null;
            }
            // An explicit guide= key picks the link target, otherwise the entry is looked up from
            // the stack; the chunk keeps the stack either way, so it still shows an item tooltip
            // without an entry.
            GuideEntry entry = map.containsKey("guide") ? Guides.find(map.get("guide")) : Guides.findFor(stack);
            net.minecraft.network.chat.MutableComponent name = stack.m_41786_().m_6881_().m_130948_(
                    SMALL.m_131140_(net.minecraft.ChatFormatting.GREEN));
            return new Chunk(name, entry, page, stack);
        }
        // "guide" and "quide" are both accepted; an unknown entry name falls through to null and
        // the code is dropped.
        if (type.equals("guide") || type.equals("quide")) {
            GuideEntry entry = Guides.find(map.get("name"));
            if (entry != null) {
                return new Chunk(entry.name().m_6881_().m_130948_(SMALL.m_131140_(net.minecraft.ChatFormatting.YELLOW)), entry, page, ItemStack.f_41583_);
            }
        }
        // Shows the named item's display name as plain text with no link; itemType defaults to
        // "item".
        if (type.equals("rf")) {
            Map<String, String> item = new HashMap<>(map);
            item.put("type", map.getOrDefault("itemType", "item"));
            ItemStack stack = stack(item);
            if (!stack.m_41619_()) {
                return new Chunk(net.minecraft.network.chat.Component.m_237113_(stack.m_41786_().getString()).m_130948_(SMALL), null, 0, ItemStack.f_41583_);
            }
        }
        return null;
    }

    private ItemStack elementStack(GuideDocument.Element element, String attribute) {
        String value = element.attributes().get(attribute);
        // A missing or empty attribute falls back to the open entry's first stack, or an empty
        // stack if there is none.
        if (value == null || value.isEmpty()) {
            return open == null || open.stacks().isEmpty() ? ItemStack.f_41583_ : open.stacks().get(0);
        }
        // A bracketed value is read as a full shortcode; a bare value is treated as an item name,
        // e.g. "gear" becomes "item name=gear".
        String code = value.startsWith("[") ? value.substring(1, value.length() - 1) : "item name=" + value;
        ItemStack stack = stack(decode(code));
        return stack.m_41619_() ? (open == null || open.stacks().isEmpty() ? ItemStack.f_41583_ : open.stacks().get(0)) : stack;
    }

    private int drawImage(GuiGraphics graphics, GuideDocument.Element element, int x, int y, int width,
                          boolean center, boolean right) {
        String src = element.attributes().getOrDefault("src", "");
        int iw = element.intAttribute("width", 16);
        int ih = element.intAttribute("height", 16);
        // Scaling matches elementWidth: width 200 and height 100 in 100 px give 0.5, so the whole
        // texture is drawn at 100x50 and 50 is returned.
        float scale = Math.min(1f, (float) width / Math.max(1, iw));
        int dw = (int) (iw * scale);
        int dh = (int) (ih * scale);
        int ix = center ? x + width / 2 - dw / 2 : right ? x + width - dw : x;
        // src is relative to the garnevex textures folder, not textures/gui like tex().
        ResourceLocation texture = new ResourceLocation("garnevex", "textures/" + src);
        GuiDraw.blit(graphics, texture, ix, y, 0, 0, dw, dh, iw, ih, iw, ih, 0xFFFFFFFF);
        return dh;
    }

    private int drawPreview(GuiGraphics graphics, GuideDocument.Element element, int x, int y, int width,
                            boolean center, boolean right) {
        ItemStack stack;
        // An item attribute wins; otherwise index picks from the open entry's stacks, capped at
        // the last one.
        if (element.attributes().containsKey("item")) {
            stack = elementStack(element, "item");
        } else {
            int index = element.intAttribute("index", 0);
            stack = open == null || open.stacks().isEmpty() ? ItemStack.f_41583_
                    : open.stacks().get(Math.min(index, open.stacks().size() - 1));
        }
        float size;
        try {
            size = Float.parseFloat(element.attributes().getOrDefault("size", "1"));
        } catch (NumberFormatException e) {
            size = 1f;
        }
        int s = (int) (16 * size);
        int px = center ? x + width / 2 - s / 2 : right ? x + width - s : x;
        if (!stack.m_41619_()) {
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(px, y, 0);
            graphics.m_280168_().m_85841_(size, size, 1);
            graphics.m_280480_(stack, 0, 0);
            graphics.m_280168_().m_85849_();
        }
        // The scaled size is returned even when no stack is drawn, so the space stays reserved.
        return s;
    }

    private int drawRecipe(GuiGraphics graphics, GuideDocument.Element element, int x, int y, int width, boolean center) {
        ItemStack output = elementStack(element, "item");
        // Centring assumes a 110 px wide recipe; the 48x48 grid texture is drawn doubled to 96x96
        // with an 8 px inset.
        int rx = center ? x + width / 2 - 110 / 2 : x;
        GuiDraw.blit(graphics, RECIPE, rx + 8, y + 8, 0, 0, 96, 96, 48, 48, 48, 48, MATTER);
        List<ItemStack> grid = output.m_41619_() ? List.of() : GuideRecipes.grid(output);
        if (grid != null) {
            for (int i = 0; i < Math.min(9, grid.size()); i++) {
                if (grid.get(i).m_41619_()) {
                    continue;
                }
                graphics.m_280168_().m_85836_();
                // Slots step 33 px in a 3x3 grid read row by row, e.g. i=4 is column 1, row 1 at
                // +43,+42, with items scaled to 24 px.
                graphics.m_280168_().m_252880_(rx + 10 + i % 3 * 33, y + 9 + i / 3 * 33, 0);
                graphics.m_280168_().m_85841_(1.5f, 1.5f, 1);
                graphics.m_280480_(grid.get(i), 0, 0);
                graphics.m_280168_().m_85849_();
            }
        }
        // A fixed 112 px height is reserved even when no recipe grid was found.
        return 112;
    }

    private int drawDetails(GuiGraphics graphics, GuideDocument.Element element, int x, int y, int color) {
        ItemStack stack = elementStack(element, "item");
        if (stack.m_41619_() || f_96541_.f_91074_ == null) {
            return 0;
        }
        // Needs a local player for the tooltip; with none, or no stack, the element takes no
        // space.
        List<net.minecraft.network.chat.Component> lines = stack.m_41651_(f_96541_.f_91074_, net.minecraft.world.item.TooltipFlag.Default.f_256752_);
        int shown = 0;
        for (int i = 1; i < lines.size(); i++) {
            graphics.m_280614_(f_96547_, lines.get(i).m_6881_().m_130948_(SMALL), x, y + shown * 9, color, false);
            shown++;
        }
        return shown * 9;
    }

    private int drawDepth(GuiGraphics graphics, GuideDocument.Element element, int x, int y) {
        int min = element.intAttribute("min", 0);
        int max = element.intAttribute("max", 64);
        // Depths are capped at 64 and mapped so 64 is the top of the 53 px picture and 0 its
        // bottom: max 40 gives 1 - 40/64 = 0.375.
        float minPercent = 1 - Math.min(min, 64) / 64f;
        float maxPercent = 1 - Math.min(max, 64) / 64f;
        int green = 0xff000000 | ClientReferences.Colors.HOLO_GREEN.getColor();
        GuiDraw.blit(graphics, DEPTH, x + 20, y + 8, 0, 0, 73, 53, 144, 105, 144, 105, 0xFFFFFFFF);
        // For min 10, max 40 the stripes are clipped to rows 19 (53*0.375) through 44 (53*0.84375)
        // below y+8, marking the depth band.
        int top = y + 8 + (int) (53 * maxPercent);
        int bottom = y + 8 + (int) (53 * minPercent);
        graphics.m_280588_(x + 24, top, x + 24 + 69, bottom);
        GuiDraw.blit(graphics, DEPTH_STRIPES, x + 24, y + 8, 0, 0, 69, 53, 137, 105, 137, 105, 0xFFFFFFFF);
        graphics.m_280618_();
        GuiDraw.blit(graphics, DEPTH_LENSE, x + 69, y + 16, 0, 0, 84, 41, 168, 82, 168, 82, 0xFFFFFFFF);
        // Labels use a 46 px scale; the max label is drawn for any max of 0 or more, the min label
        // only above 0.
        if (max >= 0) {
            graphics.m_280614_(f_96547_, net.minecraft.network.chat.Component.m_237113_(max + "-").m_130948_(SMALL),
                    x + 8, y + 8 + (int) (46 * maxPercent), green, false);
        }
        if (min > 0) {
            graphics.m_280614_(f_96547_, net.minecraft.network.chat.Component.m_237113_(min + "-").m_130948_(SMALL),
                    x + 8, y + 8 + (int) (46 * minPercent), green, false);
        }
        ItemStack stack = elementStack(element, "item");
        if (!stack.m_41619_()) {
            graphics.m_280168_().m_85836_();
            // The item sits at 1.5x scale to the right of the depth picture.
            graphics.m_280168_().m_252880_(x + 123, y + 21, 0);
            graphics.m_280168_().m_85841_(1.5f, 1.5f, 1);
            graphics.m_280480_(stack, 0, 0);
            graphics.m_280168_().m_85849_();
        }
        // 69 is the fixed height this element reserves.
        return 69;
    }

    private int drawCreates(GuiGraphics graphics, GuideDocument.Element element, int x, int y) {
        // The 230x71 texture is drawn at half size, 115x36.
        GuiDraw.blit(graphics, CREATES, x, y, 0, 0, 115, 36, 230, 71, 230, 71, 0xFFFFFFFF);
        ItemStack from = elementStack(element, "from");
        ItemStack to = elementStack(element, "to");
        for (int i = 0; i < 2; i++) {
            ItemStack stack = i == 0 ? from : to;
            if (stack.m_41619_()) {
                continue;
            }
            graphics.m_280168_().m_85836_();
            // From is drawn near the left end and to near the right end, both at 1.5x; a missing
            // stack leaves its slot empty.
            graphics.m_280168_().m_252880_(x + (i == 0 ? 5 : 86), y + 5, 0);
            graphics.m_280168_().m_85841_(1.5f, 1.5f, 1);
            graphics.m_280480_(stack, 0, 0);
            graphics.m_280168_().m_85849_();
        }
        return 52;
    }

    private static void openGuide(GuideEntry entry, int toPage, boolean remember) {
        // With remember set, the entry being left is pushed with its page so the return button can
        // come back to it; nothing is pushed when no entry is open.
        if (remember && open != null) {
            history.push(new Object[]{open, openPage});
        }
        open = entry;
        openPage = Math.max(0, toPage);
        page = DESCRIPTION;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        MouseButtonEvent event = new MouseButtonEvent(mouseX, mouseY, button);
        double mx = event.x();
        double my = event.y();
        int x = left();
        int y = top();
        // Tabs are checked first and are shared with other screens through the static helpers.
        if (clickPageTabs(mx, my, x, y)) {
            return true;
        }
        int px = x + PX;
        int py = y + PY;
        if (page == ENTRIES) {
            // Categories
            for (int i = 0; i < Guides.categories().size(); i++) {
                // Choosing a category resets both scroll offsets but keeps the search text.
                int bx = px + 2 + i * 24;
                int by = py + 2;
                if (mx >= bx && mx < bx + 22 && my >= by && my < by + 22) {
                    category = i;
                    scrollY = 0;
                    scrollX = 0;
                    return true;
                }
            }
            // Order button cycles list/grid/group
            if (mx >= px + PW - 38 && mx < px + PW - 22 && my >= py + 4 && my < py + 20) {
                // Cycles list, grid, group (0, 1, 2); scroll is reset because positions change
                // completely.
                order = (order + 1) % 3;
                scrollY = 0;
                scrollX = 0;
                return true;
            }
            // Entries: click to open, otherwise start dragging the pad
            if (my >= py + 24 && my < py + PH && mx >= px && mx < px + PW) {
                // Layout is recomputed here with the same inputs as drawEntries, so hit boxes
                // match the frames last drawn.
                java.util.Map<GuideEntry, int[]> places = layout(visibleEntries());
                for (java.util.Map.Entry<GuideEntry, int[]> e : places.entrySet()) {
                    int ex = px + scrollX + e.getValue()[0];
                    int ey = py + scrollY + e.getValue()[1];
                    if (mx >= ex && mx < ex + 22 && my >= ey && my < ey + 22) {
                        // Opening from the entries page starts a fresh history, so return goes
                        // straight back to the entries page.
                        history.clear();
                        openGuide(e.getKey(), 0, false);
                        // Rebuilding the widgets runs setup again, which hides or shows the search
                        // field for the new page.
                        this.m_232761_();
                        return true;
                    }
                }
                // A click inside the entries area that misses every frame starts a drag; the
                // release handler ends it.
                this.dragging = true;
                this.lastMouseX = mx;
                this.lastMouseY = my;
            }
        } else {
            // Description page: navigation buttons, history and links
            List<GuideDocument.Page> pages = open == null ? List.of() : GuideDocument.pages(open);
            int by = py + PH - 16;
            // Previous and next hit boxes match the 10x10 buttons, and are only active when the
            // buttons are drawn.
            if (openPage > 0 && mx >= px + 10 && mx < px + 20 && my >= by && my < by + 10) {
                openPage--;
                return true;
            }
            if (openPage < pages.size() - 1 && mx >= px + PW - 20 && mx < px + PW - 10 && my >= by && my < by + 10) {
                openPage++;
                return true;
            }
            if (mx >= px + PW / 2 - 5 && mx < px + PW / 2 + 6 && my >= by && my < by + 11) {
                // With empty history, return goes back to the entries page; otherwise it reopens
                // the previous entry and page without pushing to history.
                if (history.isEmpty()) {
                    page = ENTRIES;
                    this.m_232761_();
                } else {
                    Object[] back = history.pop();
                    openGuide((GuideEntry) back[0], (Integer) back[1], false);
                }
                return true;
            }
            // Only links with an entry navigate, and following one records the current entry for
            // return.
            for (Link link : links) {
                if (mx >= link.x0() && mx < link.x1() && my >= link.y0() && my < link.y1() && link.entry() != null) {
                    openGuide(link.entry(), link.page(), true);
                    return true;
                }
            }
        }
        // Clicks not handled above reach the base screen, e.g. to focus the search field.
        return super.m_6375_(event.x(), event.y(), event.button());
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        MouseButtonEvent event = new MouseButtonEvent(mouseX, mouseY, button);
        // Every release ends a drag, whatever button it came from.
        this.dragging = false;
        return super.m_6348_(event.x(), event.y(), event.button());
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dx, double dy) {
        MouseButtonEvent event = new MouseButtonEvent(mouseX, mouseY, button);
        if (this.dragging && page == ENTRIES) {
            // Moves by the mouse delta since the last event, truncated to whole pixels, then
            // clamps to the content bounds.
            scrollX += (int) (event.x() - this.lastMouseX);
            scrollY += (int) (event.y() - this.lastMouseY);
            this.lastMouseX = event.x();
            this.lastMouseY = event.y();
            clampScroll();
            return true;
        }
        return super.m_7979_(event.x(), event.y(), event.button(), dx, dy);
    }

    @Override
    public boolean m_6050_(double mx, double my, double scrollYAmount) {
        if (page == ENTRIES) {
            // Each wheel notch moves the entries 12 px vertically.
            scrollY += (int) (scrollYAmount * 12);
            clampScroll();
        } else if (open != null) {
            List<GuideDocument.Page> pages = GuideDocument.pages(open);
            // Scrolling up (positive) goes back a page, down goes forward, clamped to the valid
            // range; with no pages openPage ends up at 0.
            openPage = Math.max(0, Math.min(pages.size() - 1, openPage - (int) Math.signum(scrollYAmount)));
        }
        return true;
    }

    private void clampScroll() {
        int innerW = PW;
        int innerH = PH;
        // Content extent is the pad size or the furthest frame plus 22 px and a 14 px margin,
        // whichever is larger.
        for (int[] p : layout(visibleEntries()).values()) {
            innerW = Math.max(innerW, p[0] + 22 + 14);
            innerH = Math.max(innerH, p[1] + 22 + 14);
        }
        // Scroll stays between PW-innerW and 0: a frame at x 300 gives innerW 336, allowing
        // scrollX from -64 to 0; content that fits the pad keeps scroll at 0.
        scrollX = Math.max(PW - innerW, Math.min(0, scrollX));
        scrollY = Math.max(PH - innerH, Math.min(0, scrollY));
    }
}
