// Stand-in for NeoForge's OnDatapackSyncEvent.
package net.neoforged.neoforge.event;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

/**
 * Fixed list; NeoForge reads the server's player list.
 */
public class OnDatapackSyncEvent extends Event {
    private final List<ServerPlayer> players;

    public OnDatapackSyncEvent(List<ServerPlayer> players) {
        this.players = List.copyOf(players);
    }

    public Stream<ServerPlayer> getRelevantPlayers() {
        return players.stream();
    }
}
