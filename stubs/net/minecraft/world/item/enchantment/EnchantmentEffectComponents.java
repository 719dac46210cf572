// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world.item.enchantment;

import java.util.List;

import net.minecraft.core.component.DataComponentType;

public final class EnchantmentEffectComponents {
    public static final DataComponentType<List<Object>> TICK = new DataComponentType<>("tick");
}
