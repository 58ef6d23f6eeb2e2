/*
 * Drives upgrade items against InstaCrop machines through the HOST test harness and checks the
 * block, block entity, inventory, growth and GUI state afterwards. A sneaking use with an upgrade
 * of a higher tier swaps the block in place, keeps its facing, the same block entity and its slot
 * contents, consumes one upgrade and opens no screen. An upgrade that does not raise the tier is
 * refused with a message and is not consumed. A use without sneaking opens the machine screen even
 * while an upgrade is held, and the upgrade's tooltip names the block it produces.
 */
package com.zenrenia.instacrop;

import static com.zenrenia.instacrop.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zenrenia.instacrop.block.InstaCropBlock;
import com.zenrenia.instacrop.entity.InstaCropBlockEntity;
import com.zenrenia.instacrop.registry.ModBlocks;
import com.zenrenia.instacrop.registry.ModItems;
import com.zenrenia.instacrop.screen.InstaCropScreen;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class UpgradeTest {
    @Test
    void sneakUpgradeKeepsTheMachineAndRescalesItsGrowth() {
        ServerPlayer player = player();
        // The machine is placed by a player facing east; the FACING check below expects the
        // upgraded block to face WEST, the opposite side.
        player.setDirection(Direction.EAST);
        InstaCropBlockEntity machine = machine(player, ModItems.INSTACROP_WOOD);
        BlockPos pos = machine.getBlockPos();
        set(machine, 0, Items.WHEAT_SEEDS, 3);
        set(machine, InstaCropBlockEntity.SOIL_SLOT, Items.DIRT, 2);
        set(machine, 7, Items.WHEAT, 9);
        // 100 ticks is half of wood's cycle, so the rescale checked below has a ratio of one half
        // to keep.
        HOST.tick(100);
        HOST.use(player, pos);
        // Taken after a plain use, so the equality at the end shows that the upgrade itself
        // dropped no items.
        int drops = HOST.level.droppedItems.size();
        // Two upgrades are held so that a final count of 1 shows exactly one was consumed.
        player.getInventory().setItem(0, new ItemStack(ModItems.IRON_UPGRADE.get(), 2));
        player.setShiftKeyDown(true);
        assertEquals(InteractionResult.SUCCESS, HOST.use(player, pos));
        assertSame(ModBlocks.INSTACROP_IRON.get(), HOST.level.getBlockState(pos).getBlock());
        assertEquals(Direction.WEST, HOST.level.getBlockState(pos).getValue(InstaCropBlock.FACING));
        // The same block entity instance must remain, not a fresh one, so the inventory and the
        // progress carry over.
        assertSame(machine, HOST.level.getBlockEntity(pos));
        // Seeds 3, soil 2 read back from slot 6, and output 9, all as set before the upgrade.
        assertEquals(List.of(3, 2, 9), List.of(amount(machine, 0), amount(machine, 6), amount(machine, 7)));
        // 100 of wood's 200 ticks become 60 of iron's 120.
        assertEquals(60, machine.getGrowthTicks(0));
        assertEquals(drops, HOST.level.droppedItems.size());
        assertNull(player.containerMenu);
        assertNull(HOST.client.screen);
        assertEquals(1, player.getMainHandItem().getCount());
    }

    @Test
    void matureGrowthKeepsWhatIsLeftOfItsDisplayTime() {
        ServerPlayer player = player();
        InstaCropBlockEntity machine = growing(ModItems.INSTACROP_STONE, Items.CARROT, Items.DIRT);
        // 165 ticks on stone before upgrading; the check below expects 125 growth ticks on iron,
        // which the test's name ties to keeping the display time left on a mature crop rather than
        // rescaling it.
        HOST.tick(165);
        player.getInventory().setItem(0, new ItemStack(ModItems.IRON_UPGRADE.get()));
        player.setShiftKeyDown(true);
        HOST.use(player, machine.getBlockPos());
        assertEquals(125, machine.getGrowthTicks(0));
    }

    @Test
    void upgradeOnTheSameOrAHigherTierIsRefused() {
        ServerPlayer player = player();
        BlockPos pos = machine(player, ModItems.INSTACROP_IRON).getBlockPos();
        player.setShiftKeyDown(true);
        // Stone ranks below the iron machine and iron equals it, so each pass must be refused.
        for (var upgrade : List.of(ModItems.STONE_UPGRADE, ModItems.IRON_UPGRADE)) {
            player.getInventory().setItem(0, new ItemStack(upgrade.get()));
            assertEquals(InteractionResult.FAIL, HOST.use(player, pos));
            assertEquals("Use this upgrade on a lower-tier InstaCrop.", player.overlayMessage.getString());
            // A refused upgrade stays in the hand, still one item.
            assertEquals(1, player.getMainHandItem().getCount());
            assertSame(ModBlocks.INSTACROP_IRON.get(), HOST.level.getBlockState(pos).getBlock());
        }
    }

    @Test
    void rightClickWithoutSneakingOpensTheScreen() {
        ServerPlayer player = player();
        BlockPos pos = machine(player, ModItems.INSTACROP_WOOD).getBlockPos();
        // Even a diamond upgrade in hand is not applied without sneaking.
        player.getInventory().setItem(0, new ItemStack(ModItems.DIAMOND_UPGRADE.get()));
        assertEquals(InteractionResult.SUCCESS, HOST.use(player, pos));
        assertInstanceOf(InstaCropScreen.class, HOST.client.screen);
        assertSame(ModBlocks.INSTACROP_WOOD.get(), HOST.level.getBlockState(pos).getBlock());
        assertEquals(1, player.getMainHandItem().getCount());
    }

    @Test
    void tooltipNamesTheTargetBlock() {
        assertEquals(List.of("Upgrades a lower-tier InstaCrop to Iron InstaCrop"),
                HOST.tooltip(new ItemStack(ModItems.IRON_UPGRADE.get())));
    }
}
