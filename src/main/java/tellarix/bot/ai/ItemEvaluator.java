/*
 * Turns a weapon stack into a number for comparison: attack damage plus a sharpness bonus, and for
 * maces one point per level of density and breach.
 */
package tellarix.bot.ai;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/** Scores weapons by damage and enchantments. */
public final class ItemEvaluator {
    private ItemEvaluator() {}

    /** Attack damage, plus 0.5 a sharpness level and 0.5 when sharpened. */
    public static double scoreWeapon(ItemStack stack) {
        int sharpness = enchantLevel(stack, "sharpness");
        // For example, damage 7 with sharpness 3 gives 7 + 1.5 + 0.5 = 9, and with no sharpness it
        // gives 7.
        return stack.getItem().getAttackDamage() + (sharpness > 0 ? 0.5 * sharpness + 0.5 : 0);
    }

    public static double scoreMace(ItemStack stack) {
        // For example, density 2 and breach 1 add 3 to the weapon score.
        return scoreWeapon(stack) + enchantLevel(stack, "density") + enchantLevel(stack, "breach");
    }

    /** The level of the enchantment whose key path is {@code path}, else 0. */
    public static int enchantLevel(ItemStack stack, String path) {
        for (Object2IntMap.Entry<Holder<Enchantment>> e
                : stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).entrySet()) {
            // Only the key path is compared, so the namespace is ignored and the first match wins.
            // A holder with no key never matches.
            if (e.getKey().unwrapKey().filter(k -> k.identifier().getPath().equals(path)).isPresent()) return e.getIntValue();
        }
        return 0;
    }
}
