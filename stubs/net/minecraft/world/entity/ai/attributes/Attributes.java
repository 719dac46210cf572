// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute ARMOR_TOUGHNESS = new Attribute();

    public static final class Attribute {}
}
