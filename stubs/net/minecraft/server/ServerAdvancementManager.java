// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.server;

public class ServerAdvancementManager {}
