/*
 * Checks that the machine's contents outlive the block in three ways. Breaking the block drops
 * every slot as items at its center, and saving and loading a new block entity brings back both
 * items and growth. The client-side copy also follows server changes, to slots at once and to
 * growth in steps.
 */
package com.zenrenia.instacrop;

import static com.zenrenia.instacrop.Play.*;
import static com.zenrenia.instacrop.entity.InstaCropBlockEntity.SOIL_SLOT;
import static org.junit.jupiter.api.Assertions.*;

import com.zenrenia.instacrop.entity.InstaCropBlockEntity;
import com.zenrenia.instacrop.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class PersistenceTest {
    @Test
    void breakingDropsTheWholeInventoryAtTheBlock() {
        InstaCropBlockEntity machine = machine(player(), ModItems.INSTACROP_STONE);
        BlockPos pos = machine.getBlockPos();
        set(machine, 1, Items.WHEAT_SEEDS, 3);
        set(machine, SOIL_SLOT, Items.DIRT, 2);
        set(machine, 7, Items.WHEAT, 64);
        set(machine, 18, Items.APPLE, 5);
        // Only drops added after this size are counted, so earlier tests' drops are left out.
        int before = HOST.level.droppedItems.size();
        HOST.destroy(pos);
        List<Level.DroppedItem> drops = HOST.level.droppedItems.subList(before, HOST.level.droppedItems.size());
        // One drop per stack, in slot order.
        assertEquals("[3 minecraft:wheat_seeds, 2 minecraft:dirt, 64 minecraft:wheat, 5 minecraft:apple]",
                drops.stream().map(Level.DroppedItem::stack).toList().toString());
        // The block's center is its position plus 0.5 on each axis.
        assertTrue(drops.stream().allMatch(drop -> drop.pos().equals(new Vec3(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5))));
        assertNull(HOST.level.getBlockEntity(pos));
    }

    @Test
    void savedMachineLoadsItsInventoryAndGrowth() {
        InstaCropBlockEntity machine = machine(player(), ModItems.INSTACROP_NETHERITE);
        set(machine, 0, Items.WHEAT_SEEDS, 1);
        set(machine, 3, Items.CARROT, 2);
        set(machine, SOIL_SLOT, Items.DIRT, 1);
        set(machine, 9, Items.STICK, 7);
        // After 20 ticks the crop in slot 0 is taken out, so after one more tick slot 0 reads 0
        // and slot 3 reads 21, as checked on the loaded copy.
        HOST.tick(20);
        set(machine, 0, Items.AIR, 0);
        HOST.tick(1);
        // A fresh block entity at the same position gets only what was saved.
        InstaCropBlockEntity loaded = new InstaCropBlockEntity(machine.getBlockPos(), machine.getBlockState());
        loaded.loadWithComponents(new ValueInput(machine.saveWithoutMetadata(null)));
        // Saving the loaded copy gives exactly the same data as the original, so nothing is lost
        // or added in the round trip.
        assertEquals(machine.saveWithoutMetadata(null), loaded.saveWithoutMetadata(null));
        assertEquals(List.of(2, 7, 0, 21), List.of(amount(loaded, 3), amount(loaded, 9), loaded.getGrowthTicks(0), loaded.getGrowthTicks(3)));
    }

    @Test
    void clientCopyFollowsTheServer() {
        InstaCropBlockEntity machine = machine(player(), ModItems.INSTACROP_WOOD);
        // This is the client level's block entity at the same position, not the server's.
        InstaCropBlockEntity copy = (InstaCropBlockEntity) HOST.level.client.getBlockEntity(machine.getBlockPos());
        set(machine, 0, Items.WHEAT_SEEDS, 1);
        set(machine, SOIL_SLOT, Items.DIRT, 1);
        // Slot contents reach the copy without any tick in between.
        assertTrue(copy.getCropResource().is(Items.WHEAT_SEEDS) && copy.getInventory().getResource(SOIL_SLOT).is(Items.DIRT));
        HOST.tick(60);
        // After 60 ticks the copy is expected to show 50 and not 60; at 100 ticks it matches
        // again.
        assertEquals(50, copy.getGrowthTicks(0));
        HOST.tick(40);
        assertEquals(100, copy.getGrowthTicks(0));
        set(machine, SOIL_SLOT, Items.AIR, 0);
        assertTrue(copy.getInventory().getResource(SOIL_SLOT).isEmpty());
        HOST.tick(1);
        // Emptying the soil shows at once, but the growth reset on the copy is only expected after
        // the next tick.
        assertEquals(0, copy.getGrowthTicks(0));
    }
}
