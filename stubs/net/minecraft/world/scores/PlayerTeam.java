// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world.scores;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public class PlayerTeam {
    final Set<String> players = new LinkedHashSet<>();
    private final String name;
    private ChatFormatting color = ChatFormatting.RESET;
    private Component prefix = Component.literal("");

    public PlayerTeam(String name) { this.name = name; }

    public String getName() { return name; }

    public Set<String> getPlayers() { return players; }

    public ChatFormatting getColor() { return color; }

    /**
     * Unlike the game's setters, this does not notify the scoreboard of the change.
     */
    public void setColor(ChatFormatting c) { color = c; }

    public void setPlayerPrefix(Component p) { prefix = p; }
}
