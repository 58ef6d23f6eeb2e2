// Stand-in for NeoForge's ListenerKey.
package net.neoforged.neoforge.resource;

import net.minecraft.resources.Identifier;

public record ListenerKey<T>(Identifier id) {
    public static <T> ListenerKey<T> create(Identifier id) {
        return new ListenerKey<>(id);
    }
}
