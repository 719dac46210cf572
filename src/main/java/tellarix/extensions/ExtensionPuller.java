/*
 * Makes sure the extension list file exists with a header comment, relative to the process's
 * working folder rather than the world. An existing file is left untouched, and a failure is only
 * logged.
 */
package tellarix.extensions;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import tellarix.TellaRix;

public final class ExtensionPuller {
    private ExtensionPuller() {}

    /** Creates {@code config/tellarix/extensions.txt} under the working folder when it is missing. */
    public static void ensureConfig() {
        Path f = Path.of("config", "tellarix", "extensions.txt");
        try {
            if (Files.notExists(f)) {
                Files.createDirectories(f.getParent());
                Files.write(f, List.of("# TellaRix extensions, one a line"));
            }
        } catch (IOException e) {
            TellaRix.LOGGER.warn("Could not create {}: {}", f, e.toString());
        }
    }
}
