// Replacement server (stand-in for the app's backends): seed data from stubs/server/seed.txt.
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Seed {
    private static List<String> lines;

    private Seed() {
    }

    /** The fields after the kind of every line of that kind, in file order. */
    public static List<String[]> rows(String kind) {
        List<String[]> out = new ArrayList<>();
        for (String line : lines()) {
            String[] f = line.split("\\|", -1);
            if (f[0].equals(kind)) out.add(Arrays.copyOfRange(f, 1, f.length));
        }
        return out;
    }

    static String setting(String name, String dflt) {
        for (String[] r : rows("setting")) if (r[0].equals(name)) return r[1];
        return dflt;
    }

    static synchronized void load(Path file) throws IOException {
        List<String> l = new ArrayList<>();
        for (String s : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            s = s.trim();
            if (!s.isEmpty() && !s.startsWith("#")) l.add(s);
        }
        lines = l;
    }

    private static synchronized List<String> lines() {
        if (lines == null) {
            try {
                load(find());
            } catch (IOException e) {
                throw new IllegalStateException("seed data: " + e);
            }
        }
        return lines;
    }

    /** System property stubserver.seed, else stubs/server/seed.txt or seed.txt in user.dir or a parent of it. */
    static Path find() {
        String prop = System.getProperty("stubserver.seed");
        if (prop != null) return Paths.get(prop);
        for (Path d = Paths.get(System.getProperty("user.dir")).toAbsolutePath(); d != null; d = d.getParent()) {
            for (Path p : new Path[] {d.resolve("stubs/server/seed.txt"), d.resolve("seed.txt")}) {
                if (Files.isRegularFile(p)) return p;
            }
        }
        return Paths.get("stubs/server/seed.txt");
    }
}
