// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft;

/**
 * Only these exist here; Minecraft's ChatFormatting also has other colours and styles such as
 * BOLD.
 */
public enum ChatFormatting { RED, BLUE, GREEN, YELLOW, GOLD, AQUA, LIGHT_PURPLE, RESET }
