// Stand-in for NeoForge's ItemStacksResourceHandler.
package net.neoforged.neoforge.transfer.item;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public class ItemStacksResourceHandler implements ResourceHandler<ItemResource> {
    private final ItemStack[] stacks;
    private final Map<Integer, ItemStack> before = new LinkedHashMap<>();

    public ItemStacksResourceHandler(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.EMPTY);
    }

    @Override
    public int size() {
        return stacks.length;
    }

    @Override
    public ItemResource getResource(int index) {
        return ItemResource.of(stacks[index]);
    }

    @Override
    public long getAmountAsLong(int index) {
        return stacks[index].getCount();
    }

    @Override
    public long getCapacityAsLong(int index, ItemResource resource) {
        return resource.isEmpty() ? 64 : resource.toStack(1).getMaxStackSize();
    }

    @Override
    public boolean isValid(int index, ItemResource resource) {
        return true;
    }

    @Override
    public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
        ItemStack current = stacks[index];
        if (resource.isEmpty() || amount <= 0 || !isValid(index, resource) || !current.isEmpty() && !current.is(resource.getItem())) return 0;
        int inserted = (int) Math.min(amount, getCapacityAsLong(index, resource) - current.getCount());
        if (inserted <= 0) return 0;
        change(index, resource.toStack(current.getCount() + inserted), transaction);
        return inserted;
    }

    @Override
    public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
        ItemStack current = stacks[index];
        if (resource.isEmpty() || amount <= 0 || !current.is(resource.getItem())) return 0;
        int extracted = Math.min(amount, current.getCount());
        change(index, resource.toStack(current.getCount() - extracted), transaction);
        return extracted;
    }

    public void set(int index, ItemResource resource, int amount) {
        ItemStack previous = stacks[index];
        stacks[index] = resource.toStack(amount);
        onContentsChanged(index, previous);
    }

    protected void onContentsChanged(int index, ItemStack previousContents) {}

    private void change(int index, ItemStack stack, TransactionContext transaction) {
        if (before.isEmpty()) transaction.onClose(this::close);
        before.putIfAbsent(index, stacks[index]);
        stacks[index] = stack;
    }

    private void close(boolean committed) {
        Map<Integer, ItemStack> changed = new LinkedHashMap<>(before);
        before.clear();
        changed.forEach((index, previous) -> {
            if (committed) {
                onContentsChanged(index, previous);
            } else {
                stacks[index] = previous;
            }
        });
    }

    /**
     * Writes only each non-empty slot's item id and count, so components are lost; NeoForge saves
     * whole stacks.
     */
    public void serialize(ValueOutput output) {
        for (int index = 0; index < stacks.length; index++) {
            if (stacks[index].isEmpty()) continue;
            ValueOutput slot = output.child(String.valueOf(index));
            slot.putString("id", BuiltInRegistries.ITEM.getKey(stacks[index].getItem()).toString());
            slot.putInt("count", stacks[index].getCount());
        }
    }

    public void deserialize(ValueInput input) {
        for (int index = 0; index < stacks.length; index++) {
            stacks[index] = input.child(String.valueOf(index))
                    .map(slot -> new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(slot.getStringOr("id", "air"))), slot.getIntOr("count", 0)))
                    .orElse(ItemStack.EMPTY);
        }
    }
}
