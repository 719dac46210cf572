package tellarix.kit;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** A splash potion that carries a kit name in its custom data. */
public final class KitPotion {
    private static final String KEY = "tellarix_kit";

    private KitPotion() {}

    /** The kit name of a kit potion, else null. */
    public static String getKitName(ItemStack stack) {
        CompoundTag tag = stack.is(Items.SPLASH_POTION) ? stack.get(DataComponents.CUSTOM_DATA) : null;
        return tag == null ? null : tag.getStringOr(KEY, null);
    }

    public static ItemStack create(String kit) {
        ItemStack potion = new ItemStack(Items.SPLASH_POTION);
        CompoundTag tag = new CompoundTag();
        tag.putString(KEY, kit);
        potion.set(DataComponents.CUSTOM_DATA, tag);
        return potion;
    }
}
