// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.server;

/** Advancements belong to the host: listening is a flag. */
public class PlayerAdvancements {
    private boolean listening = true;

    public void stopListening() { listening = false; }

    public void reload(ServerAdvancementManager manager) { listening = true; }
}
