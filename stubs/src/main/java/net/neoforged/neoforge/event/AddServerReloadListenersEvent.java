// Stand-in for NeoForge's AddServerReloadListenersEvent.
package net.neoforged.neoforge.event;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.resource.ListenerKey;

public class AddServerReloadListenersEvent extends Event {
    private final Map<ListenerKey<?>, PreparableReloadListener> listeners = new LinkedHashMap<>();

    public <T extends PreparableReloadListener> void addRetainedListener(ListenerKey<T> key, T listener) {
        listeners.put(key, listener);
    }

    public Collection<PreparableReloadListener> getListeners() {
        return listeners.values();
    }
}
