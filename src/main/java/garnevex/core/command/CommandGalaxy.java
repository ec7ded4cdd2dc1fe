/*
 * Reports a summary of the server galaxy for garnevex galaxy info: its seed, its quadrant, star
 * and planet counts, and the number of travel events. When the source is a player it also reports
 * that player's homeworld. With no galaxy it sends an error and returns 0.
 */
package garnevex.core.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import garnevex.common.starmap.Galaxy;
import garnevex.common.starmap.GalaxyServer;
import garnevex.common.starmap.Planet;
import garnevex.common.starmap.Quadrant;
import garnevex.common.starmap.Star;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandGalaxy
{
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher)
    {
        dispatcher.register(Commands.m_82127_("garnevex")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("galaxy")
                        .then(Commands.m_82127_("info").executes(CommandGalaxy::info))));
    }

    private static int info(CommandContext<CommandSourceStack> c)
    {
        Galaxy galaxy = GalaxyServer.getGalaxy();
        if (galaxy == null)
        {
            c.getSource().m_81352_(Component.m_237113_("No galaxy"));
            return 0;
        }
        // Planets are totalled by walking every star of every quadrant, while the star count is
        // taken straight from the galaxy.
        int planets = 0;
        for (Quadrant q : galaxy.getQuadrants())
        {
            for (Star s : q.getStars())
            {
                planets += s.getPlanets().size();
            }
        }
        // The running total is copied to a final local because the feedback supplier can only
        // capture effectively final variables.
        int finalPlanets = planets;
        c.getSource().m_288197_(() -> Component.m_237113_(
                "Galaxy seed " + galaxy.getSeed() + ": " +
                galaxy.getQuadrants().size() + " quadrants, " +
                galaxy.getStarCount() + " stars, " +
                finalPlanets + " planets, " +
                galaxy.getTravelEvents().size() + " ships travelling"), false);

        // Sources that are not a ServerPlayer get only the galaxy line.
        if (c.getSource().m_81373_() instanceof ServerPlayer player)
        {
            // A null homeworld is reported as No homeworld rather than failing the command.
            Planet home = GalaxyServer.getHomeworld(player.m_20148_());
            c.getSource().m_288197_(() -> Component.m_237113_(home == null ? "No homeworld" :
                    "Homeworld: " + home.getSpaceBodyName() +
                    " (star " + home.getStar().getSpaceBodyName() +
                    ", quadrant " + home.getStar().getQuadrant().getSpaceBodyName() +
                    ", type " + home.getType() +
                    ", " + home.getBuildingSpaces() + " building / " + home.getFleetSpaces() + " fleet spaces)"), false);
        }
        // Returns 1 whether or not a homeworld line was sent.
        return 1;
    }
}
