// Stand-in for Minecraft's ValueInput.
package net.minecraft.world.level.storage;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;

public class ValueInput {
    private final CompoundTag tag;

    public ValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    public Optional<ValueInput> child(String name) {
        return tag.get(name) instanceof CompoundTag child ? Optional.of(new ValueInput(child)) : Optional.empty();
    }

    public ValueInput childOrEmpty(String name) {
        return child(name).orElseGet(() -> new ValueInput(new CompoundTag()));
    }

    public int getIntOr(String name, int fallback) {
        return tag.get(name) instanceof Integer value ? value : fallback;
    }

    public String getStringOr(String name, String fallback) {
        return tag.get(name) instanceof String value ? value : fallback;
    }
}
