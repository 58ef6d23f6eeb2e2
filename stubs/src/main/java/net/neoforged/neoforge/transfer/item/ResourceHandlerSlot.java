// Stand-in for NeoForge's ResourceHandlerSlot: setChanged() writes its stack back through the modifier.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.IndexModifier;
import net.neoforged.neoforge.transfer.ResourceHandler;

/**
 * Gives Slot a null container, where NeoForge gives an empty one.
 */
public class ResourceHandlerSlot extends Slot {
    private final ResourceHandler<ItemResource> handler;
    private final IndexModifier<ItemResource> modifier;
    private final int index;
    private ItemStack stack = ItemStack.EMPTY;
    private ItemResource shownResource = ItemResource.EMPTY;
    private int shownAmount;

    public ResourceHandlerSlot(ResourceHandler<ItemResource> handler, IndexModifier<ItemResource> modifier, int index, int x, int y) {
        super(null, index, x, y);
        this.handler = handler;
        this.modifier = modifier;
        this.index = index;
    }

    @Override
    public ItemStack getItem() {
        ItemResource resource = handler.getResource(index);
        int amount = handler.getAmountAsInt(index);
        if (!resource.equals(shownResource) || amount != shownAmount) {
            stack = resource.toStack(amount);
            shownResource = resource;
            shownAmount = amount;
        }
        return stack;
    }

    @Override
    public void set(ItemStack stack) {
        this.stack = stack;
        setChanged();
    }

    @Override
    public void setChanged() {
        shownResource = ItemResource.of(stack);
        shownAmount = stack.getCount();
        modifier.set(index, shownResource, shownAmount);
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return handler.isValid(index, ItemResource.of(stack));
    }
}
