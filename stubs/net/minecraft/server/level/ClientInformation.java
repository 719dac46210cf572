// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.server.level;

public record ClientInformation(String language) {
    public static ClientInformation createDefault() { return new ClientInformation("en_us"); }
}
