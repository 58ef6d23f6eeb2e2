// Stand-in for NeoForge's DeferredHolder: empty until its registry event ran.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final Identifier id;
    private T value;

    public DeferredHolder(Identifier id) {
        this.id = id;
    }

    @Override
    public T get() {
        // Only bind sets a value; NeoForge's holder looks the id up.
        if (value == null) throw new IllegalStateException("Registry entry not present: " + id);
        return value;
    }

    public Identifier getId() {
        return id;
    }

    @SuppressWarnings("unchecked")
    void bind(R registered) {
        value = (T) registered;
    }
}
