// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.resources;

public record Identifier(String getNamespace, String getPath) {
    public static Identifier withDefaultNamespace(String path) { return new Identifier("minecraft", path); }

    /**
     * Unlike Minecraft's, this parse never rejects invalid characters.
     */
    public static Identifier parse(String id) {
        int c = id.indexOf(':');
        return c < 0 ? withDefaultNamespace(id) : new Identifier(id.substring(0, c), id.substring(c + 1));
    }

    @Override
    public String toString() { return getNamespace + ":" + getPath; }
}
