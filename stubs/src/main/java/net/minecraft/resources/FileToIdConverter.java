// Stand-in for Minecraft's FileToIdConverter.
package net.minecraft.resources;

public record FileToIdConverter(String prefix, String extension) {
    public static FileToIdConverter json(String prefix) {
        return new FileToIdConverter(prefix, ".json");
    }
}
