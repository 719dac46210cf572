package tellarix.bot.ai;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import tellarix.EffectiveSettings;
import tellarix.bot.InventoryWatcher;
import tellarix.perf.CacheVerify;
import tellarix.util.InventoryUtils;

/**
 * Picks the weapon the bot fights with and selects its hotbar slot.
 */
public final class WeaponSelector {

    /**
     * Distance above which ranged weapons are tried; the test is strict, so at exactly 7.0 the bot
     * stays on melee.
     */
    public static final double RANGE_SWITCH = 7.0;

    /** Weapon categories a stack can fall into. */
    public enum WeaponType { SWORD, AXE, BOW, CROSSBOW, MACE, OTHER, EMPTY }

    private final ServerPlayer bot;

    public WeaponSelector(ServerPlayer bot) {
        this.bot = bot;
    }

    /**
     * Select a weapon for fighting {@code target} and hold it in the selected slot. Beyond
     * {@link #RANGE_SWITCH} a bow or crossbow is used when bows are enabled and ammunition (or a
     * charged crossbow) is there; otherwise sword, then axe, then a melee weapon pulled from the
     * inventory, then a mace, then an empty hotbar slot.
     */
    public WeaponType selectWeapon(LivingEntity target, double dist, boolean effectivelyBlocking) {
        Inventory inv = bot.getInventory();
        if (dist > RANGE_SWITCH && new EffectiveSettings(bot.getScoreboardName()).useBows()) {
            // Checked once and reused by the crossbow branch, so with no arrows only an already
            // charged crossbow is taken.
            boolean arrows = hasArrows();
            if (arrows) {
                int bowSlot = bestInHotbar(WeaponType.BOW);
                if (bowSlot >= 0) {
                    InventoryUtils.select(inv, bowSlot);
                    return WeaponType.BOW;
                }
            }
            int xbowSlot = bestInHotbar(WeaponType.CROSSBOW);
            // Checking only the chosen slot is enough: charged crossbows score 2 against 1, so if
            // any hotbar crossbow is charged the chosen one is.
            if (xbowSlot >= 0 && (arrows || CrossbowItem.isCharged(inv.getItem(xbowSlot)))) {
                InventoryUtils.select(inv, xbowSlot);
                return WeaponType.CROSSBOW;
            }
        }

        int swordSlot = -2; // -2: the hotbar has not been searched for a sword yet
        if (effectivelyBlocking) {
            swordSlot = bestInHotbar(WeaponType.SWORD);
            // A sword still wins here. The axe is searched and returned only when the hotbar holds
            // no sword, and swordSlot keeps the result so the sword search below is not repeated.
            int axeSlotB = swordSlot < 0 ? bestInHotbar(WeaponType.AXE) : -1;
            if (axeSlotB >= 0 && swordSlot < 0) {
                InventoryUtils.select(inv, axeSlotB);
                return WeaponType.AXE;
            }
        }
        if (swordSlot == -2) swordSlot = bestInHotbar(WeaponType.SWORD);
        if (swordSlot >= 0) {
            InventoryUtils.select(inv, swordSlot);
            return WeaponType.SWORD;
        }
        int axeSlot = bestInHotbar(WeaponType.AXE);
        if (axeSlot >= 0) {
            InventoryUtils.select(inv, axeSlot);
            return WeaponType.AXE;
        }

        // Reached only with no sword or axe in the hotbar. A negative result means nothing was
        // pulled; otherwise the type is read from the stack now in that hotbar slot.
        int pulled = pullBestMeleeFromInventory();
        if (pulled >= 0) {
            InventoryUtils.select(inv, pulled);
            return getType(inv.getItem(pulled));
        }

        // A mace ranks below a sword or axe still sitting in the main inventory.
        int maceSlot = bestInHotbar(WeaponType.MACE);
        if (maceSlot >= 0) {
            InventoryUtils.select(inv, maceSlot);
            return WeaponType.MACE;
        }
        // With no weapon at all, an empty hotbar slot gives a bare hand. With a full hotbar the
        // selection is left as it was and OTHER is returned.
        for (int i = 0; i < 9; i++) {
            if (inv.getItem(i).isEmpty()) {
                InventoryUtils.select(inv, i);
                return WeaponType.EMPTY;
            }
        }
        return WeaponType.OTHER;
    }

    /** If a crossbow is in the hotbar, select it and report {@code true}; does not alter inventory. */
    public boolean selectCrossbowIfAvailable() {
        int slot = bestInHotbar(WeaponType.CROSSBOW);
        if (slot >= 0) {
            InventoryUtils.select(bot.getInventory(), slot);
            return true;
        }
        return false;
    }

    /** The weapon type of the stack currently in the main hand. */
    public WeaponType currentType() {
        return getType(bot.getMainHandItem());
    }

    /** Classify a stack by its item and tags, independent of where it sits in the inventory. */
    public static WeaponType getType(ItemStack stack) {
        if (stack.isEmpty()) {
            return WeaponType.EMPTY;
        }
        // Bow, crossbow and mace are matched by item before the sword and axe tags are checked.
        if (stack.is(Items.BOW)) {
            return WeaponType.BOW;
        }
        if (stack.is(Items.CROSSBOW)) {
            return WeaponType.CROSSBOW;
        }
        if (stack.is(Items.MACE)) {
            return WeaponType.MACE;
        }
        if (stack.is(ItemTags.SWORDS)) {
            return WeaponType.SWORD;
        }
        if (stack.is(ItemTags.AXES)) {
            return WeaponType.AXE;
        }
        return WeaponType.OTHER;
    }

    private boolean hasArrows() {
        if (InventoryWatcher.find(bot, ItemTags.ARROWS) >= 0) {
            return true;
        }
        // Slot 40 is the offhand; an arrow stack held there also counts.
        return bot.getInventory().getItem(40).is(ItemTags.ARROWS);
    }

    /** Find the best sword or axe in the main inventory (outside the hotbar) and move it into the hotbar. */
    private int pullBestMeleeFromInventory() {
        Inventory inv = bot.getInventory();
        int best = -1;
        // Starting at 0 with a strict comparison means a weapon scoring 0 or less is never pulled,
        // and among equal scores the lowest slot wins.
        double bestScore = 0;
        // Slots 9 to 35 are the main inventory above the hotbar.
        for (int i = 9; i < 36; i++) {
            ItemStack st = inv.getItem(i);
            WeaponType t = getType(st);
            if (t == WeaponType.SWORD || t == WeaponType.AXE) {
                double s = ItemEvaluator.scoreWeapon(st);
                if (s > bestScore) {
                    bestScore = s;
                    best = i;
                }
            }
        }
        if (best < 0) {
            return -1;
        }
        return InventoryUtils.moveToHotbarSafe(inv, best);
    }

    /**
     * Best hotbar slot holding the wanted type, or -1. A lone match is returned without scoring;
     * ties keep the lower slot since only a strictly higher score replaces the best.
     */
    private int bestInHotbar(WeaponType wanted) {
        Inventory inv = bot.getInventory();
        int best = -1;
        double bestScore = -1;
        int first = -1; // the lowest matching slot, kept without scoring: the answer when only one matches
        for (int i = 0; i < 9; i++) {
            ItemStack st = inv.getItem(i);
            if (getType(st) != wanted) {
                continue;
            }
            if (first < 0) {
                // The first match only seeds the comparison.
                first = i;
            } else {
                // Later match: score it, scoring the first only when it must become the seed.
                if (best < 0) {
                    bestScore = scoreFor(inv.getItem(first), wanted);
                    best = first;
                }
                double s = scoreFor(st, wanted);
                if (s > bestScore) {
                    bestScore = s;
                    best = i;
                }
            }
        }
        int found = best >= 0 ? best : first;
        // With verification on, the full scan runs as well and a differing answer is reported.
        if (CacheVerify.ON) {
            CacheVerify.check("bestInHotbar", found == bestInHotbarScoringAll(wanted));
        }
        return found;
    }

    /**
     * Reference for {@link #bestInHotbar} - scores every matching slot - kept for verification.
     */
    private int bestInHotbarScoringAll(WeaponType wanted) {
        Inventory inv = bot.getInventory();
        int best = -1;
        double bestScore = -1;
        for (int i = 0; i < 9; i++) {
            ItemStack st = inv.getItem(i);
            if (getType(st) != wanted) {
                continue;
            }
            double s = scoreFor(st, wanted);
            if (s > bestScore) {
                bestScore = s;
                best = i;
            }
        }
        return best;
    }

    private static double scoreFor(ItemStack st, WeaponType wanted) {
        // Charged crossbows outrank uncharged ones; every bow scores the same, so the lowest bow
        // slot wins.
        if (wanted == WeaponType.CROSSBOW) {
            return CrossbowItem.isCharged(st) ? 2 : 1;
        }
        if (wanted == WeaponType.BOW) {
            return 1;
        }
        return wanted == WeaponType.MACE ? ItemEvaluator.scoreMace(st) : ItemEvaluator.scoreWeapon(st);
    }
}
