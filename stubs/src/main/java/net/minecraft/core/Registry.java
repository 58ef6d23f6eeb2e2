// Stand-in for Minecraft's registries: in registration order; a missing id gives the first entry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class Registry<T> implements Iterable<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> ids = new HashMap<>();

    public <V extends T> V register(Identifier id, V value) {
        // A repeated id overwrites silently, where Minecraft's registry rejects it.
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    public T getValue(Identifier id) {
        T value = byId.get(id);
        return value != null || byId.isEmpty() ? value : byId.values().iterator().next();
    }

    public Identifier getKey(T value) {
        return ids.get(value);
    }

    public boolean containsKey(Identifier id) {
        return byId.containsKey(id);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
