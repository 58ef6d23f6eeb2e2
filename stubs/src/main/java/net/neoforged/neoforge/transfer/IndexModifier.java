// Stand-in for NeoForge's IndexModifier.
package net.neoforged.neoforge.transfer;

public interface IndexModifier<T> {
    void set(int index, T resource, int amount);
}
