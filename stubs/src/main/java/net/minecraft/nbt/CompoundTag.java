// Stand-in for Minecraft's CompoundTag: named values, nested tags among them.
package net.minecraft.nbt;

import java.util.LinkedHashMap;

public class CompoundTag extends LinkedHashMap<String, Object> {}
