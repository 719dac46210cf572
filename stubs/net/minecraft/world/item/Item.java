// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;

/** An item kind: its damage and attack speed in hand, armour where worn, tags and default components. */
public class Item {
    final String path;
    final Set<TagKey<Item>> tags = new HashSet<>();
    final Map<DataComponentType<?>, Object> components = new HashMap<>();
    /**
     * These are plain fields here; the game keeps damage, speed, armour and toughness as
     * attribute-modifier components.
     */
    float attackDamage = 1, attackSpeed = 4, toughness;
    int armor;
    EquipmentSlot slot;

    public Item(String path) {
        this.path = path;
        // Registers itself on construction, which the game's Item constructor does not do.
        BuiltInRegistries.ITEM.register(path, this);
    }

    Item weapon(float damage, float speed, TagKey<Item> tag) {
        attackDamage = damage;
        attackSpeed = speed;
        if (tag != null) tags.add(tag);
        return this;
    }

    Item armor(EquipmentSlot slot, int armor, float toughness) {
        this.slot = slot;
        this.armor = armor;
        this.toughness = toughness;
        return this;
    }

    <T> Item with(DataComponentType<T> type, T value) {
        components.put(type, value);
        return this;
    }

    public float getAttackDamage() { return attackDamage; }

    public float getAttackSpeed() { return attackSpeed; }

    public int getArmor() { return armor; }

    public float getToughness() { return toughness; }

    /** The armour slot this item is worn in, or null. */
    public EquipmentSlot getEquipmentSlot() { return slot; }

    @Override
    public String toString() { return path; }
}
