// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world.entity;

/** Each slot with its inventory slot; the main hand is the selected hotbar slot. */
public enum EquipmentSlot {
    /**
     * Minecraft also has BODY and SADDLE slots.
     */
    MAINHAND(-1), OFFHAND(40), FEET(36), LEGS(37), CHEST(38), HEAD(39);

    public final int inventorySlot;

    EquipmentSlot(int inventorySlot) { this.inventorySlot = inventorySlot; }
}
