// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world.item.component;

public record BlocksAttacks(int blockDelayTicks) {}
