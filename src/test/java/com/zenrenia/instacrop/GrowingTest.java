/*
 * Runs planted machines through whole growth cycles with HOST.tick and counts what each harvest
 * adds to the output slots. The tests cover yield per crop and soil, each tier's growth time and
 * number of crop slots, and harvests held back by full outputs. They also cover crops that need
 * their own soil, and growth that resets when the soil is wrong or the crop is taken out.
 * Play.growing fills crop slot 0 and the soil slot; further crop slots are set directly.
 */
package com.zenrenia.instacrop;

import static com.zenrenia.instacrop.Play.*;
import static com.zenrenia.instacrop.entity.InstaCropBlockEntity.SOIL_SLOT;
import static org.junit.jupiter.api.Assertions.*;

import com.zenrenia.instacrop.entity.InstaCropBlockEntity;
import com.zenrenia.instacrop.registry.ModItems;

import java.util.List;

import net.minecraft.world.item.Items;
import net.neoforged.neoforge.transfer.item.ItemResource;
import org.junit.jupiter.api.Test;

class GrowingTest {
    @Test
    void seedsAreKeptOnceInFourAndFarmlandAddsHalfToTheOtherDrops() {
        // Both machines are netherite, so each 50-tick step below covers one harvest for each of
        // them.
        InstaCropBlockEntity carrots = growing(ModItems.INSTACROP_NETHERITE, Items.CARROT, Items.FARMLAND);
        InstaCropBlockEntity wheat = growing(ModItems.INSTACROP_NETHERITE, Items.WHEAT_SEEDS, Items.FARMLAND);
        for (int harvest = 1; harvest <= 40; harvest++) {
            int before = outputs(carrots, Items.CARROT);
            HOST.tick(50);
            // 3 carrots, the crop itself, become 4 or 5.
            int added = outputs(carrots, Items.CARROT) - before;
            assertTrue(added == 4 || added == 5, "carrots " + added);
        }
        // Each harvest gives 1 wheat, 2 on farmland half the time, and at most one of its 2 seeds.
        int grain = outputs(wheat, Items.WHEAT);
        int seeds = outputs(wheat, Items.WHEAT_SEEDS);
        // Over 40 harvests of 1 or 2 wheat each, the strict bounds reject a run where every
        // harvest gave the same amount.
        assertTrue(grain > 40 && grain < 80, "wheat " + grain);
        // With about one harvest in four keeping a seed, 40 harvests should give near 10; the
        // bounds only rule out none and 20 or more.
        assertTrue(seeds > 0 && seeds < 20, "seeds " + seeds);
    }

    @Test
    void fullOutputsKeepTheWholeHarvestUntilItFits() {
        // On dirt a carrot harvest gives exactly 3. With 63 carrots in slot 7 and sticks in slots
        // 8 to 18, only 1 more carrot fits.
        InstaCropBlockEntity machine = growing(ModItems.INSTACROP_NETHERITE, Items.CARROT, Items.DIRT);
        set(machine, 7, Items.CARROT, 63);
        for (int slot = 8; slot <= 18; slot++) set(machine, slot, Items.STICK, 64);
        HOST.tick(50);
        // The harvest is not split: none of the 3 carrots enters, and growth is expected to wait
        // at 40 instead of starting over.
        assertEquals(63, outputs(machine, Items.CARROT));
        assertEquals(40, machine.getGrowthTicks(0));
        set(machine, 8, Items.AIR, 0);
        HOST.tick(10);
        // Once slot 8 is empty, the waiting harvest lands within 10 ticks: 63 + 3 = 66.
        assertEquals(66, outputs(machine, Items.CARROT));
    }

    @Test
    void eachTierGrowsAsManyCropSlotsAsItHas() {
        // Growth times from wood (index 0) to netherite (index 5); the first harvest is expected
        // on tick growTimes[tier] + 10.
        int[] growTimes = {200, 160, 120, 80, 60, 40};
        for (int tier = 0; tier < 6; tier++) {
            InstaCropBlockEntity machine = growing(TIERS.get(tier), Items.CARROT, Items.DIRT);
            // Carrots go into crop slots 1 to 5, which is more than the lower tiers have, to show
            // the extra ones stay idle.
            for (int slot = 1; slot < 6; slot++) set(machine, slot, Items.CARROT, 1);
            HOST.tick(growTimes[tier] + 9);
            assertEquals(0, outputs(machine, Items.CARROT));
            HOST.tick(1);
            // Tier t grows t + 1 slots of 3 carrots each; for example, iron (t = 2) gives 9.
            assertEquals(3 * (tier + 1), outputs(machine, Items.CARROT));
            assertEquals(0, machine.getGrowthTicks(0));
            // Slots past the tier's count never start growing.
            for (int slot = tier + 1; slot < 6; slot++) assertEquals(0, machine.getGrowthTicks(slot));
        }
    }

    @Test
    void specialCropsGrowOnlyOnTheirSoil() {
        // Sand suits sugar cane only. Nether wart, chorus fruit and chorus flower in slots 1 to 3
        // must not grow on it.
        InstaCropBlockEntity machine = growing(ModItems.INSTACROP_NETHERITE, Items.SUGAR_CANE, Items.SAND);
        set(machine, 1, Items.NETHER_WART, 1);
        set(machine, 2, Items.CHORUS_FRUIT, 1);
        set(machine, 3, Items.CHORUS_FLOWER, 1);
        HOST.tick(50);
        assertEquals(1, outputs(machine, Items.SUGAR_CANE));
        assertEquals(0, machine.getGrowthTicks(1) + machine.getGrowthTicks(2) + machine.getGrowthTicks(3));
        set(machine, SOIL_SLOT, Items.SOUL_SAND, 1);
        HOST.tick(50);
        // On soul sand, only the nether wart in slot 1 is expected to yield, and it gives 3.
        assertEquals(3, outputs(machine, Items.NETHER_WART));
        set(machine, SOIL_SLOT, Items.END_STONE, 1);
        HOST.tick(50);
        int chorus = outputs(machine, Items.CHORUS_FRUIT);
        assertTrue(chorus >= 2 && chorus <= 6, "chorus fruit " + chorus);
        // Wrong soil, or taking the crop out, sets the growth back to 0.
        HOST.tick(20);
        set(machine, 2, Items.AIR, 0);
        HOST.tick(1);
        // After 21 more ticks on end stone, slot 3 counts 21, but slot 2 reads 0 because its crop
        // was taken out before the last tick.
        assertEquals(List.of(0, 21), List.of(machine.getGrowthTicks(2), machine.getGrowthTicks(3)));
        set(machine, SOIL_SLOT, Items.DIRT, 1);
        HOST.tick(1);
        // Switching to dirt, a wrong soil for the chorus flower, resets slot 3 on the next tick.
        assertEquals(0, machine.getGrowthTicks(3));
    }

    @Test
    void cropSlotsRefuseWhatCannotGrow() {
        // isValid on crop slot 0 accepts wheat seeds but not a stick or an oak log.
        var inventory = machine(player(), ModItems.INSTACROP_WOOD).getInventory();
        assertFalse(inventory.isValid(0, ItemResource.of(Items.STICK)));
        assertFalse(inventory.isValid(0, ItemResource.of(Items.OAK_LOG)));
        assertTrue(inventory.isValid(0, ItemResource.of(Items.WHEAT_SEEDS)));
    }
}
