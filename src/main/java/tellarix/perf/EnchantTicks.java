package tellarix.perf;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Fast check for whether an entity's equipment holds any enchantment with a {@code TICK} effect in a
 * matching slot. The set of such enchantments is read from the registry once per server instance and
 * grouped by slot; when the registry cannot be read, the check always answers true.
 */
public final class EnchantTicks {
    /** The server whose tick-effect enchantments this cache describes, or null before first sight. */
    private static MinecraftServer knownFor;
    /** All enchantments with a TICK entity effect. */
    private static List<Holder<Enchantment>> tickers = List.of();
    /** Per slot: the tickers matching it, or null when none match. */
    private static List<Holder<Enchantment>>[] bySlot;
    private static final EquipmentSlot[] SLOTS = EquipmentSlot.values();
    /** Registry could not be read: always report the full path as needed. */
    private static boolean unknown = true;

    private EnchantTicks() {}

    /**
     * Whether {@code entity} may carry an enchantment with a {@code TICK} effect in a matching slot:
     * false only when none does. Cached per server instance.
     */
    public static boolean needed(ServerLevel level, LivingEntity entity) {
        // The server is compared by identity, so a new server instance rebuilds the cache even if
        // its registry is the same.
        MinecraftServer server = level.getServer();
        if (server != knownFor) {
            try {
                tickers = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).listElements()
                        .filter(e -> !e.value().getEffects(EnchantmentEffectComponents.TICK).isEmpty())
                        .<Holder<Enchantment>>map(e -> e).toList();
                @SuppressWarnings("unchecked") List<Holder<Enchantment>>[] per = new List[SLOTS.length];
                for (EquipmentSlot slot : SLOTS) {
                    List<Holder<Enchantment>> here = new ArrayList<>();
                    for (Holder<Enchantment> e : tickers) if (e.value().matchingSlot(slot)) here.add(e);
                    // Null marks a slot no ticker matches, so the check loop skips that slot
                    // without reading its item.
                    per[slot.ordinal()] = here.isEmpty() ? null : here;
                }
                // bySlot is replaced only after it is fully built. If the read fails, the old
                // array stays, but unknown keeps it from being used.
                bySlot = per;
                unknown = false;
            } catch (RuntimeException ignored) {
                unknown = true;
            }
            // This is set even after a failure, so a failed read is not retried for the same
            // server, and needed keeps answering true until the server changes.
            knownFor = server;
        }
        if (unknown) return true; // safe default: run the full call
        if (tickers.isEmpty()) return false; // no enchantment has a TICK effect

        List<Holder<Enchantment>>[] per = bySlot;
        for (EquipmentSlot slot : SLOTS) {
            List<Holder<Enchantment>> here = per[slot.ordinal()];
            if (here == null) continue;
            ItemStack stack = entity.getItemBySlot(slot);
            if (stack.isEmpty()) continue;
            ItemEnchantments ench = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
            if (ench.isEmpty()) continue;
            // Any level above zero means the enchantment is present. One hit in any slot is
            // enough.
            for (int i = 0, n = here.size(); i < n; i++) if (ench.getLevel(here.get(i)) > 0) return true;
        }
        // Only false answers are verified. A true result from the slow walk means the cache
        // skipped an enchantment it should have found.
        if (CacheVerify.ON) CacheVerify.check("enchantTickSkip", !anyTickEffectTheLongWay(entity));
        return false;
    }

    /** Uncached reference check: walks every enchantment on every equipped item. */
    private static boolean anyTickEffectTheLongWay(LivingEntity entity) {
        for (EquipmentSlot slot : SLOTS) {
            ItemStack stack = entity.getItemBySlot(slot);
            if (stack.isEmpty()) continue;
            ItemEnchantments ench = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
            for (Object2IntMap.Entry<Holder<Enchantment>> e : ench.entrySet()) {
                Enchantment en = e.getKey().value();
                if (en.matchingSlot(slot) && !en.getEffects(EnchantmentEffectComponents.TICK).isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }
}
