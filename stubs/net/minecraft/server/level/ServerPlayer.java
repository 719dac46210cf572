// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;

/** A player on the server; what it is sent is printed as {@code [to NAME] text} and kept in {@link #received}. */
public class ServerPlayer extends Player {
    public final List<String> received = new ArrayList<>();
    private final PlayerAdvancements advancements = new PlayerAdvancements();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, ClientInformation info) {
        // The server and client information are dropped here; Minecraft's player keeps both, such
        // as the chosen language.
        super(level, profile);
    }

    @Override
    public ServerLevel level() { return (ServerLevel) super.level(); }

    public PlayerAdvancements getAdvancements() { return advancements; }

    public void sendSystemMessage(Component text) { sendSystemMessage(text, false); }

    public void sendSystemMessage(Component text, boolean actionBar) {
        receive((actionBar ? "(action bar) " : "") + text.getString());
    }

    public void receive(String line) {
        received.add(line);
        System.out.println("[to " + getScoreboardName() + "] " + line);
    }
}
