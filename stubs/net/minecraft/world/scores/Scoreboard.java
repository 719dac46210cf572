// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Teams by name; a player name is on one team at most. */
public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new LinkedHashMap<>();
    private final Map<String, PlayerTeam> teamOf = new HashMap<>();

    /**
     * Returns the existing team when the name is taken; the game throws instead.
     */
    public PlayerTeam addPlayerTeam(String name) { return teams.computeIfAbsent(name, PlayerTeam::new); }

    public Collection<PlayerTeam> getPlayerTeams() { return teams.values(); }

    public PlayerTeam getPlayersTeam(String player) { return teamOf.get(player); }

    public boolean addPlayerToTeam(String player, PlayerTeam team) {
        PlayerTeam old = teamOf.put(player, team);
        if (old != null) old.players.remove(player);
        return team.players.add(player);
    }
}
