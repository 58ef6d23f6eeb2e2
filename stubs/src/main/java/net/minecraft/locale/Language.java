// Stand-in for Minecraft's Language: the en_us.json files of the known namespaces.
package net.minecraft.locale;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Language {
    public static final Set<String> NAMESPACES = new LinkedHashSet<>(List.of("minecraft"));
    private static Map<String, String> translations;

    public static synchronized String translate(String key) {
        // Translations are loaded only on the first call, so namespaces added to NAMESPACES later
        // are never read; Minecraft reloads its language along with the resource packs.
        if (translations == null) {
            translations = new HashMap<>();
            try {
                for (String namespace : NAMESPACES) {
                    for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json"))) {
                        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                            translations.putAll(new Gson().<Map<String, String>>fromJson(reader, Map.class));
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return translations.getOrDefault(key, key);
    }
}
