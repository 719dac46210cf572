// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    /** Filled by each {@link Item} as {@code Items} creates it. */
    public static final Registry<Item> ITEM = new Registry<>();

    static {
        try {
            Class.forName("net.minecraft.world.item.Items");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
