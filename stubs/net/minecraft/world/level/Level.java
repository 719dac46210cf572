// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;

/** A flat level: the ground is at y 0 everywhere. */
public abstract class Level {
    protected long gameTime;

    public long getGameTime() { return gameTime; }

    public abstract List<? extends Player> players();

    /**
     * Type, x and z are ignored; the game reads the chunk's heightmap.
     */
    public int getHeight(Heightmap.Types type, int x, int z) { return 0; }
}
