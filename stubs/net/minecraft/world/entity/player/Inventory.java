// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

/** 41 slots: 0-8 hotbar, 9-35 main, 36-39 armour (feet to head), 40 offhand; every set counts a change. */
public class Inventory {
    private final ItemStack[] items = new ItemStack[41];
    private int selected, timesChanged;

    public Inventory() { Arrays.fill(items, ItemStack.EMPTY); }

    public int getContainerSize() { return items.length; }

    public ItemStack getItem(int slot) { return items[slot]; }

    public void setItem(int slot, ItemStack s) {
        items[slot] = s;
        timesChanged++;
    }

    public int getSelectedSlot() { return selected; }

    /** A hotbar slot, 0-8; another slot is refused, as the game refuses it. */
    public void setSelectedSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Invalid selected slot " + slot);
        selected = slot;
    }

    public ItemStack getSelectedItem() { return items[selected]; }

    public int getTimesChanged() { return timesChanged; }

    /** Into the first empty main slot; lost when there is none. */
    public void placeItemBackInInventory(ItemStack s) {
        // The game first merges into matching stacks and drops what is left at the player; this
        // never merges.
        for (int i = 0; i < 36; i++) {
            if (items[i].isEmpty()) {
                setItem(i, s);
                return;
            }
        }
    }
}
