/*
 * Container menu for an InstaCropBlockEntity that lays out a varying number of crop slots, one
 * soil slot, a 4-by-3 output grid, then the player's main inventory and hotbar. Menu indices
 * therefore run crops, soil, outputs, player. Block slots write straight into the block entity's
 * inventory through ResourceHandlerSlot. quickMoveStack rebuilds the same index ranges from the
 * crop slot count, so the slot order in the constructor and in quickMoveStack must stay in step.
 */
package com.zenrenia.instacrop.menu;

import com.zenrenia.instacrop.entity.InstaCropBlockEntity;
import com.zenrenia.instacrop.registry.ModMenus;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.IndexModifier;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.ResourceHandlerSlot;

public class InstaCropMenu extends AbstractContainerMenu {
    private final InstaCropBlockEntity blockEntity;

    /**
     * GUI pixel positions for the crop area: left and right columns 18 apart with a center column
     * between them, and three rows 18 apart.
     */
    private static final int CROP_LEFT_X = 21;
    private static final int CROP_CENTER_X = 30;
    private static final int CROP_RIGHT_X = 39;
    private static final int CROP_TOP_Y = 46;
    private static final int CROP_MIDDLE_Y = 64;
    private static final int CROP_BOTTOM_Y = 82;

    private static final int SOIL_X = 83;
    private static final int SOIL_Y = 64;

    private static final int OUTPUT_START_X = 123;
    private static final int OUTPUT_START_Y = 46;

    public InstaCropMenu(int containerId, Inventory playerInventory, InstaCropBlockEntity blockEntity) {
        super(ModMenus.INSTACROP.get(), containerId);
        this.blockEntity = blockEntity;
        // Crop slots are added first so they take menu indices 0 to cropCount - 1, which
        // quickMoveStack relies on.
        addCropSlots();
        // Inventory slot 6 holds the soil, slots 7 to 18 the outputs
        addInstaCropSlot(InstaCropBlockEntity.SOIL_SLOT, SOIL_X, SOIL_Y);
        int slot = InstaCropBlockEntity.FIRST_OUTPUT_SLOT;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 4; column++) {
                // For example, the output at row 1, column 2 sits at x 123 + 36 = 159, y 46 + 18 =
                // 64.
                int x = OUTPUT_START_X + column * 18;
                int y = OUTPUT_START_Y + row * 18;
                addInstaCropSlot(slot, x, y);
                slot++;
            }
        }

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Player inventory indices 9 to 35 are the main rows; the hotbar (0 to 8) is added
                // after them, so hotbar slots are the last menu slots.
                addSlot(new Slot(playerInventory, 9 + row * 9 + column, 24 + column * 18, 135 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(playerInventory, column, 24 + column * 18, 194));
        }
    }

    private void addCropSlots() {
        int cropCount = blockEntity.getCropSlotCount();
        // Each count from 1 to 5 has its own arrangement; any other count gets the six-slot 2-by-3
        // grid.
        switch (cropCount) {
            case 1 -> addCropSlot(0, CROP_CENTER_X, CROP_MIDDLE_Y);
            case 2 -> {
                addCropSlot(0, CROP_LEFT_X, CROP_MIDDLE_Y);
                addCropSlot(1, CROP_RIGHT_X, CROP_MIDDLE_Y);
            }
            case 3 -> {
                addCropSlot(0, CROP_CENTER_X, CROP_TOP_Y);
                addCropSlot(1, CROP_LEFT_X, CROP_MIDDLE_Y);
                addCropSlot(2, CROP_RIGHT_X, CROP_MIDDLE_Y);
            }
            case 4 -> {
                addCropSlot(0, CROP_LEFT_X, CROP_TOP_Y);
                addCropSlot(1, CROP_RIGHT_X, CROP_TOP_Y);
                addCropSlot(2, CROP_LEFT_X, CROP_MIDDLE_Y);
                addCropSlot(3, CROP_RIGHT_X, CROP_MIDDLE_Y);
            }
            case 5 -> {
                addCropSlot(0, CROP_LEFT_X, CROP_TOP_Y);
                addCropSlot(1, CROP_RIGHT_X, CROP_TOP_Y);
                addCropSlot(2, CROP_LEFT_X, CROP_MIDDLE_Y);
                addCropSlot(3, CROP_RIGHT_X, CROP_MIDDLE_Y);
                addCropSlot(4, CROP_CENTER_X, CROP_BOTTOM_Y);
            }
            default -> {
                addCropSlot(0, CROP_LEFT_X, CROP_TOP_Y);
                addCropSlot(1, CROP_RIGHT_X, CROP_TOP_Y);
                addCropSlot(2, CROP_LEFT_X, CROP_MIDDLE_Y);
                addCropSlot(3, CROP_RIGHT_X, CROP_MIDDLE_Y);
                addCropSlot(4, CROP_LEFT_X, CROP_BOTTOM_Y);
                addCropSlot(5, CROP_RIGHT_X, CROP_BOTTOM_Y);
            }
        }
    }

    private void addCropSlot(int cropIndex, int x, int y) {
        // Crop slots start at inventory slot 0
        addInstaCropSlot(cropIndex, x, y);
    }

    private void addInstaCropSlot(int inventoryIndex, int x, int y) {
        // The modifier ignores the index it is passed and writes to the captured inventoryIndex,
        // so each slot only changes its own inventory position.
        IndexModifier<ItemResource> modifier = (index, resource, amount) -> blockEntity.getInventory().set(inventoryIndex, resource, amount);
        addSlot(new ResourceHandlerSlot(blockEntity.getInventory(), modifier, inventoryIndex, x, y));
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Returning EMPTY tells the caller that nothing moved.
        if (index < 0 || index >= slots.size()) return ItemStack.EMPTY;
        Slot clickedSlot = slots.get(index);
        if (!clickedSlot.hasItem()) return ItemStack.EMPTY;

        ItemStack clickedStack = clickedSlot.getItem();
        ItemStack originalStack = clickedStack.copy();
        int cropCount = blockEntity.getCropSlotCount();
        // Rebuilds the constructor's layout. With 4 crop slots, crops are 0 to 3, soil is 4,
        // outputs are 5 to 16, and the player inventory starts at 17.
        int cropMenuStart = 0;
        int cropMenuEnd = cropCount;
        int soilMenuIndex = cropMenuEnd;
        int outputMenuStart = soilMenuIndex + 1;
        int outputMenuEnd = outputMenuStart + 12;
        int playerMenuStart = outputMenuEnd;
        int playerMenuEnd = this.slots.size();

        // From the player inventory, an item goes to the crop slots if any of them accepts it,
        // otherwise to the soil slot if that accepts it. It never goes to the outputs.
        if (index >= playerMenuStart) {
            ItemResource resource = ItemResource.of(clickedStack);
            boolean validCrop = false;
            for (int cropIndex = 0; cropIndex < cropCount; cropIndex++) {
                if (blockEntity.getInventory().isValid(cropIndex, resource)) {
                    validCrop = true;
                    break;
                }
            }

            if (!validCrop) {
                if (!blockEntity.getInventory().isValid(InstaCropBlockEntity.SOIL_SLOT, resource)) return ItemStack.EMPTY;
                if (!this.moveItemStackTo(clickedStack, soilMenuIndex, soilMenuIndex + 1, false)) return ItemStack.EMPTY;
            } else if (!this.moveItemStackTo(clickedStack, cropMenuStart, cropMenuEnd, false)) {
                return ItemStack.EMPTY;
            }
        } else if (!this.moveItemStackTo(clickedStack, playerMenuStart, playerMenuEnd, true)) {
            return ItemStack.EMPTY;
        }

        if (clickedStack.isEmpty()) {
            // Once moveItemStackTo has drained the stack, the slot is cleared through setByPlayer.
            clickedSlot.setByPlayer(ItemStack.EMPTY);
        } else {
            clickedSlot.setChanged();
        }
        // When no item actually moved, EMPTY is returned so the caller stops.
        if (clickedStack.getCount() == originalStack.getCount()) return ItemStack.EMPTY;
        clickedSlot.onTake(player, clickedStack);
        return originalStack;
    }

    @Override
    public boolean stillValid(Player player) {
        // Closes the menu once the block entity is removed or the player is too far from it.
        return Container.stillValidBlockEntity(blockEntity, player);
    }

    public InstaCropBlockEntity getBlockEntity() {
        return blockEntity;
    }
}
