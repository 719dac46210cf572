package tellarix.kit;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import tellarix.TellaRix;

/** Kits are {@code kits/KIT.txt} files of {@code SLOT ITEM COUNT} lines. */
public final class KitManager {
    private KitManager() {}

    private static String file(String kit) {
        return "kits/" + kit + ".txt";
    }

    /** Whether the kit's file stays inside {@code kits/}. */
    private static boolean inKits(String kit) {
        return Path.of(file(kit)).normalize().startsWith("kits");
    }

    /** Puts the kit into the player's inventory, every other slot emptied; false when the kit file is not there. */
    public static boolean give(MinecraftServer server, ServerPlayer sp, String kit) {
        if (!inKits(kit) || !Files.exists(TellaRix.file(server, file(kit)))) return false;
        ItemStack[] stacks = new ItemStack[sp.getInventory().getContainerSize()];
        for (String line : TellaRix.lines(server, file(kit))) {
            String[] a = line.trim().split("\\s+");
            try {
                Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(a[1]));
                if (item != null) stacks[Integer.parseInt(a[0])] = new ItemStack(item, Integer.parseInt(a[2]));
            } catch (RuntimeException e) {
                TellaRix.LOGGER.warn("Kit {}: skipped line '{}'", kit, line);
            }
        }
        Inventory inv = sp.getInventory();
        for (int i = 0; i < stacks.length; i++) inv.setItem(i, stacks[i] == null ? ItemStack.EMPTY : stacks[i]);
        return true;
    }

    /** Writes the player's inventory as the kit; false when the name leads out of {@code kits/}. */
    public static boolean save(MinecraftServer server, ServerPlayer sp, String kit) {
        if (!inKits(kit)) return false;
        Inventory inv = sp.getInventory();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack s = inv.getItem(i);
            if (!s.isEmpty()) lines.add(i + " " + BuiltInRegistries.ITEM.getKey(s.getItem()) + " " + s.getCount());
        }
        TellaRix.write(server, file(kit), lines);
        return true;
    }
}
