/*
 * Shared helpers that the tests import statically. They join players, place tier machines at new
 * positions and plant them, set and read inventory slots, and sum an item across the output slots.
 * They also capture what an action writes to System.err. HOST and TIERS are shared by every test.
 */
package com.zenrenia.instacrop;

import com.zenrenia.instacrop.entity.InstaCropBlockEntity;
import com.zenrenia.instacrop.registry.ModItems;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.item.ItemResource;
import standin.Host;

// Plays the mod through the stand-in host, loaded once as the game would; each machine stands apart.
final class Play {
    static final Host HOST = Host.boot();
    /**
     * Ordered by tier number, 0 for wood up to 5 for netherite, which is the index the tests loop
     * over.
     */
    static final List<Supplier<? extends Item>> TIERS = List.of(ModItems.INSTACROP_WOOD, ModItems.INSTACROP_STONE,
            ModItems.INSTACROP_IRON, ModItems.INSTACROP_GOLD, ModItems.INSTACROP_DIAMOND, ModItems.INSTACROP_NETHERITE);
    private static int nextX;

    static BlockPos freePos() {
        // Each call moves 4 blocks further along x at y 64, giving x 4, then 8, then 12, so every
        // machine gets its own position.
        return new BlockPos(nextX += 4, 64, 0);
    }

    static ServerPlayer player() {
        return HOST.join();
    }

    static InstaCropBlockEntity machine(ServerPlayer player, Supplier<? extends Item> tier) {
        return machine(player, tier, freePos());
    }

    static InstaCropBlockEntity machine(ServerPlayer player, Supplier<? extends Item> tier, BlockPos pos) {
        // Slot 0 is overwritten with the tier item before HOST.place places it.
        player.getInventory().setItem(0, new ItemStack(tier.get()));
        HOST.place(player, pos);
        // The cast expects the placed block to carry an InstaCropBlockEntity.
        return (InstaCropBlockEntity) HOST.level.getBlockEntity(pos);
    }

    static InstaCropBlockEntity growing(Supplier<? extends Item> tier, Item crop, Item soil) {
        InstaCropBlockEntity machine = machine(player(), tier);
        set(machine, 0, crop, 1);
        set(machine, InstaCropBlockEntity.SOIL_SLOT, soil, 1);
        return machine;
    }

    static void set(InstaCropBlockEntity machine, int slot, Item item, int count) {
        // The tests empty a slot by passing Items.AIR with a count of 0.
        machine.getInventory().set(slot, ItemResource.of(item), count);
    }

    static int amount(InstaCropBlockEntity machine, int slot) {
        return machine.getInventory().getAmountAsInt(slot);
    }

    static int outputs(InstaCropBlockEntity machine, Item item) {
        int total = 0;
        // Both ends are inclusive, so every output slot is summed and the crop and soil slots are
        // ignored.
        for (int slot = InstaCropBlockEntity.FIRST_OUTPUT_SLOT; slot <= InstaCropBlockEntity.LAST_OUTPUT_SLOT; slot++) {
            if (machine.getInventory().getResource(slot).is(item)) total += amount(machine, slot);
        }
        return total;
    }

    static String log(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // The finally block puts the original stream back even if the action throws, so later
        // output is not swallowed.
        System.setErr(new PrintStream(captured, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return captured.toString();
    }

    private Play() {}
}
