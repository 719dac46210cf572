// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world.item.enchantment;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.entity.EquipmentSlot;

/** The slots an enchantment acts in and its effects by component. */
public record Enchantment(Set<EquipmentSlot> slots, Map<DataComponentType<?>, List<?>> effects) {
    /**
     * The game matches slot groups such as ANY or ARMOR, not single slots.
     */
    public boolean matchingSlot(EquipmentSlot slot) { return slots.contains(slot); }

    @SuppressWarnings("unchecked")
    public <T> List<T> getEffects(DataComponentType<List<T>> type) {
        return (List<T>) effects.getOrDefault(type, List.of());
    }
}
