// Stand-in for Minecraft's server: one level, its players and data reloads.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddServerReloadListenersEvent;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel level;
    private final Path modRoot;

    public MinecraftServer(Path modRoot, long seed) {
        this.modRoot = modRoot;
        this.level = new ServerLevel(this, seed);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return level;
    }

    public void reloadResources() {
        List<Path> roots = new ArrayList<>(List.of(modRoot));
        String dataPack = System.getProperty("instacrop.datapack", "");
        if (!dataPack.isEmpty()) roots.add(Path.of(dataPack));
        ResourceManager resources = new ResourceManager(roots);
        // Each listener runs synchronously, one after another, where Minecraft reloads
        // asynchronously in separate prepare and apply stages.
        NeoForge.EVENT_BUS.post(new AddServerReloadListenersEvent()).getListeners().forEach(listener -> listener.reload(resources));
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(playerList.getPlayers()));
    }

    public void join(ServerPlayer player) {
        playerList.getPlayers().add(player);
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(List.of(player)));
    }
}
