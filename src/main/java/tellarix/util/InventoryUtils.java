package tellarix.util;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public final class InventoryUtils {
    private InventoryUtils() {}

    public static void select(Inventory inv, int slot) {
        inv.setSelectedSlot(slot);
    }

    /** Moves the stack into an empty hotbar slot, else swaps it with the selected one; the hotbar slot, or -1 for an empty stack. */
    public static int moveToHotbarSafe(Inventory inv, int from) {
        if (inv.getItem(from).isEmpty()) return -1;
        int to = inv.getSelectedSlot();
        for (int i = 8; i >= 0; i--) if (inv.getItem(i).isEmpty()) to = i;
        ItemStack there = inv.getItem(to);
        inv.setItem(to, inv.getItem(from));
        inv.setItem(from, there);
        return to;
    }
}
