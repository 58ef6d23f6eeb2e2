// Stand-in for Minecraft's ValueOutput.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

public class ValueOutput {
    private final CompoundTag tag;

    public ValueOutput(CompoundTag tag) {
        this.tag = tag;
    }

    public ValueOutput child(String name) {
        CompoundTag child = new CompoundTag();
        tag.put(name, child);
        return new ValueOutput(child);
    }

    public void putInt(String name, int value) {
        tag.put(name, value);
    }

    public void putString(String name, String value) {
        tag.put(name, value);
    }
}
