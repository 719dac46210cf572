// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> getPlayers() { return players; }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) if (p.getScoreboardName().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** Joins the player to the server and its level. */
    public void placeNewPlayer(ServerPlayer p) {
        // Minecraft's also takes the connection and broadcasts a join message; here it only adds
        // to both lists.
        players.add(p);
        p.level().players().add(p);
    }

    /** The player leaves: out of the server and its level, and removed. */
    public void remove(ServerPlayer p) {
        players.remove(p);
        p.level().players().remove(p);
        p.discard();
    }

    public void broadcastSystemMessage(Component text, boolean actionBar) {
        for (ServerPlayer p : List.copyOf(players)) p.sendSystemMessage(text, actionBar);
    }
}
