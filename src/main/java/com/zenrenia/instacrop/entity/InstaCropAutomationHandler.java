package com.zenrenia.instacrop.entity;

import static com.zenrenia.instacrop.entity.InstaCropBlockEntity.*;

import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.ItemStacksResourceHandler;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/**
 * Automation-facing wrapper around InstaCropBlockEntity's inventory.
 *
 * It restricts crop slot insertion to the block entity's crop-slot count and only
 * exposes output slots for extraction.
 */
public class InstaCropAutomationHandler implements ResourceHandler<ItemResource> {
    private final InstaCropBlockEntity blockEntity;
    private final ItemStacksResourceHandler inventory;

    public InstaCropAutomationHandler(InstaCropBlockEntity blockEntity) {
        this.blockEntity = blockEntity;
        this.inventory = blockEntity.getInventory();
    }

    /**
     * Reads pass straight through for every slot, so automation sees crop and soil contents it
     * cannot extract.
     */
    @Override
    public int size() {
        return inventory.size();
    }

    @Override
    public ItemResource getResource(int slot) {
        return inventory.getResource(slot);
    }

    @Override
    public long getAmountAsLong(int slot) {
        return inventory.getAmountAsLong(slot);
    }

    @Override
    public long getCapacityAsLong(int slot, ItemResource resource) {
        return inventory.getCapacityAsLong(slot, resource);
    }

    @Override
    public boolean isValid(int slot, ItemResource resource) {
        // Slots 0-5: crop slots, 6: soil slot, 7-18: output slots
        if (slot >= FIRST_CROP_SLOT && slot <= LAST_CROP_SLOT) {
            // Same crop-slot limit as insert, so validity agrees with what insert accepts.
            if (slot >= blockEntity.getCropSlotCount()) return false;
            return inventory.isValid(slot, resource);
        }
        if (slot == SOIL_SLOT) {
            return inventory.isValid(slot, resource);
        }
        if (slot >= FIRST_OUTPUT_SLOT && slot <= LAST_OUTPUT_SLOT) {
            return false;
        }
        return false;
    }

    @Override
    public int insert(int slot, ItemResource resource, int amount, TransactionContext transaction) {
        if (slot >= FIRST_CROP_SLOT && slot <= LAST_CROP_SLOT) {
            // Crop slots at or beyond the active crop-slot count accept nothing; with a count of
            // 3, slots 3 to 5 return 0.
            if (slot >= blockEntity.getCropSlotCount()) return 0;
            if (!inventory.isValid(slot, resource)) return 0;
            return inventory.insert(slot, resource, amount, transaction);
        }
        if (slot == SOIL_SLOT) {
            if (!inventory.isValid(slot, resource)) return 0;
            return inventory.insert(slot, resource, amount, transaction);
        }
        // Output slots and any index past 18 never accept inserted items.
        return 0;
    }

    @Override
    public int extract(int slot, ItemResource resource, int amount, TransactionContext transaction) {
        // Only output slots 7 to 18 give items to automation, so crop and soil slots cannot be
        // drained from outside.
        if (slot >= FIRST_OUTPUT_SLOT && slot <= LAST_OUTPUT_SLOT) {
            return inventory.extract(slot, resource, amount, transaction);
        }
        return 0;
    }
}
