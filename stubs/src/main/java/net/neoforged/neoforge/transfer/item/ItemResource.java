// Stand-in for NeoForge's ItemResource.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

/**
 * Holds only the item; NeoForge's also keeps data components, so equality differs.
 */
public record ItemResource(Item item) {
    public static final ItemResource EMPTY = new ItemResource(Items.AIR);

    public static ItemResource of(ItemStack stack) {
        return stack.isEmpty() ? EMPTY : new ItemResource(stack.getItem());
    }

    public static ItemResource of(ItemLike item) {
        return new ItemResource(item.asItem());
    }

    public boolean isEmpty() {
        return item == Items.AIR;
    }

    public Item getItem() {
        return item;
    }

    public boolean is(Item other) {
        return item == other;
    }

    public ItemStack toStack(int amount) {
        return isEmpty() || amount <= 0 ? ItemStack.EMPTY : new ItemStack(item, amount);
    }
}
