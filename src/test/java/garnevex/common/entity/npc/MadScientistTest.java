package garnevex.common.entity.npc;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Host;
import garnevex.client.render.entity.MadScientistRenderer;
import garnevex.client.screen.ScreenDialog;
import garnevex.common.dialog.Conversation;
import garnevex.common.dialog.Dialog;
import garnevex.common.dialog.DialogOption;
import garnevex.common.quest.Quests;
import garnevex.core.capability.types.android.AndroidData;
import garnevex.registry.AttachmentRegistry;
import garnevex.registry.EntityRegistry;
import garnevex.registry.ItemRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Marker;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.phys.Vec3;

class MadScientistTest {
    private static final ResourceLocation PUNY_HUMANS = new ResourceLocation("garnevex", "puny_humans");
    private static final ResourceLocation COCKTAIL = new ResourceLocation("garnevex", "cocktail_of_ascension");
    private static final ResourceLocation TRADE_ROUTE = new ResourceLocation("garnevex", "trade_route");
    private static final String COCKTAIL_KEY = "dialog.mad_scientist.junkie.cocktail_quest";

    @TempDir
    Path world;
    Host host;

    @BeforeEach
    void start() {
        host = Host.start(world, 11L);
    }

    @AfterEach
    void stop() {
        host.quit();
    }

    private MadScientist spawn(String data) {
        String out = host.run("spawn mad_scientist 2 64 2" + data);
        return (MadScientist) host.server().m_129783_().m_6815_(Integer.parseInt(out.split(" ")[1]));
    }

    /** The texts the dialog screen drew in a new frame. */
    private List<String> shown() {
        host.client().frame();
        return host.client().lastFrame.text;
    }

    /** The en_us text of a dialog key, or of any variant of a generic option's (dialog.generic.quit). */
    private static List<String> texts(String key) {
        List<String> texts = new java.util.ArrayList<>(List.of(Component.m_237115_(key).getString()));
        for (int i = 0; i < 6; i++) texts.add(Component.m_237115_(key + "." + i + ".question").getString());
        return texts;
    }

    /** Clicks the drawn text of the key (after the screen's click delay), then lets the server and client act. */
    private void choose(String key) {
        List<String> text = shown();
        int i = 0;
        while (!texts(key).contains(text.get(i))) i++;
        int[] at = host.client().lastFrame.at.get(i);
        host.run("tick 10");
        host.run("click " + (at[0] + 1) + " " + (at[1] + 1));
        host.run("tick");
    }

    /** The client has the scientist's renderer; spawns roll the junkie variant; talking freezes the scientist, and walking 20 blocks away ends the talk. */
    @Test
    void spawnRollsAndTalkHoldsTheScientist() {
        boolean junkie = false, plain = false;
        for (int i = 0; i < 40; i++) {
            MadScientist scientist = spawn("");
            junkie |= scientist.isJunkie();
            plain |= !scientist.isJunkie();
            scientist.m_146870_();
        }
        assertTrue(junkie && plain);
        assertInstanceOf(MadScientistRenderer.class, host.client().entityRenderers.get(EntityRegistry.MAD_SCIENTIST.get()));

        MadScientist scientist = spawn(" {junkie:0b}");
        host.run("interact " + scientist.m_19879_());
        Vec3 at = scientist.m_20182_();
        host.run("tick 1200");
        assertEquals(at, scientist.m_20182_());
        assertSame(host.player(), scientist.getDialogPlayer());

        host.run("tp 20 64 20");
        host.run("tick 2");
        assertNull(Conversation.of(host.player()));
        assertNull(scientist.getDialogPlayer());
        assertNull(Minecraft.m_91087_().f_91080_);
        host.run("tick 1200");
        assertNotEquals(at, scientist.m_20182_());
    }

    /** Interacting opens the dialog; an option moves on; quit and closing the screen end the talk. */
    @Test
    void conversationRunsThroughThePackets() {
        MadScientist scientist = spawn(" {junkie:1b}");
        host.run("interact " + scientist.m_19879_());
        assertInstanceOf(ScreenDialog.class, Minecraft.m_91087_().f_91080_);
        String junkieLine = String.join("", shown());
        assertTrue(junkieLine.startsWith(texts("dialog.mad_scientist.junkie.main.0.line").get(0))
                || junkieLine.startsWith(texts("dialog.mad_scientist.junkie.main.1.line").get(0)), junkieLine);
        choose(COCKTAIL_KEY + ".question");
        assertTrue(String.join("", shown()).contains(texts(COCKTAIL_KEY + ".0.line").get(0)));
        host.run("interact " + scientist.m_19879_());
        choose("dialog.generic.quit");
        assertNull(Minecraft.m_91087_().f_91080_);
        assertNull(Conversation.of(host.player()));

        host.run("interact " + scientist.m_19879_());
        host.run("close");
        host.run("tick");
        assertNull(Conversation.of(host.player()));
        assertNull(scientist.getDialogPlayer());
    }

    /** Hidden options are not sent and a click's index counts only the shown ones; back steps one node, home clears all. */
    @Test
    void dialogTreeRules() {
        MadScientist scientist = spawn(" {junkie:0b}");
        Dialog start = new Dialog("start.line"), middle = new Dialog("middle.line"), end = new Dialog("end.line");
        start.option(DialogOption.goTo(end, "hidden.question").visibleIf((p, n) -> false));
        start.option(DialogOption.goTo(middle, "middle.question"));
        middle.option(DialogOption.goTo(end, "end.question"));
        end.option(DialogOption.back());
        end.option(DialogOption.backHome());
        Conversation.begin(host.player(), scientist, start);
        host.run("tick");
        assertFalse(String.join("|", shown()).contains("hidden"));

        Conversation talk = Conversation.of(host.player());
        talk.choose(0);
        host.run("tick");
        assertEquals("middle.line", shown().get(0));
        talk.choose(0);
        talk.choose(0);
        host.run("tick");
        assertEquals("middle.line", shown().get(0));
        talk.choose(0);
        talk.choose(1);
        host.run("tick");
        assertEquals("start.line", shown().get(0));
    }

    /** A human takes puny_humans in talk and, holding its items, converts: the quest completes and the turning starts.
     * The junkie starts the cocktail on accepting and takes its hand-in; the trade route is handed in by talk. */
    @Test
    void questsByConversation() {
        MadScientist scientist = spawn(" {junkie:0b}");
        host.run("interact " + scientist.m_19879_());
        choose("dialog.mad_scientist.requirements.question");
        assertTrue(Quests.isActive(host.player(), PUNY_HUMANS));
        assertFalse(shown().contains(texts("dialog.mad_scientist.convert.question").get(0)));
        host.run("give diamond");
        host.run("give redstone");
        host.run("interact " + scientist.m_19879_());
        choose("dialog.mad_scientist.requirements.question");
        choose("dialog.mad_scientist.convert.question");
        assertTrue(Quests.isCompleted(host.player(), PUNY_HUMANS));
        assertTrue(AttachmentRegistry.android(host.player()).orElseThrow().isTurning());
        host.run("tick " + AndroidData.TURNING_TIME);
        assertTrue(AttachmentRegistry.android(host.player()).orElseThrow().isAndroid());

        MadScientist junkie = spawn(" {junkie:1b}");
        host.run("interact " + junkie.m_19879_());
        choose(COCKTAIL_KEY + ".question");
        for (int i = 0; i < 7; i++) choose(i >= 3 && i <= 5 ? COCKTAIL_KEY + "." + (i + 1) + ".question" : ". . . . . .");
        choose(COCKTAIL_KEY + ".question.accept");
        assertTrue(Quests.isActive(host.player(), COCKTAIL));
        for (String item : new String[] {"sugar 5", "glowstone_dust 4", "spider_eye 1"}) {
            String[] w = item.split(" ");
            new ItemEntity(host.player().m_9236_(), 0, 64, 0, new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(w[0])), Integer.parseInt(w[1]))).m_6123_(host.player());
        }
        host.run("interact " + junkie.m_19879_());
        choose(COCKTAIL_KEY + ".complete.question");
        assertTrue(Quests.isCompleted(host.player(), COCKTAIL));

        host.run("/garnevex quest start garnevex:trade_route");
        host.run("give emerald");
        host.run("interact " + junkie.m_19879_());
        choose("dialog.mad_scientist.trade_route_quest.0.question");
        choose("dialog.mad_scientist.trade_route_quest.1.question");
        assertTrue(Quests.isCompleted(host.player(), TRADE_ROUTE));
    }

    /** The trade option ends the talk and opens the merchant screen with the scientist's offers; an offer chosen moves
     * its price into the payment slot, taking the goods pays for them and drops the orb; an offer the player cannot pay
     * shows no goods and takes nothing; closing ends the trade. */
    @Test
    void tradeOptionTradesTheOffers() {
        MadScientist scientist = spawn(" {junkie:1b}");
        int price = scientist.m_6616_().get(0).m_45352_().m_41613_(), next = scientist.m_6616_().get(1).m_45352_().m_41613_();
        host.run("give emerald " + (price + next - 1));
        host.run("interact " + scientist.m_19879_());
        choose("dialog.generic.trade");
        assertNull(Conversation.of(host.player()));
        assertTrue(scientist.m_35306_());
        MerchantScreen screen = assertInstanceOf(MerchantScreen.class, Minecraft.m_91087_().f_91080_);
        assertTrue(screen.widgets().get(4).m_6035_().getString().matches("1 item.minecraft.emerald -> [5-7] Dilithium Crystal"));
        host.run("press 0");
        String chosen = host.run("screen");
        assertTrue(chosen.contains("slot 0 at 219 82: " + price + " minecraft:emerald\n"), chosen);
        java.util.regex.Matcher result = java.util.regex.Pattern.compile("slot 2 at (\\d+ \\d+): 1 garnevex:android_pill_red").matcher(chosen);
        assertTrue(result.find(), chosen);
        host.run("click " + result.group(1));
        host.run("close");
        assertFalse(scientist.m_35306_());
        assertEquals(1, host.player().m_150109_().m_18947_(ItemRegistry.ITEM_ANDROID_PILL_RED.get()));
        assertEquals(next - 1, host.player().m_150109_().m_18947_(Items.f_42616_));
        assertEquals(1, host.server().m_129783_().m_45976_(ExperienceOrb.class, scientist.m_20191_().m_82400_(1)).size());

        host.run("interact " + scientist.m_19879_());
        choose("dialog.generic.trade");
        host.run("press 1");
        String refused = host.run("screen");
        assertTrue(refused.contains("slot 0 at 219 82: empty\nslot 1 at 245 82: empty\nslot 2 at 303 82: empty"), refused);
        assertEquals(next - 1, host.player().m_150109_().m_18947_(Items.f_42616_));
    }

    /** While the dialog is open the view is a marker placed by the dialog's shot, and the HUD and hand are hidden;
     * closing it gives the view back to the player. */
    @Test
    void dialogCameraFramesTheShot() {
        MadScientist scientist = spawn(" {junkie:0b}");
        host.run("interact " + scientist.m_19879_());
        choose("dialog.mad_scientist.requirements.question");
        shown();
        Entity camera = host.client().m_91288_();
        assertInstanceOf(Marker.class, camera);
        // close_up: 1.5 blocks out from the scientist's eyes toward the player, nudged 0.1 down and aside
        Vec3 eyes = scientist.m_20182_().m_82520_(0, 1.62, 0);
        assertEquals(1.507, camera.m_20182_().m_82554_(eyes), 0.01);
        // The right shot from behind sits on the other side of the line from the scientist to the player than the left one.
        double[] sides = new double[2];
        for (int i = 0; i < 2; i++) {
            ScreenDialog.show(scientist.m_19879_(), Component.m_237119_(), List.of(), List.of(i == 0 ? "from_behind_left_close" : "from_behind_right_close"));
            shown();
            Vec3 view = host.player().m_20182_().m_82546_(scientist.m_20182_()), at = host.client().m_91288_().m_20182_().m_82546_(scientist.m_20182_());
            sides[i] = view.f_82479_ * at.f_82481_ - view.f_82481_ * at.f_82479_;
        }
        assertTrue(sides[0] * sides[1] < 0, sides[0] + " " + sides[1]);
        assertTrue(host.client().lastFrame.layers.isEmpty());

        host.run("close");
        shown();
        assertSame(host.client().f_91074_, host.client().m_91288_());
        assertEquals(List.of("hand", "hud"), host.client().lastFrame.layers);
    }

    private String houses(String village) {
        StructureTemplatePool pool = host.server().m_206579_().m_175515_(Registries.f_256948_).m_7745_(new ResourceLocation("village/" + village + "/houses"));
        return pool.f_210560_ + " " + pool.f_210559_.size();
    }

    /** At server start each of the five village house pools gets the house by its weight, unless the config turns it off. */
    @Test
    void villagesGetTheHouseWhenTheConfigAllows() throws IOException {
        String house = "Legacy[garnevex:village/mad_scientist_house, RIGID]";
        for (String village : new String[] {"plains", "desert", "savanna", "snowy", "taiga"})
            assertEquals("[" + house + ", " + house + "] 1", houses(village));
        host.quit();
        Path config = world.resolve("config/garnevex-common.toml");
        Files.writeString(config, Files.readString(config).replace("madScientistHouse = true", "madScientistHouse = false"));
        host = Host.start(world, 11L);
        assertEquals("[] 0", houses("plains"));
    }
}
