// Stand-in for Minecraft's PreparableReloadListener: runs once per data reload.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager resourceManager);
}
