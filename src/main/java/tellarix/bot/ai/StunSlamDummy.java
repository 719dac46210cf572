/*
 * Groups maces and any stack carrying the piercing-weapon component into one weapon class.
 */
package tellarix.bot.ai;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class StunSlamDummy {
    private StunSlamDummy() {}

    /** A mace, or a stack with {@code PIERCING_WEAPON}. */
    public static boolean isMaceOrSpear(ItemStack stack) {
        return stack.is(Items.MACE) || stack.has(DataComponents.PIERCING_WEAPON);
    }
}
