// Stand-in for the Minecraft host (stubs/), not the game: only what TellaRix calls.
package net.minecraft;

public enum ChatFormatting { RED, BLUE, GREEN, YELLOW, GOLD, AQUA, LIGHT_PURPLE, RESET }
