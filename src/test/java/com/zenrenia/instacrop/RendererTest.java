/*
 * Renders machines through HOST.render and checks the submitted block states in order, with their
 * poses given as scale x, y, z then offset x, y, z. Soil is drawn first as a thin layer and the
 * crop second, with an age or size that follows its growth. An empty machine draws nothing.
 */
package com.zenrenia.instacrop;

import static com.zenrenia.instacrop.Play.*;
import static com.zenrenia.instacrop.entity.InstaCropBlockEntity.SOIL_SLOT;
import static org.junit.jupiter.api.Assertions.*;

import com.zenrenia.instacrop.entity.InstaCropBlockEntity;
import com.zenrenia.instacrop.registry.ModItems;

import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector.Submitted;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import org.junit.jupiter.api.Test;

class RendererTest {
    @Test
    void soilShowsAsAThinLayer() {
        // A stick cannot grow, so only the soil is drawn.
        List<Submitted> drawn = HOST.render(growing(ModItems.INSTACROP_WOOD, Items.STICK, Items.DIRT).getBlockPos());
        assertEquals(1, drawn.size());
        assertSame(Blocks.DIRT.defaultBlockState(), drawn.get(0).state());
        // Scale then offset: x and z from 0.25 to 0.75, y from 0.5 to 0.5625.
        assertArrayEquals(new float[] {0.5f, 0.0625f, 0.5f, 0.25f, 0.5f, 0.25f}, drawn.get(0).pose());
    }

    @Test
    void cropShowsAgedToItsGrowth() {
        InstaCropBlockEntity wheat = growing(ModItems.INSTACROP_WOOD, Items.WHEAT_SEEDS, Items.DIRT);
        InstaCropBlockEntity sapling = growing(ModItems.INSTACROP_WOOD, Items.OAK_SAPLING, Items.DIRT);
        InstaCropBlockEntity chorus = growing(ModItems.INSTACROP_WOOD, Items.CHORUS_FRUIT, Items.END_STONE);
        // The sapling starts at scale 0.2 and is expected at 0.35 after 100 ticks, so its size
        // grows with its growth.
        assertEquals(0.2f, HOST.render(sapling.getBlockPos()).get(1).pose()[0], 1e-6);
        HOST.tick(100);
        Submitted crop = HOST.render(wheat.getBlockPos()).get(1);
        assertEquals(Blocks.WHEAT.defaultBlockState().setValue(CropBlock.AGE, 4), crop.state());
        // The crop is half-size on x and z, and the 0.25 offset centers it from 0.25 to 0.75.
        assertArrayEquals(new float[] {0.5f, 0.5f, 0.5f, 0.25f, 0.59375f, 0.25f}, crop.pose());
        assertEquals(0.35f, HOST.render(sapling.getBlockPos()).get(1).pose()[0], 1e-6);
        // A chorus fruit crop is drawn as a chorus flower block.
        assertSame(Blocks.CHORUS_FLOWER, HOST.render(chorus.getBlockPos()).get(1).state().getBlock());
    }

    @Test
    void emptyMachineDrawsNothingAndARemovedCropStopsShowing() {
        InstaCropBlockEntity machine = machine(player(), ModItems.INSTACROP_WOOD);
        assertEquals(List.of(), HOST.render(machine.getBlockPos()));
        set(machine, 0, Items.CARROT, 1);
        set(machine, SOIL_SLOT, Items.DIRT, 1);
        assertEquals(2, HOST.render(machine.getBlockPos()).size());
        set(machine, 0, Items.AIR, 0);
        // Taking the crop out drops the crop entry but keeps the soil.
        assertEquals(1, HOST.render(machine.getBlockPos()).size());
    }
}
