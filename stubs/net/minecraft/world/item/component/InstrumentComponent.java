// Stand-in for the Minecraft host (stubs/), not the game: only what TellaRix calls.
package net.minecraft.world.item.component;

import net.minecraft.core.Holder;

public record InstrumentComponent(Holder<String> instrument) {}
