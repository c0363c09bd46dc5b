// Stand-in for the maker's library entry point: reads a mod's version from META-INF/mods.toml.
package codx.codxlib.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

public final class CodxLib {
    private CodxLib() {
    }

    /** The version of the [[mods]] entry with that modId in any mods.toml on the class path. */
    public static String version(String modId) {
        try {
            for (URL url : Collections.list(CodxLib.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
                    String currentId = null;
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        String trimmed = line.trim();
                        if (trimmed.startsWith("[[mods]]")) {
                            currentId = null;
                        } else if (trimmed.startsWith("modId")) {
                            currentId = value(trimmed);
                        } else if (trimmed.startsWith("version") && modId.equals(currentId)) {
                            return value(trimmed);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        throw new IllegalStateException("No mods.toml entry for mod " + modId);
    }

    private static String value(String line) {
        return line.substring(line.indexOf('=') + 1).trim().replace("\"", "");
    }
}
