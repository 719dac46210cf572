// Stand-in for the Minecraft host (stubs/), not the game: only what TellaRix calls.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
