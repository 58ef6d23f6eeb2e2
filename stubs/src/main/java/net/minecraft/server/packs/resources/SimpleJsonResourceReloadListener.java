// Stand-in for Minecraft's SimpleJsonResourceReloadListener: a file that fails to decode is logged and skipped.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.util.profiling.ProfilerFiller;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SimpleJsonResourceReloadListener<T> implements PreparableReloadListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleJsonResourceReloadListener.class);
    private final Codec<T> codec;
    private final FileToIdConverter lister;

    protected SimpleJsonResourceReloadListener(Codec<T> codec, FileToIdConverter lister) {
        this.codec = codec;
        this.lister = lister;
    }

    @Override
    public final void reload(ResourceManager resourceManager) {
        Map<Identifier, T> prepared = new LinkedHashMap<>();
        resourceManager.listResources(lister.prefix(), lister.extension()).forEach((id, file) -> {
            try (Reader reader = Files.newBufferedReader(file)) {
                prepared.put(id, codec.decode(JsonParser.parseReader(reader)));
            } catch (IOException | RuntimeException e) {
                LOGGER.warn("Couldn't parse data file '{}' from '{}': {}", id, file, e.toString());
            }
        });
        // Decoding and apply happen in one synchronous call; Minecraft prepares off the main
        // thread, applies on it, and passes a real profiler rather than EMPTY.
        apply(prepared, resourceManager, ProfilerFiller.EMPTY);
    }

    protected abstract void apply(Map<Identifier, T> prepared, ResourceManager resourceManager, ProfilerFiller profiler);
}
