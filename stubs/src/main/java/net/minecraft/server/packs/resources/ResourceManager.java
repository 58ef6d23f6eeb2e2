// Stand-in for Minecraft's ResourceManager: data/<namespace>/<folder> files; later roots replace earlier ones.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public class ResourceManager {
    private final List<Path> roots;

    public ResourceManager(List<Path> roots) {
        this.roots = roots;
    }

    /**
     * This returns file paths keyed by id instead of Minecraft's Resource objects, matches by
     * extension rather than an identifier predicate, and reads plain folders only, not zip packs.
     */
    public Map<Identifier, Path> listResources(String folder, String extension) {
        Map<Identifier, Path> found = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        for (Path root : roots) {
            Path data = root.resolve("data");
            if (!Files.isDirectory(data)) continue;
            try (Stream<Path> namespaces = Files.list(data)) {
                for (Path namespace : namespaces.toList()) {
                    Path dir = namespace.resolve(folder);
                    if (!Files.isDirectory(dir)) continue;
                    try (Stream<Path> files = Files.walk(dir)) {
                        files.filter(file -> file.toString().endsWith(extension)).forEach(file -> {
                            String path = dir.relativize(file).toString().replace('\\', '/');
                            Identifier id = Identifier.tryParse(namespace.getFileName().toString().replace("/", "") + ":"
                                    + path.substring(0, path.length() - extension.length()));
                            if (id != null) found.put(id, file);
                        });
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}
