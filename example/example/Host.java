package example;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.JsonOps;

import garnevex.core.android.AndroidAbilities;
import garnevex.core.android.PerkTree;
import garnevex.core.packet.NetworkHandler;
import garnevex.core.packet.type.AbstractOverdrivePacket;
import garnevex.core.packet.type.serverbound.android.PacketAndroidChangeAbility;
import garnevex.core.packet.type.serverbound.android.PacketAndroidTeleport;
import garnevex.core.packet.type.serverbound.android.PacketAndroidUseAbility;
import garnevex.registry.AttachmentRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.ModLoader;

/**
 * The host's part, as the game's own front end would do it: loads the mods, starts the server on a world folder,
 * starts the client and logs the player "Dev" (an operator) in; then runs one input line at a time.
 */
public final class Host {
    public static final String PLAYER_NAME = "Dev";
    private static final String HELP = "Verbs: /<command>, give <item> [count] [tag as JSON], use [sneak], useon <x> <y> <z> [sneak], hold <ticks> [sneak], tp <x> <y> <z>, "
            + "place <block> <x> <y> <z>, break <x> <y> <z>, spawn <entity> <x> <y> <z> [{data}], attack <entity id>, interact <entity id>, hurt <amount> <melee|ranged> [from entity id], ability <perk>|use, entities, "
            + "frame [n], hud, key <name> [down|up|press], mouse <dx> <dy>, screen [<mouse x> <mouse y>], click <x> <y>, type <text>, press <widget index>, close, inv, block <x> <y> <z>, chunks, tick [n], quit";

    private final MinecraftServer server;
    private final Minecraft client;
    private final ServerPlayer player;
    private boolean running = true;

    private Host(MinecraftServer server, Minecraft client, ServerPlayer player) {
        this.server = server;
        this.client = client;
        this.player = player;
    }

    /** Starts on the world folder; a new world gets a random seed. */
    public static Host start(Path worldDir) {
        return start(worldDir, new Random().nextLong());
    }

    /** Starts on the world folder; seedIfNew is the seed of a new world (an existing world keeps its own). */
    public static Host start(Path worldDir, long seedIfNew) {
        // the world folder is the game folder: config/ is read from it
        ModLoader.load(worldDir);
        MinecraftServer server;
        try {
            server = new MinecraftServer(worldDir, seedIfNew);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.start();
        Minecraft client = new Minecraft();
        // an offline-mode id: the same name always gives the same player
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + PLAYER_NAME).getBytes(StandardCharsets.UTF_8));
        GameProfile profile = new GameProfile(id, PLAYER_NAME);
        server.m_6846_().op(id);
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), profile);
        player.client = client;
        player.m_6034_(0.5, 64, 0.5);
        server.m_6846_().placeNewPlayer(player);
        client.login(profile, server.m_129783_());
        // the server tells the client the player's entity id and where the (possibly loaded) player stands
        client.f_91074_.m_20234_(player.m_19879_());
        client.f_91074_.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        client.serverPlayer = player;
        // the client handles the login packets at once, without waiting for a tick
        client.runAllTasks();
        return new Host(server, client, player);
    }

    /** Runs one input line and returns what it printed (the chat messages it brought), possibly "". */
    public String run(String line) {
        String input = line.strip();
        if (input.isEmpty()) return chat();
        if (!running) return "The host has quit.";
        if (input.startsWith("/")) {
            server.m_129892_().performPrefixedCommand(player.createCommandSourceStack(), input);
            return chat();
        }
        String[] words = input.split("\\s+");
        String out;
        try {
            out = verb(words);
        } catch (NumberFormatException e) {
            return words[0] + " needs whole numbers: " + e.getMessage();
        } catch (ArrayIndexOutOfBoundsException e) {
            return words[0] + " needs more words. " + HELP;
        }
        String said = chat();
        return out.isEmpty() ? said : said.isEmpty() ? out : out + "\n" + said;
    }

    private String verb(String[] w) {
        boolean sneak = w[w.length - 1].equals("sneak");
        ServerLevel level = server.m_129783_();
        switch (w[0]) {
            case "tick" -> {
                int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                for (int i = 0; i < n; i++) {
                    server.tick();
                    client.tick();
                }
                return "";
            }
            case "give" -> {
                Item item = find(BuiltInRegistries.f_257033_, w[1]);
                if (item == null || item == Items.f_41852_) return "Unknown item '" + w[1] + "'";
                int count = w.length > 2 ? Integer.parseInt(w[2]) : 1;
                ItemStack stack = new ItemStack(item, count);
                if (w.length > 3) {
                    // the tag, as /give takes it (here written as JSON)
                    JsonObject json = new JsonObject();
                    json.addProperty("id", BuiltInRegistries.f_257033_.m_7981_(item).toString());
                    json.addProperty("Count", count);
                    try {
                        json.add("tag", JsonParser.parseString(String.join(" ", java.util.Arrays.copyOfRange(w, 3, w.length))));
                    } catch (JsonParseException e) {
                        return "give: the tag is not JSON: " + e.getMessage();
                    }
                    java.util.Optional<ItemStack> tagged = ItemStack.f_41582_.parse(JsonOps.INSTANCE, json).result();
                    if (tagged.isEmpty()) return "give: the tag is not a compound";
                    stack = tagged.get();
                }
                Inventory inv = player.m_150109_();
                inv.m_36054_(stack);
                for (int i = 8; i >= 0; i--) if (inv.f_35974_.get(i).m_150930_(item)) inv.f_35977_ = i;
                player.syncToClient();
                return "Gave " + count + " " + BuiltInRegistries.f_257033_.m_7981_(item) + (stack.m_41619_() ? "" : " (" + stack.m_41613_() + " did not fit)");
            }
            case "use" -> {
                return "use: " + sneaking(sneak, () -> {
                    InteractionResult r = InteractionResult.PASS;
                    for (InteractionHand hand : InteractionHand.values()) {
                        // the client uses the item first, then the server (whose result is shown)
                        boolean clientTook = useItem(client.f_91074_, hand).m_19077_();
                        if ((r = useItem(player, hand)).m_19077_() || clientTook) break;
                    }
                    return r;
                });
            }
            case "hold" -> {
                // keeps the use key down for the ticks (sneaking with "sneak"), then lets it go: a use not finished by then is
                // released (the item's releaseUsing)
                player.m_20260_(sneak);
                client.f_91074_.m_20260_(sneak);
                for (int i = 0; i < Integer.parseInt(w[1]); i++) {
                    server.tick();
                    client.tick();
                }
                player.m_20260_(false);
                client.f_91074_.m_20260_(false);
                boolean released = player.m_6117_();
                player.m_5810_();
                client.f_91074_.m_5810_();
                return released ? "Released the use before it finished" : "";
            }
            case "tp" -> {
                double x = Double.parseDouble(w[1]), y = Double.parseDouble(w[2]), z = Double.parseDouble(w[3]);
                player.m_6034_(x, y, z);
                client.f_91074_.m_6034_(x, y, z);
                player.syncToClient();
                return "Teleported to " + player.m_20182_();
            }
            case "useon" -> {
                BlockPos pos = pos(w, 1);
                if (player.m_146892_().m_82554_(Vec3.m_82512_(pos)) > 8) return "useon " + pos.m_123344_() + ": too far away (more than 8 blocks from the eyes; tp nearer)";
                return "useon " + pos.m_123344_() + ": " + sneaking(sneak, () -> useOn(pos));
            }
            case "place" -> {
                Block block = find(BuiltInRegistries.f_256975_, w[1]);
                if (block == null) return "Unknown block '" + w[1] + "'";
                BlockPos pos = pos(w, 2);
                // a block with no item is set as /setblock sets it
                if (!(block.m_5456_() instanceof BlockItem item))
                    return level.m_7731_(pos, block.m_49966_(), 3) ? "Set " + level.m_8055_(pos) + " at " + pos.m_123344_() : "Cannot place " + w[1] + " at " + pos.m_123344_();
                ItemStack stack = new ItemStack(item);
                BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
                InteractionResult r = item.m_40576_(new BlockPlaceContext(new UseOnContext(level, player, InteractionHand.MAIN_HAND, stack, hit) {}));
                player.syncToClient();
                return r.m_19077_() ? "Placed " + level.m_8055_(pos) + " at " + pos.m_123344_() : "Cannot place " + w[1] + " at " + pos.m_123344_();
            }
            case "break" -> {
                // as a survival player breaks a block: BlockEvent.BreakEvent first (cancelling keeps the block), then it drops
                BlockPos pos = pos(w, 1);
                BlockState state = level.m_8055_(pos);
                if (state.m_60795_()) return "Nothing to break at " + pos.m_123344_();
                if (state.m_60800_(level, pos) < 0) return state + " at " + pos.m_123344_() + " cannot be broken";
                if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) return "Breaking " + state + " at " + pos.m_123344_() + " was cancelled";
                level.m_46953_(pos, true, player);
                return "Broke " + state + " at " + pos.m_123344_();
            }
            case "spawn" -> {
                EntityType<?> type = find(BuiltInRegistries.f_256780_, w[1]);
                Entity entity = type == null ? null : type.m_20615_(level);
                if (entity == null) return type == null ? "Unknown entity '" + w[1] + "'" : "Cannot spawn " + w[1];
                entity.m_6034_(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                // as /summon does: a mob given no data rolls what a new spawn rolls; data (SNBT, no spaces) is loaded instead
                if (w.length > 5) {
                    try {
                        entity.loadData(entity.saveData(new CompoundTag()).m_6426_().m_128391_(TagParser.m_129359_(w[5])));
                    } catch (CommandSyntaxException e) {
                        return "Bad entity data: " + e.getMessage();
                    }
                } else if (entity instanceof Mob mob) mob.m_6518_(level, new DifficultyInstance(), MobSpawnType.COMMAND, null, null);
                level.m_7967_(entity);
                return "Spawned " + describe(entity);
            }
            case "attack" -> {
                Entity target = level.m_6815_(Integer.parseInt(w[1]));
                if (target == null || target == player) return "No entity " + w[1] + " to attack";
                if (player.m_146892_().m_82554_(target.m_20182_()) > 6) return "attack " + w[1] + ": too far away (more than 6 blocks from the eyes; tp nearer)";
                player.m_5706_(target);
                player.syncToClient();
                return (target.m_6084_() ? "Hit " : "Killed ") + describe(target);
            }
            case "interact" -> {
                // right-click on the entity: its answer for the main hand, then the off hand
                Entity target = level.m_6815_(Integer.parseInt(w[1]));
                if (target == null || target == player) return "No entity " + w[1] + " to interact with";
                if (player.m_146892_().m_82554_(target.m_20182_()) > 6) return "interact " + w[1] + ": too far away (more than 6 blocks from the eyes; tp nearer)";
                InteractionResult r = InteractionResult.PASS;
                for (InteractionHand hand : InteractionHand.values()) if ((r = target.m_6096_(player, hand)).m_19077_()) break;
                player.syncToClient();
                client.runAllTasks();
                return "interact " + describe(target) + ": " + r;
            }
            case "frame" -> {
                int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                for (int i = 0; i < n; i++) client.frame();
                Entity camera = client.m_91288_();
                return "Camera: " + (camera == null ? "none" : camera == client.f_91074_ ? "the player" : describe(camera) + String.format(java.util.Locale.ROOT,
                        ", looking yaw %.1f pitch %.1f", camera.m_146908_(), camera.m_146909_())) + "\nDrawn: " + String.join(", ", client.lastFrame.layers)
                        + (client.lastPlayers.isEmpty() ? "" : "\nPlayers drawn: " + String.join(", ", client.lastPlayers))
                        + (client.lastFrame.worldText.isEmpty() ? "" : "\nIn the world: " + String.join(" | ", client.lastFrame.worldText));
            }
            case "hurt" -> {
                // the world hurts the player: a mob's blow or an arrow, from the entity given or no one in particular
                Entity from = w.length > 3 ? level.m_6815_(Integer.parseInt(w[3])) : null;
                player.m_6469_(new DamageSource(w[2].equals("ranged") ? "arrow" : "mob", from), Float.parseFloat(w[1]));
                return "Health: " + player.m_21223_();
            }
            case "ability" -> {
                // the ability wheel's packets sent straight, without its keys: select a perk; use the selected one (teleport: to the
                // target in view)
                AbstractOverdrivePacket<?> packet = new PacketAndroidChangeAbility(w[1]);
                if (w[1].equals("use")) {
                    packet = new PacketAndroidUseAbility();
                    if (AndroidAbilities.activePerk(AttachmentRegistry.android(client.f_91074_).orElseThrow()) == PerkTree.TELEPORT) {
                        Vec3 target = AndroidAbilities.findTeleportTarget(client.f_91074_);
                        if (target == null) return "No teleport target in view";
                        packet = new PacketAndroidTeleport(target.f_82479_, target.f_82480_, target.f_82481_);
                    }
                }
                NetworkHandler.sendToServer(packet);
                // handled at once rather than at the next tick; the server then tells the client where the player is
                server.runAllTasks();
                client.runAllTasks();
                client.f_91074_.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
                player.syncToClient();
                return "";
            }
            case "entities" -> {
                StringBuilder b = new StringBuilder();
                for (Entity e : level.m_45976_(Entity.class, new AABB(-3e7, -3e7, -3e7, 3e7, 3e7, 3e7)))
                    b.append(b.isEmpty() ? "" : "\n").append(describe(e));
                return b.isEmpty() ? "No entities" : b.toString();
            }
            case "block" -> {
                BlockPos pos = pos(w, 1);
                BlockEntity be = level.m_7702_(pos);
                BlockState state = level.m_8055_(pos);
                // as a comparator beside it reads it
                String comparator = state.m_60734_().m_7278_(state) ? "\ncomparator: " + state.m_60734_().m_6782_(state, level, pos) : "";
                return state + comparator + (be == null ? "" : "\n" + be.m_187482_());
            }
            case "chunks" -> {
                // the forced chunks, as x, z
                StringBuilder b = new StringBuilder("Forced chunks: " + level.m_8902_().size());
                level.m_8902_().longStream().sorted().forEach(c -> b.append(" [").append((int) c).append(", ").append((int) (c >> 32)).append("]"));
                return b.toString();
            }
            case "inv" -> {
                Inventory inv = player.m_150109_();
                StringBuilder b = new StringBuilder("Experience: level " + player.f_36078_ + ", " + player.f_36079_ + " points\nSelected slot: " + inv.f_35977_);
                if (player.m_21230_() > 0) b.append("\nArmor: ").append(player.m_21230_());
                for (int i = 0; i < inv.m_6643_(); i++)
                    if (!inv.m_8020_(i).m_41619_()) {
                        b.append("\nslot ").append(i).append(": ").append(describe(inv.m_8020_(i)));
                        // the tooltip below the name, as the inventory screen shows it
                        List<Component> tooltip = inv.m_8020_(i).m_41651_(player, TooltipFlag.Default.f_256752_);
                        for (Component line : tooltip.subList(1, tooltip.size())) b.append("\n    ").append(line.getString());
                    }
                if (!player.f_36096_.m_142621_().m_41619_()) b.append("\ncarried: ").append(describe(player.f_36096_.m_142621_()));
                return b.toString();
            }
            case "hud" -> {
                // a frame, then the HUD overlays it drew and the text drawn
                client.frame();
                return "HUD: " + String.join(", ", client.lastHud.overlays) + "\nText: " + String.join(" | ", client.lastHud.text);
            }
            case "key" -> {
                // a key mapping by its name or the name's last part (key.garnevex.ability_use: ability_use)
                KeyMapping key = Arrays.stream(client.f_91066_.f_92059_).filter(k -> k.m_90860_().equals(w[1]) || k.m_90860_().endsWith("." + w[1])).findFirst().orElse(null);
                if (key == null) return "Unknown key '" + w[1] + "'";
                String how = w.length > 2 ? w[2] : "press";
                key.m_7249_(!how.equals("up"));
                if (how.equals("press")) key.m_7249_(false);
                return "";
            }
            case "mouse" -> {
                // the mouse turns the client's player as the game's mouse handler does at the default sensitivity
                LocalPlayer p = client.f_91074_;
                p.m_146922_(p.m_146908_() + Float.parseFloat(w[1]) * 0.15F);
                p.m_146926_(Math.max(-90, Math.min(90, p.m_146909_() + Float.parseFloat(w[2]) * 0.15F)));
                return "";
            }
            case "screen" -> {
                Screen screen = client.f_91080_;
                if (screen == null) return "No screen is open.";
                if (w.length > 2) client.frame(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
                else client.frame();
                StringBuilder b = new StringBuilder("Screen: " + screen.getClass().getSimpleName());
                for (int i = 0; i < screen.widgets().size(); i++) {
                    AbstractWidget widget = screen.widgets().get(i);
                    b.append("\n[").append(i).append("] ").append(widget.getClass().getSimpleName()).append(" '").append(widget.m_6035_() == null ? "" : widget.m_6035_().getString())
                            .append("' ").append(widget.f_93624_ ? "visible" : "hidden").append(widget.f_93623_ ? "" : " inactive");
                }
                if (screen instanceof AbstractContainerScreen<?> menuScreen) {
                    // the slots that take clicks: the menu's own, and the player's that hold something (x, y is their middle)
                    for (Slot slot : menuScreen.m_6262_().f_38839_)
                        if (slot.m_6659_() && !(slot.f_40218_ instanceof Inventory && slot.m_7993_().m_41619_()))
                            b.append("\nslot ").append(slot.f_40219_).append(" at ").append(menuScreen.leftPos() + slot.f_40220_ + 8).append(' ')
                                    .append(menuScreen.topPos() + slot.f_40221_ + 8).append(": ").append(slot.m_7993_().m_41619_() ? "empty" : describe(slot.m_7993_()));
                }
                b.append("\nText:");
                for (String text : client.lastFrame.text) b.append("\n  ").append(text);
                // where a click lands on each text, in the same order
                if (!client.lastFrame.at.isEmpty()) b.append("\nText at: ").append(client.lastFrame.at.stream().map(at -> (at[0] + 1) + " " + (at[1] + 1)).collect(Collectors.joining(", ")));
                if (!client.lastFrame.items.isEmpty()) b.append("\nItems: ").append(client.lastFrame.items.stream()
                        .map(stack -> BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString()).collect(Collectors.joining(", ")));
                return b.toString();
            }
            case "click" -> {
                Screen screen = client.f_91080_;
                if (screen == null) return "No screen is open.";
                double x = Double.parseDouble(w[1]), y = Double.parseDouble(w[2]);
                boolean taken = screen.m_6375_(x, y, 0);
                screen.m_6348_(x, y, 0);
                return taken ? "" : "Nothing to click at " + w[1] + ", " + w[2];
            }
            case "scroll" -> {
                // the mouse wheel over the open screen: a positive amount turns it up, as in the game
                Screen screen = client.f_91080_;
                if (screen == null) return "No screen is open.";
                screen.m_6050_(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[1]));
                return "";
            }
            case "type" -> {
                Screen screen = client.f_91080_;
                if (screen == null) return "No screen is open.";
                for (char c : String.join(" ", java.util.Arrays.copyOfRange(w, 1, w.length)).toCharArray())
                    if (!screen.m_5534_(c, 0)) return "Nothing on the screen takes typing (click a text field first)";
                return "";
            }
            case "press" -> {
                Screen screen = client.f_91080_;
                if (screen == null) return "No screen is open.";
                int index = Integer.parseInt(w[1]);
                // a screen may draw clickable text that is no widget (a dialog's options): click it at its "Text at" point
                if (index < 0 || index >= screen.widgets().size()) return "No widget " + index + " (the screen has " + screen.widgets().size() + "); click a text at its point";
                AbstractWidget widget = screen.widgets().get(index);
                if (!widget.f_93624_ || !widget.f_93623_) return "Widget " + w[1] + " is " + (widget.f_93624_ ? "inactive" : "hidden");
                if (widget instanceof AbstractButton button) button.m_5691_();
                else widget.m_5716_(widget.m_252754_() + 1, widget.m_252907_() + 1);
                return "";
            }
            case "close" -> {
                if (client.f_91080_ == null) return "No screen is open.";
                client.f_91080_.m_7379_();
                return "";
            }
            case "quit" -> {
                quit();
                return "";
            }
            default -> {
                return "Unknown verb '" + w[0] + "'. " + HELP;
            }
        }
    }

    /** Right-click on a block as the game does it: aim at it, then per hand, on the client and then on the server (whose
     * result is shown): the block part, and when that passed on both sides the item's use. */
    private InteractionResult useOn(BlockPos pos) {
        Level level = player.m_9236_();
        Vec3 eye = player.m_146892_(), center = Vec3.m_82512_(pos), d = center.m_82546_(eye);
        for (Player p : new Player[] {client.f_91074_, player}) {
            p.m_146922_((float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_)));
            p.m_146926_((float) -Math.toDegrees(Math.atan2(d.f_82480_, Math.hypot(d.f_82479_, d.f_82481_))));
        }
        BlockHitResult hit = level.m_45547_(new ClipContext(eye, center.m_82549_(d.m_82490_(0.01)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        if (!pos.equals(hit.m_82425_()) || hit.m_6662_() != BlockHitResult.Type.BLOCK) hit = new BlockHitResult(center, Level.nearest(-d.f_82479_, -d.f_82480_, -d.f_82481_), pos, false);
        for (InteractionHand hand : InteractionHand.values()) {
            boolean clientTook = useOnBlock(client.f_91074_, hand, hit).m_19077_();
            InteractionResult r = useOnBlock(player, hand, hit);
            if (r.m_19077_() || r == InteractionResult.FAIL || clientTook) return r;
            clientTook = useItem(client.f_91074_, hand).m_19077_();
            if ((r = useItem(player, hand)).m_19077_() || clientTook) return r;
        }
        return InteractionResult.PASS;
    }

    /** One hand's click on the block, on the player's side: PlayerInteractEvent.RightClickBlock (cancelling stops it), Forge's
     * onItemUseFirst, the block's use (skipped when sneaking with an item), the item's useOn. */
    private static InteractionResult useOnBlock(Player p, InteractionHand hand, BlockHitResult hit) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(p, hand, hit.m_82425_(), hit))) return InteractionResult.PASS;
        Level level = p.m_9236_();
        ItemStack stack = p.m_21120_(hand);
        UseOnContext context = new UseOnContext(p, hand, hit);
        InteractionResult r = stack.m_41720_().onItemUseFirst(stack, context);
        if (r == InteractionResult.PASS) {
            boolean bypass = p.m_6144_() && !(p.m_21120_(InteractionHand.MAIN_HAND).m_41619_() && p.m_21120_(InteractionHand.OFF_HAND).m_41619_());
            BlockState state = level.m_8055_(hit.m_82425_());
            if (!bypass) r = state.m_60734_().m_6227_(state, level, hit.m_82425_(), p, hand, hit);
            if (!r.m_19077_() && !stack.m_41619_()) r = stack.m_41720_().m_6225_(context);
        }
        return r;
    }

    /** The item's use (right-click in the air) on the player's side: PlayerInteractEvent.RightClickItem (cancelling stops it),
     * then the item's use; the hand gets the stack it gives back. */
    private static InteractionResult useItem(Player p, InteractionHand hand) {
        ItemStack stack = p.m_21120_(hand);
        if (stack.m_41619_() || MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(p, hand))) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(p.m_9236_(), p, hand);
        if (result.m_19095_() != stack) p.m_21008_(hand, result.m_19095_().m_41619_() ? ItemStack.f_41583_ : result.m_19095_());
        return result.m_19089_();
    }

    private InteractionResult sneaking(boolean sneak, java.util.function.Supplier<InteractionResult> action) {
        player.m_20260_(sneak);
        client.f_91074_.m_20260_(sneak);
        try {
            return action.get();
        } finally {
            player.m_20260_(false);
            client.f_91074_.m_20260_(false);
            player.syncToClient();
        }
    }

    private static BlockPos pos(String[] w, int from) {
        return new BlockPos(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    /** An entry by id; a bare path matches any namespace. */
    private static <T> T find(Registry<T> registry, String id) {
        T found = registry.m_6612_(new ResourceLocation(id)).orElse(null);
        if (found != null || id.contains(":")) return found;
        for (T value : registry) if (registry.m_7981_(value).m_135815_().equals(id)) return value;
        return null;
    }

    /** id, kind, position; health of a living entity; the stack of an item entity */
    private static String describe(Entity e) {
        ResourceLocation type = e instanceof Player ? new ResourceLocation("player") : BuiltInRegistries.f_256780_.m_7981_(e.m_6095_());
        Vec3 at = e.m_20182_();
        String text = e.m_19879_() + " " + type + " at " + String.format(java.util.Locale.ROOT, "%.2f, %.2f, %.2f", at.f_82479_, at.f_82480_, at.f_82481_);
        // a name of its own (a custom name, or a variant's)
        if (!(e instanceof Player) && !e.m_5446_().getString().equals(e.m_6095_().m_20676_().getString())) text += " named '" + e.m_5446_().getString() + "'";
        if (e instanceof LivingEntity living) text += ", health " + living.m_21223_() + "/" + living.m_21233_() + (e.m_6060_() ? ", on fire" : "");
        if (e instanceof ItemEntity item) text += ": " + describe(item.m_32055_());
        return text;
    }

    private static String describe(ItemStack stack) {
        return stack.m_41613_() + " " + BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()) + (stack.m_41783_() == null ? "" : " " + stack.m_41783_());
    }

    /** Logs the player out (saving its data) and stops the server: ServerStopping, the world saved (LevelEvent.Save of the
     * overworld), ServerStopped. */
    public void quit() {
        if (!running) return;
        running = false;
        client.logout();
        server.m_6846_().remove(player);
        server.stop();
    }

    public boolean isRunning() {
        return running;
    }

    public MinecraftServer server() {
        return server;
    }

    public Minecraft client() {
        return client;
    }

    public ServerPlayer player() {
        return player;
    }

    private String chat() {
        String text = client.chat.stream().map(Component::getString).collect(Collectors.joining("\n"));
        client.chat.clear();
        return text;
    }
}
