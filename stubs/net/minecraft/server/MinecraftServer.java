// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.scores.Scoreboard;

/** One level, its players, the scoreboard and the world folder; no network, no world generation. */
public class MinecraftServer {
    private final Path worldFolder;
    private final String version;
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final PlayerList playerList = new PlayerList();
    private final Scoreboard scoreboard = new Scoreboard();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final ServerLevel overworld;
    private int tickCount;

    public MinecraftServer(Path worldFolder, String version) {
        this.worldFolder = worldFolder;
        this.version = version;
        // Only the enchantment registry exists, and it is empty, unlike Minecraft's filled
        // registries.
        registryAccess.registries.put(Registries.ENCHANTMENT, new Registry<>());
        overworld = new ServerLevel(this);
    }

    public Path getWorldPath(LevelResource r) { return worldFolder.resolve(r.id()).normalize(); }

    public String getServerVersion() { return version; }

    public RegistryAccess registryAccess() { return registryAccess; }

    public ServerLevel overworld() { return overworld; }

    public PlayerList getPlayerList() { return playerList; }

    public Scoreboard getScoreboard() { return scoreboard; }

    public ServerAdvancementManager getAdvancements() { return advancements; }

    public int getTickCount() { return tickCount; }

    /** One server tick; the loader's end-of-tick event follows it. */
    public void tickServer() {
        // Minecraft's tickServer takes a time-left supplier and ticks every level; this ticks the
        // overworld only.
        tickCount++;
        overworld.tick();
    }
}
