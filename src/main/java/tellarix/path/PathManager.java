package tellarix.path;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.phys.Vec3;

import tellarix.TellaRix;

/** Named paths, {@code NAME: X Y Z; X Y Z ...} lines of {@code paths.txt}. */
public final class PathManager {
    private static final String FILE = "paths.txt";
    private static final Map<String, List<Vec3>> PATHS = new LinkedHashMap<>();

    private PathManager() {}

    /** Reads the paths; a line that does not parse is skipped. */
    public static void load(MinecraftServer server) {
        PATHS.clear();
        for (String line : TellaRix.lines(server, FILE)) {
            int c = line.indexOf(':');
            if (c <= 0) continue;
            List<Vec3> points = new ArrayList<>();
            try {
                for (String pt : line.substring(c + 1).split(";")) {
                    String[] v = pt.trim().split("\\s+");
                    points.add(new Vec3(Double.parseDouble(v[0]), Double.parseDouble(v[1]), Double.parseDouble(v[2])));
                }
            } catch (RuntimeException e) {
                continue;
            }
            PATHS.put(line.substring(0, c).trim(), points);
        }
    }

    public static void save(MinecraftServer server) {
        TellaRix.write(server, FILE, PATHS.entrySet().stream()
                .map(e -> e.getKey() + ": " + e.getValue().stream().map(v -> v.x() + " " + v.y() + " " + v.z())
                        .collect(Collectors.joining("; ")))
                .toList());
    }
}
