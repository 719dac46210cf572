// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world.item.component;

import net.minecraft.core.Holder;

public record InstrumentComponent(Holder<String> instrument) {}
