/*
 * Recognises the special fishing rod by a boolean flag in its custom data; other items, and rods
 * without the data or the flag, give false.
 */
package tellarix.bot.ai;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class OrbitalStrikeController {
    private OrbitalStrikeController() {}

    /** A fishing rod whose custom data holds {@code orbital} true. */
    public static boolean isOrbitalRod(ItemStack stack) {
        CompoundTag tag = stack.is(Items.FISHING_ROD) ? stack.get(DataComponents.CUSTOM_DATA) : null;
        return tag != null && tag.getBooleanOr("orbital", false);
    }
}
