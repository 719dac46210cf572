// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.network.chat;

public record Component(String getString) {
    public static Component literal(String text) { return new Component(text); }
}
