// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.world;

/**
 * Minecraft's InteractionResult is an interface with more results.
 */
public enum InteractionResult { PASS, SUCCESS }
