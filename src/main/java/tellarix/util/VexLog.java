package tellarix.util;

import org.slf4j.Logger;

public final class VexLog {
    private VexLog() {}

    /** Logs at info when {@code -Dtellarix.detail=true}, else nothing. */
    public static void detail(Logger logger, String format, Object... args) {
        if (Boolean.getBoolean("tellarix.detail")) logger.info(format, args);
    }
}
