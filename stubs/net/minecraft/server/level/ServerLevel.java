// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server) { this.server = server; }

    public MinecraftServer getServer() { return server; }

    public RegistryAccess registryAccess() { return server.registryAccess(); }

    @Override
    public List<ServerPlayer> players() { return players; }

    /** Particles to every player of the level. */
    public void sendParticles(ParticleOptions o, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        for (ServerPlayer p : List.copyOf(players)) sendParticles(p, o, false, false, x, y, z, count, dx, dy, dz, speed);
    }

    public void sendParticles(ServerPlayer to, ParticleOptions o, boolean force, boolean always,
            double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Position and flags are ignored, so every player gets it; Minecraft sends only to players
        // near the point.
        to.receive("(particle " + o + ")");
    }

    /** One game tick: time moves on and every living player ticks. */
    public void tick() {
        gameTime++;
        for (ServerPlayer p : List.copyOf(players)) if (p.isAlive()) p.tick();
    }
}
