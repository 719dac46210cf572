// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.tags.TagKey;

/** A count of an item with its own copy of the item's components. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
        this.components = new HashMap<>(item.components);
    }

    public boolean isEmpty() { return item == Items.AIR || count <= 0; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public boolean is(Item i) { return getItem() == i; }

    public boolean is(TagKey<Item> tag) { return getItem().tags.contains(tag); }

    public boolean has(DataComponentType<?> type) { return !isEmpty() && components.containsKey(type); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return isEmpty() ? null : (T) components.get(type); }

    public <T> T getOrDefault(DataComponentType<T> type, T or) {
        T v = get(type);
        return v == null ? or : v;
    }

    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }

    public ItemStack copy() {
        // The game returns EMPTY when copying an empty stack; this builds a fresh stack.
        ItemStack c = new ItemStack(item, count);
        c.components.putAll(components);
        return c;
    }

    @Override
    public String toString() { return isEmpty() ? "air" : count + " " + item; }
}
