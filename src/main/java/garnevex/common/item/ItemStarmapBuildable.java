/*
 * Represents one kind of star-map structure or ship as an unstackable item, with the kind fixed at
 * construction and shared by every stack. Each stack stores a "BuildStart" game time and an
 * "Owner" UUID string in custom data; the setters write them, and the getters read -1 or null when
 * they are absent. isReadyToBuild combines the stored start time with the kind's build length. The
 * tooltip is built from translation keys derived from the kind's enum name, fixed stat lines per
 * kind, combat values, a placement requirement and a build time.
 */
package garnevex.common.item;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import garnevex.common.item.utils.OverdriveItem;
import garnevex.common.starmap.Buildable;
import garnevex.core.compat.CustomData;
import garnevex.core.compat.DataComponents;
import garnevex.core.compat.NbtCompat;
import garnevex.registry.ItemRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * A star-map building or ship in item form. The stack stores when its build
 * started and who owns it; the tooltip lists the object's stats, requirement
 * and build time.
 */
public class ItemStarmapBuildable extends OverdriveItem {
    /**
     * Supplies the build length, the combat values, the ship flag and the enum name used to form
     * translation keys.
     */
    private final Buildable kind;

    public ItemStarmapBuildable(Buildable kind) {
        super(ItemRegistry.props().m_41487_(1), false);
        this.kind = kind;
    }

    public Buildable getKind() {
        return kind;
    }

    /** The game time the build started, or -1 if it has not started. */
    public static long getBuildStart(ItemStack stack) {
        var cd = DataComponents.CUSTOM_DATA.get(stack);
        // -1 marks a build that has not started, so a stored start of 0 still counts as started.
        return cd == null ? -1L : NbtCompat.getLongOr(cd.copyTag(), "BuildStart", -1L);
    }

    public static void setBuildStart(ItemStack stack, long time) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.m_128356_("BuildStart", time));
    }

    /** The owner's UUID, or null if unset or invalid. */
    public static UUID getOwner(ItemStack stack) {
        var cd = DataComponents.CUSTOM_DATA.get(stack);
        String s = cd == null ? "" : NbtCompat.getStringOr(cd.copyTag(), "Owner", "");
        try {
            // A malformed string is treated like a missing owner instead of letting the parse
            // exception escape.
            return s.isEmpty() ? null : UUID.fromString(s);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static void setOwner(ItemStack stack, UUID owner) {
        // Stored as the UUID's string form, which getOwner parses back.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.m_128359_("Owner", owner.toString()));
    }

    /** True once the build timer has started and its delay has elapsed. */
    public boolean isReadyToBuild(Level level, ItemStack stack) {
        long start = getBuildStart(stack);
        // The comparison is strict: a start of 100 with a 200-tick build is ready only from game
        // time 301 onward.
        return start >= 0 && (start + kind.buildLength()) < level.m_46467_();
    }

    @Override
    public void appendPostSuperTooltip(ItemStack stack, Level world, List<Component> tooltips, TooltipFlag advanced) {
        super.appendPostSuperTooltip(stack, world, tooltips, advanced);
        // Uses the lower-cased enum name, so SHIP_HANGAR yields the prefix
        // tooltip.garnevex.starmap.ship_hangar.
        String base = "tooltip.garnevex.starmap." + kind.name().toLowerCase(Locale.ROOT);
        tooltips.add(Component.m_237115_(base + ".desc").m_130940_(ChatFormatting.GRAY));

        // Stat lines are fixed per kind, and kinds that reach the default branch add none here.
        switch (kind) {
            case BASE -> stat(tooltips, 2, "building_spaces");
            case RESIDENTIAL -> {
                stat(tooltips, 10000, "population");
                stat(tooltips, 4, "building_spaces");
                stat(tooltips, -4, "energy");
                stat(tooltips, -2, "matter");
                tooltips.add(Component.m_237115_("tooltip.garnevex.starmap.residential.happiness")
                        .m_130940_(ChatFormatting.DARK_AQUA));
            }
            case POWER_GENERATOR -> {
                stat(tooltips, 8, "energy");
                stat(tooltips, -2, "matter");
            }
            case MATTER_EXTRACTOR -> {
                stat(tooltips, 10, "matter");
                stat(tooltips, -6, "energy");
            }
            case SHIP_HANGAR -> stat(tooltips, 2, "fleet_spaces");
            case SCOUT_SHIP -> tooltips.add(Component.m_237115_("tooltip.garnevex.starmap.scout_info")
                    .m_130940_(ChatFormatting.DARK_AQUA));
            default -> {}
        }
        // defense platform energy upkeep
        if (kind == Buildable.DEFENSE_PLATFORM) stat(tooltips, -2, "energy");

        // The combat line appears if either value is positive and always shows both values.
        if (kind.attack() > 0 || kind.defence() > 0) {
            tooltips.add(Component.m_237110_("tooltip.garnevex.starmap.combat",
                    kind.attack(), kind.defence()).m_130940_(ChatFormatting.GOLD));
        }
        // what the object must be built on
        String needs = kind.ship
                ? (kind == Buildable.COLONIZER_SHIP ? "needs_colonizer"
                        : kind == Buildable.DESTROYER ? "needs_destroyer" : "needs_ship")
                : (kind == Buildable.BASE ? "needs_base_building" : "needs_building");
        // Colonizer and destroyer ships get their own requirement keys and other ships share a
        // generic one; among buildings only BASE differs, so a destroyer reads
        // tooltip.garnevex.starmap.needs_destroyer.
        tooltips.add(Component.m_237115_("tooltip.garnevex.starmap." + needs)
                .m_130940_(ChatFormatting.GRAY));

        // Integer division drops leftover ticks: a 2450-tick build is 122 seconds and shows as
        // 2:02.
        int seconds = kind.buildLength() / 20;
        tooltips.add(Component.m_237110_("tooltip.garnevex.starmap.build_time",
                String.format("%d:%02d", seconds / 60, seconds % 60))
                .m_130940_(ChatFormatting.GRAY));
    }

    /**
     * Positive amounts get a plus sign and green text, while zero and negative amounts get red
     * text with no sign added.
     */
    private static void stat(List<Component> tooltips, int amount, String name) {
        tooltips.add(Component.m_237113_((amount > 0 ? "+" : "") + amount + " ")
                .m_7220_(Component.m_237115_("tooltip.garnevex.starmap.stat." + name))
                .m_130940_(amount > 0 ? ChatFormatting.GREEN : ChatFormatting.RED));
    }
}
