// Stand-in for Minecraft's Containers.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class Containers {
    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        // This only records the stack and spawns no item entity.
        level.droppedItems.add(new Level.DroppedItem(new Vec3(x, y, z), stack));
    }
}
