// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** Ticks left per item; an item on cooldown is not used. */
public class ItemCooldowns {
    /**
     * Keyed by item here; the game keys cooldowns by cooldown group.
     */
    private final Map<Item, Integer> left = new HashMap<>();

    public boolean isOnCooldown(ItemStack stack) { return left.containsKey(stack.getItem()); }

    public void addCooldown(ItemStack stack, int ticks) { left.put(stack.getItem(), ticks); }

    public void tick() {
        left.replaceAll((i, t) -> t - 1);
        left.values().removeIf(t -> t <= 0);
    }
}
