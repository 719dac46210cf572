// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.util;

public final class Mth {
    public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);

    public static int floor(double v) { return (int) Math.floor(v); }
}
