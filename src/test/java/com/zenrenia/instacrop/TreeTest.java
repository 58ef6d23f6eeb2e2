/*
 * Checks tree definitions loaded from data files. The tests cover the log line on load, and a
 * sapling that grows only on its soils and rolls each output separately at every harvest. A pack
 * directory named by the instacrop.datapack property can replace, add and skip definitions, and a
 * reload without it restores the defaults. write also serves RecipeSyncTest.
 */
package com.zenrenia.instacrop;

import static com.zenrenia.instacrop.Play.*;
import static com.zenrenia.instacrop.entity.InstaCropBlockEntity.SOIL_SLOT;
import static com.zenrenia.instacrop.tree.TreeDefinitionManager.getDefinition;
import static org.junit.jupiter.api.Assertions.*;

import com.zenrenia.instacrop.entity.InstaCropBlockEntity;
import com.zenrenia.instacrop.registry.ModItems;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.item.Items;
import net.neoforged.neoforge.transfer.item.ItemResource;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TreeTest {
    static void write(Path pack, String file, String json) throws IOException {
        // Files go under "data" in the pack directory, with the namespace as the first folder of
        // the file argument, as in "extra/trees/x.json".
        Path path = pack.resolve("data").resolve(file);
        Files.createDirectories(path.getParent());
        Files.writeString(path, json);
    }

    @Test
    void definitionsLoadOnServerStart() {
        // The reload's System.err output is captured so the count line can be checked.
        String log = Play.log(HOST.server::reloadResources);
        assertTrue(log.contains("InstaCrop loaded 1 tree definition(s) from 1 file(s)."), log);
    }

    @Test
    void saplingGrowsOnItsSoilsAndRollsEachOutput() {
        InstaCropBlockEntity machine = growing(ModItems.INSTACROP_NETHERITE, Items.OAK_SAPLING, Items.SAND);
        HOST.tick(50);
        assertEquals(0, machine.getGrowthTicks(0));
        set(machine, SOIL_SLOT, Items.DIRT, 1);
        for (int harvest = 1; harvest <= 20; harvest++) {
            int logs = outputs(machine, Items.OAK_LOG);
            HOST.tick(50);
            logs = outputs(machine, Items.OAK_LOG) - logs;
            // Each of the 20 harvests must give 4 to 6 logs.
            assertTrue(logs >= 4 && logs <= 6, "logs " + logs);
        }
        int sticks = outputs(machine, Items.STICK);
        int saplings = outputs(machine, Items.OAK_SAPLING);
        // Over 20 harvests the totals allow up to 3 sticks, 2 saplings and 1 apple per harvest on
        // average.
        assertTrue(sticks > 0 && sticks <= 60 && saplings > 0 && saplings <= 40 && outputs(machine, Items.APPLE) <= 20);
    }

    @Test
    void dataPackReplacesAddsAndDropsDefinitions(@TempDir Path pack) throws IOException {
        // This file replaces the default oak with sand as its soil and a single apple roll with
        // chance 0.
        write(pack, "instacrop/trees/oak.json", """
                {"trees": [{"input": "minecraft:oak_sapling", "soils": ["minecraft:sand"],
                  "outputs": [{"item": "minecraft:apple", "min": 1, "max": 1, "chance": 0}]}]}""");
        // Here trees is a number instead of a list, and the log must name this file as
        // extra:broken.
        write(pack, "extra/trees/broken.json", "{\"trees\": 5}");
        // One input is not a valid id, and the stick entry after it must still load.
        write(pack, "extra/trees/mixed.json", """
                {"trees": [{"input": "Not An Id", "soils": [], "outputs": []},
                           {"input": "gone:sapling", "soils": [], "outputs": []},
                           {"input": "minecraft:stick", "soils": ["minecraft:dirt"], "outputs": []}]}""");
        System.setProperty("instacrop.datapack", pack.toString());
        try {
            String log = Play.log(HOST.server::reloadResources);
            assertTrue(log.contains("extra:broken") && log.contains("Skipping invalid tree input 'Not An Id'"), log);
            assertEquals(List.of("minecraft:sand"), getDefinition(Items.OAK_SAPLING).soils());
            assertNotNull(getDefinition(Items.STICK));
            // An item with no definition gives null.
            assertNull(getDefinition(Items.AIR));
            // Every roll fails: the cycle starts again with no output.
            InstaCropBlockEntity machine = growing(ModItems.INSTACROP_NETHERITE, Items.OAK_SAPLING, Items.SAND);
            HOST.tick(49);
            assertEquals(49, machine.getGrowthTicks(0));
            HOST.tick(1);
            assertEquals(0, machine.getGrowthTicks(0));
            assertEquals(0, outputs(machine, Items.APPLE));

            // With an empty list the oak definition is gone, so an oak sapling is no longer a
            // valid crop.
            write(pack, "instacrop/trees/oak.json", "{\"trees\": []}");
            HOST.server.reloadResources();
            assertNull(getDefinition(Items.OAK_SAPLING));
            assertFalse(machine.getInventory().isValid(1, ItemResource.of(Items.OAK_SAPLING)));
        } finally {
            System.clearProperty("instacrop.datapack");
            HOST.server.reloadResources();
        }
        // After the pack is cleared, the stick definition disappears and the default oak comes
        // back.
        assertNull(getDefinition(Items.STICK));
        assertNotNull(getDefinition(Items.OAK_SAPLING));
    }
}
