// Stand-in for the Minecraft host (stubs/), not the game: only what TellaRix calls.
package net.minecraft.world.item.enchantment;

import java.util.List;

import net.minecraft.core.component.DataComponentType;

public final class EnchantmentEffectComponents {
    public static final DataComponentType<List<Object>> TICK = new DataComponentType<>("tick");
}
