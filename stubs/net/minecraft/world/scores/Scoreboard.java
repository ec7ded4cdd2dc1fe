// Stand-in for Minecraft (net.minecraft): a level's teams and who is on each (players by name, other entities by UUID).
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> members = new HashMap<>();

    /** getPlayerTeam: the team of that name, or null */
    public PlayerTeam m_83489_(String name) {
        return teams.get(name);
    }

    /** addPlayerTeam: a new team of that name */
    public PlayerTeam m_83492_(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        PlayerTeam team = new PlayerTeam(name);
        teams.put(name, team);
        return team;
    }

    /** addPlayerToTeam: moves the member to the team */
    public boolean m_6546_(String member, PlayerTeam team) {
        members.put(member, team);
        return true;
    }

    /** getPlayersTeam: the member's team, or null */
    public PlayerTeam m_83500_(String member) {
        return members.get(member);
    }
}
