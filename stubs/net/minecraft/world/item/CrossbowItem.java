// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;

public final class CrossbowItem {
    public static boolean isCharged(ItemStack stack) {
        // The game checks for non-empty charged projectiles, not Boolean.TRUE.
        return Boolean.TRUE.equals(stack.get(DataComponents.CHARGED_PROJECTILES));
    }
}
