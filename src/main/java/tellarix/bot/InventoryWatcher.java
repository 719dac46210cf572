/*
 * Caches each player's main-slot stacks and a map from item to its lowest slot. The cache is keyed
 * weakly by player and rebuilt only when the inventory's change counter moves. Every lookup goes
 * through index first, so it reflects the counter's current value.
 */
package tellarix.bot;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Per player, an index of the main inventory (slots 0-35), rebuilt when the inventory changes. */
public final class InventoryWatcher {
    private static final class Index {
        /**
         * The counter value the index was last built at; -1 until the first build.
         */
        int changes = -1;
        final ItemStack[] stacks = new ItemStack[36];
        final Map<Item, Integer> first = new HashMap<>();
    }

    /**
     * Weak keys let entries for players that are gone be collected.
     */
    private static final Map<Player, Index> INDEX = new WeakHashMap<>();

    private InventoryWatcher() {}

    private static Index index(Player p) {
        Inventory inv = p.getInventory();
        Index ix = INDEX.computeIfAbsent(p, k -> new Index());
        if (ix.changes != inv.getTimesChanged()) {
            ix.changes = inv.getTimesChanged();
            ix.first.clear();
            // The scan runs from 35 down, so a lower slot overwrites a higher one. For example, an
            // item in slots 3 and 10 ends as 3.
            for (int i = 35; i >= 0; i--) {
                ix.stacks[i] = inv.getItem(i);
                if (!ix.stacks[i].isEmpty()) ix.first.put(ix.stacks[i].getItem(), i);
            }
        }
        return ix;
    }

    /** The lowest main slot holding the item, or -1. */
    public static int find(Player p, Item item) {
        return index(p).first.getOrDefault(item, -1);
    }

    /** The lowest main slot holding an item of the tag, or -1. */
    public static int find(Player p, TagKey<Item> tag) {
        ItemStack[] stacks = index(p).stacks;
        // Scans the cached stacks from low to high, so the first match is the lowest slot.
        for (int i = 0; i < stacks.length; i++) if (stacks[i].is(tag)) return i;
        return -1;
    }

    /** Whether a main slot holds a stack with the component, other than {@code exceptItem}. */
    public static boolean holdsWith(Player p, DataComponentType<?> type, Item exceptItem) {
        // For example, with exceptItem a shield, a shield in the inventory does not count but any
        // other stack with the component does.
        for (ItemStack s : index(p).stacks) if (s.has(type) && !s.is(exceptItem)) return true;
        return false;
    }

    public static void onServerStopping(MinecraftServer server) {
        // Dropped at server stop, so a new start builds every index afresh.
        INDEX.clear();
    }
}
