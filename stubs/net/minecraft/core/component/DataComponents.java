// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.core.component;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.component.BlocksAttacks;
import net.minecraft.world.item.component.InstrumentComponent;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    public static final DataComponentType<BlocksAttacks> BLOCKS_ATTACKS = new DataComponentType<>("blocks_attacks");
    public static final DataComponentType<InstrumentComponent> INSTRUMENT = new DataComponentType<>("instrument");
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = new DataComponentType<>("enchantments");
    public static final DataComponentType<Boolean> PIERCING_WEAPON = new DataComponentType<>("piercing_weapon");
    public static final DataComponentType<Boolean> CHARGED_PROJECTILES = new DataComponentType<>("charged_projectiles");
    /**
     * Minecraft holds custom data as a CustomData wrapper around its tag; here it is the
     * CompoundTag itself.
     */
    public static final DataComponentType<CompoundTag> CUSTOM_DATA = new DataComponentType<>("custom_data");
}
