/*
 * Checks how the machine works with other blocks through its item handler and the chest below it.
 * The first test moves items through the handler inside one transaction and reads the inventory
 * after the commit. The second test places a chest and a machine above it, then steps HOST ticks
 * and counts what moved. Machines come from Play's helpers, and their output slots are filled
 * directly with set.
 */
package com.zenrenia.instacrop;

import static com.zenrenia.instacrop.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zenrenia.instacrop.entity.InstaCropBlockEntity;
import com.zenrenia.instacrop.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import org.junit.jupiter.api.Test;

class AutomationTest {
    @Test
    void automationFillsCropAndSoilSlotsAndTakesOnlyOutputs() {
        InstaCropBlockEntity machine = machine(player(), ModItems.INSTACROP_STONE);
        set(machine, 7, Items.WHEAT, 5);
        ResourceHandler<ItemResource> handler = HOST.level.getCapability(Capabilities.Item.BLOCK, machine.getBlockPos(), Direction.NORTH);
        assertSame(handler, HOST.level.getCapability(Capabilities.Item.BLOCK, machine.getBlockPos(), Direction.UP));
        ItemResource seeds = ItemResource.of(Items.WHEAT_SEEDS);
        try (Transaction transaction = Transaction.openRoot()) {
            // Stone has crop slots 0 and 1, so slot 1 takes all 10 seeds.
            assertEquals(10, handler.insert(1, seeds, 10, transaction));
            // Slot 2 refuses seeds because it lies past the stone tier's two crop slots.
            assertEquals(0, handler.insert(2, seeds, 10, transaction));
            // The soil slot (6) refuses a stick but takes dirt.
            assertEquals(0, handler.insert(6, ItemResource.of(Items.STICK), 1, transaction));
            assertEquals(2, handler.insert(6, ItemResource.of(Items.DIRT), 2, transaction));
            // Output slots take nothing from outside, not even a plantable item.
            assertEquals(0, handler.insert(8, seeds, 1, transaction));
            // Crop and soil slots give nothing back, while output slot 7 gives only the 5 wheat it
            // holds even though 9 are asked for.
            assertEquals(0, handler.extract(1, seeds, 1, transaction));
            assertEquals(0, handler.extract(6, ItemResource.of(Items.DIRT), 1, transaction));
            assertEquals(5, handler.extract(7, ItemResource.of(Items.WHEAT), 9, transaction));
            // Only after the commit are the changes expected in the inventory read below.
            transaction.commit();
        }
        assertEquals(10, amount(machine, 1));
        assertEquals(2, amount(machine, 6));
        assertEquals(0, amount(machine, 7) + amount(machine, 8));
    }

    @Test
    void outputsGoIntoTheChestBelowEveryTenTicksAndTheRestStays() {
        ServerPlayer player = player();
        BlockPos chestPos = Play.freePos();
        player.getInventory().setItem(0, new ItemStack(Items.CHEST));
        HOST.place(player, chestPos);
        ChestBlockEntity chest = (ChestBlockEntity) HOST.level.getBlockEntity(chestPos);
        // Every chest slot but the last is full, and the last has 60 wheat, so exactly 4 more
        // wheat fit.
        for (int slot = 0; slot < 26; slot++) chest.items.set(slot, ItemResource.of(Items.STICK), 64);
        chest.items.set(26, ItemResource.of(Items.WHEAT), 60);
        // This machine sits one block above the chest, so the chest is below it.
        InstaCropBlockEntity machine = machine(player, ModItems.INSTACROP_WOOD, new BlockPos(chestPos.x(), chestPos.y() + 1, chestPos.z()));
        // This second machine has nothing below it, so its outputs should stay where they are.
        InstaCropBlockEntity alone = machine(player, ModItems.INSTACROP_WOOD);
        set(machine, 7, Items.WHEAT, 10);
        set(machine, 8, Items.APPLE, 5);
        set(alone, 7, Items.APPLE, 5);
        // After 9 ticks nothing has moved; the push is expected on the tenth.
        HOST.tick(9);
        assertEquals(60, chest.items.getAmountAsInt(26));
        HOST.tick(1);
        assertEquals(64, chest.items.getAmountAsInt(26));
        // Of the 10 wheat, 4 went into the chest, so 10 - 4 = 6 stay. The 5 apples find no room
        // and all stay.
        assertEquals(6, outputs(machine, Items.WHEAT));
        assertEquals(5, outputs(machine, Items.APPLE));
        assertEquals(5, outputs(alone, Items.APPLE));
    }
}
