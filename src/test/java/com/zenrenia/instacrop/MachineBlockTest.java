/*
 * Places each tier in front of a player, uses it to open its menu, and inspects the client screen
 * that results. The checks cover the title, the slot count and slot positions, the tier's
 * background texture and where it is drawn. A second test moves items in and out with
 * shift-clicks, then breaks the block and checks that the open menu is no longer valid.
 */
package com.zenrenia.instacrop;

import static com.zenrenia.instacrop.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zenrenia.instacrop.block.InstaCropBlock;
import com.zenrenia.instacrop.entity.InstaCropBlockEntity;
import com.zenrenia.instacrop.menu.InstaCropMenu;
import com.zenrenia.instacrop.registry.ModItems;
import com.zenrenia.instacrop.screen.InstaCropScreen;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class MachineBlockTest {
    private static final String[] TIER_NAMES = {"wood", "stone", "iron", "gold", "diamond", "netherite"};
    /**
     * For each tier, the x,y positions of its crop slots in order, followed by the soil slot at
     * 83,64.
     */
    private static final String[] CROP_AND_SOIL_SLOTS = {
            "30,64 83,64",
            "21,64 39,64 83,64",
            "30,46 21,64 39,64 83,64",
            "21,46 39,46 21,64 39,64 83,64",
            "21,46 39,46 21,64 39,64 30,82 83,64",
            "21,46 39,46 21,64 39,64 21,82 39,82 83,64"};

    @Test
    void placedMachineFacesThePlayerAndOpensItsTiersScreen() {
        ServerPlayer player = player();
        // The player faces east, so the placed block must face west, the opposite of the player's
        // facing.
        player.setDirection(Direction.EAST);
        for (int tier = 0; tier < 6; tier++) {
            InstaCropBlockEntity machine = machine(player, Play.TIERS.get(tier));
            assertEquals(Direction.WEST, machine.getBlockState().getValue(InstaCropBlock.FACING));
            HOST.use(player, machine.getBlockPos());
            InstaCropScreen screen = (InstaCropScreen) HOST.client.screen;
            assertEquals("InstaCrop", screen.getTitle().getString());
            InstaCropMenu menu = screen.getMenu();
            // The count is tier + 1 crop slots, 1 soil, 12 outputs and 36 player slots; for wood
            // that is 1 + 1 + 12 + 36 = 50.
            assertEquals(tier + 1 + 1 + 12 + 36, menu.slots.size());
            String slots = menu.slots.stream().map(slot -> slot.x + "," + slot.y).collect(Collectors.joining(" "));
            // The first output slot follows the soil slot at 123,46.
            assertTrue(slots.startsWith(CROP_AND_SOIL_SLOTS[tier] + " 123,46 "), slots);
            // The last output at 177,82 is followed by the first player slot at 24,135, and the
            // hotbar ends at 168,194.
            assertTrue(slots.contains(" 177,82 24,135 ") && slots.endsWith(" 168,194"), slots);
            GuiGraphicsExtractor drawn = HOST.drawScreen();
            assertEquals(List.of(Identifier.fromNamespaceAndPath("instacrop", "textures/gui/instacrop_gui_" + TIER_NAMES[tier] + ".png")), drawn.textures);
            // The 210x220 background lies in the middle of the 320x240 screen.
            assertEquals(0xFFC6C6C6, drawn.image.getRGB(55, 10));
            // (320 - 210) / 2 = 55 and (240 - 220) / 2 = 10, so pixel (55,10) is the background's
            // top-left corner and x 54 is still outside it.
            assertEquals(0, drawn.image.getRGB(54, 10));
        }
    }

    @Test
    void shiftClickMovesCropsAndSoilInAndEverythingBackOut() {
        ServerPlayer player = player();
        InstaCropBlockEntity machine = machine(player, ModItems.INSTACROP_STONE);
        Inventory inventory = player.getInventory();
        // The test expects menu slots 15 to 19 to hold these player slots, 9 to 13.
        inventory.setItem(9, new ItemStack(Items.WHEAT_SEEDS, 64));
        inventory.setItem(10, new ItemStack(Items.WHEAT_SEEDS, 64));
        inventory.setItem(11, new ItemStack(Items.WHEAT_SEEDS, 5));
        inventory.setItem(12, new ItemStack(Items.SAND, 10));
        inventory.setItem(13, new ItemStack(Items.STICK, 3));
        HOST.use(player, machine.getBlockPos());
        // Stone has 2 crop slots, so the menu's player inventory starts at 2 + 1 + 12.
        for (int slot = 15; slot < 20; slot++) HOST.quickMove(player, slot);
        assertEquals(64, amount(machine, 0));
        assertEquals(64, amount(machine, 1));
        // Two full stacks fill both stone crop slots. Slot 2 stays empty and 5 seeds stay with the
        // player.
        assertEquals(0, amount(machine, 2));
        assertEquals(5, inventory.getItem(11).getCount());
        assertEquals(10, amount(machine, InstaCropBlockEntity.SOIL_SLOT));
        assertTrue(inventory.getItem(12).isEmpty());
        // Sand fits the soil slot, but sticks fit nowhere, so they stay.
        assertEquals(3, inventory.getItem(13).getCount());

        // Filling every player slot leaves room in just one place: the 4 wheat free in slot 20.
        for (int slot = 0; slot < 36; slot++) inventory.setItem(slot, new ItemStack(Items.STICK, 64));
        inventory.setItem(20, new ItemStack(Items.WHEAT, 60));
        set(machine, 7, Items.WHEAT, 10);
        // Menu slot 3 is the first output on stone, after 2 crop slots and the soil slot.
        HOST.quickMove(player, 3);
        assertEquals(64, inventory.getItem(20).getCount());
        // Only 4 of the 10 wheat fit in the player's slot 20, so 6 stay in the machine.
        assertEquals(6, amount(machine, 7));

        assertTrue(player.containerMenu.stillValid(player));
        HOST.destroy(machine.getBlockPos());
        // Once the block is gone, the open menu must report that it is no longer valid.
        assertFalse(player.containerMenu.stillValid(player));
    }
}
