// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world.item.enchantment;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;

public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    private final Object2IntOpenHashMap<Holder<Enchantment>> levels;

    public ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
        // The game rejects levels outside 0 to 255 here; this keeps any int.
        this.levels = new Object2IntOpenHashMap<>(levels);
    }

    public boolean isEmpty() { return levels.isEmpty(); }

    public int getLevel(Holder<Enchantment> e) { return levels.getInt(e); }

    public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() { return levels.object2IntEntrySet(); }
}
