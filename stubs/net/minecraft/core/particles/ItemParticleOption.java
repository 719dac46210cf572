// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.core.particles;

import net.minecraft.world.item.Item;

public record ItemParticleOption(ParticleType<ItemParticleOption> type, Item item) implements ParticleOptions {
    @Override
    public String toString() { return type + " " + item; }
}
