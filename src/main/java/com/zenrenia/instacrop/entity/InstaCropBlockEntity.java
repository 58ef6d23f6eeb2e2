/*
 * Runs a tiered crop-growing machine: items in up to six crop slots grow on one shared soil item,
 * and each harvest is placed in twelve output slots, which are pushed into any item container
 * directly below. The block's tier sets how many crop slots are active and how many ticks one
 * growth cycle takes. Each server tick goes through tickCropSlot for each active slot, which
 * checks the soil, advances that slot's counter, and at maturity rolls tree, chorus or loot-table
 * drops and inserts them all or none. The inventory and the growthTicks counters are saved, sent
 * to clients in the update tag, and kept when upgradeTo swaps the block for a higher tier.
 */
package com.zenrenia.instacrop.entity;

import com.zenrenia.instacrop.block.InstaCropBlock;
import com.zenrenia.instacrop.menu.InstaCropMenu;
import com.zenrenia.instacrop.registry.ModBlockEntities;
import com.zenrenia.instacrop.registry.ModBlocks;
import com.zenrenia.instacrop.tree.TreeDefinition;
import com.zenrenia.instacrop.tree.TreeDefinitionManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.ItemStacksResourceHandler;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import org.jetbrains.annotations.Nullable;

public class InstaCropBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Slot layout: 0-5 are crop slots, 6 is soil, 7-18 are the twelve outputs, for 19 slots in
     * total.
     */
    public static final int FIRST_CROP_SLOT = 0;
    public static final int LAST_CROP_SLOT = 5;
    public static final int MAX_CROP_SLOTS = 6;
    /**
     * Alias of the first crop slot, used by the single-crop accessors.
     */
    public static final int CROP_SLOT = FIRST_CROP_SLOT;
    public static final int SOIL_SLOT = LAST_CROP_SLOT + 1;
    public static final int FIRST_OUTPUT_SLOT = SOIL_SLOT + 1;
    public static final int LAST_OUTPUT_SLOT = FIRST_OUTPUT_SLOT + 11;
    public static final int TOTAL_SLOTS = LAST_OUTPUT_SLOT + 1;

    private static final int WOOD_GROW_TIME = 200;    // 10 seconds
    private static final int STONE_GROW_TIME = 160;   // 8 seconds
    private static final int IRON_GROW_TIME = 120;    // 6 seconds
    private static final int GOLD_GROW_TIME = 80;     // 4 seconds
    private static final int DIAMOND_GROW_TIME = 60;  // 3 seconds
    private static final int NETHERITE_GROW_TIME = 40; // 2 seconds
    /**
     * Extra ticks a mature crop waits before harvest, so a wood-tier slot harvests at tick 210,
     * not 200.
     */
    private static final int MATURE_DISPLAY_TIME = 10;

    /**
     * Counts consecutive ticks with something in the outputs; it resets whenever the outputs are
     * empty.
     */
    private int autoExportTicks = 0;

    /**
     * Indexed by crop index, not inventory slot. It is sized for the largest tier so a tier change
     * needs no resize.
     */
    private final int[] growthTicks = new int[MAX_CROP_SLOTS];
    /**
     * Every change marks the entity dirty. Only crop and soil changes are pushed to clients;
     * output changes are only saved.
     */
    private final ItemStacksResourceHandler inventory = new ItemStacksResourceHandler(TOTAL_SLOTS) {
        @Override
        protected void onContentsChanged(int slot, ItemStack previousContents) {
            super.onContentsChanged(slot, previousContents);
            InstaCropBlockEntity.this.setChanged();
            if ((slot >= FIRST_CROP_SLOT && slot <= LAST_CROP_SLOT) || slot == SOIL_SLOT) {
                InstaCropBlockEntity.this.syncToClient();
            }
        }

        @Override
        public boolean isValid(int slot, ItemResource resource) {
            if (resource.isEmpty()) return false;
            if (slot >= FIRST_CROP_SLOT && slot <= LAST_CROP_SLOT) {
                int cropIndex = slot - FIRST_CROP_SLOT;
                // Crop slots past the tier's count reject items; on stone tier (count 2), slot 2
                // gives index 2 >= 2 and is refused.
                if (cropIndex >= getCropSlotCount()) return false;
                if (TreeDefinitionManager.getDefinition(resource.getItem()) != null) {
                    return true;
                }
                // Specialized crops
                if (resource.is(Items.SUGAR_CANE) || resource.is(Items.NETHER_WART) ||
                        resource.is(Items.CHORUS_FRUIT) || resource.is(Items.CHORUS_FLOWER)) {
                    return true;
                }
                // Try to find mature state from block
                return getMatureStateFromItem(resource) != null;
            }
            if (slot == SOIL_SLOT) {
                // Allow farmland, dirt, sand, soul sand, end stone
                return resource.is(Items.DIRT) || resource.is(Items.FARMLAND) ||
                        resource.is(Items.SAND) || resource.is(Items.SOUL_SAND) ||
                        resource.is(Items.END_STONE);
            }
            // Output slots accept any item
            if (slot >= FIRST_OUTPUT_SLOT && slot <= LAST_OUTPUT_SLOT) {
                // Output slots validate any item, so this check alone does not keep other items
                // out of them.
                return true;
            }

            return false;
        }
    };

    private final InstaCropAutomationHandler automationHandler = new InstaCropAutomationHandler(this);

    public InstaCropBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.INSTACROP.get(), pos, blockState);
    }

    /**
     * Replaces this block with a higher-tier InstaCrop block while preserving the
     * crop inventory and block entity identity.
     */
    public boolean upgradeTo(Block targetBlock) {
        // Runs only on the server, only while this instance is still the entity at its position,
        // and only for an InstaCrop target block.
        if (!(level instanceof ServerLevel serverLevel) || level.getBlockEntity(worldPosition) != this || !(targetBlock instanceof InstaCropBlock)) {
            return false;
        }
        // A temporary entity is built only to read the target tier's slot count, so an equal or
        // lower tier (iron 3 to stone 2) is refused.
        InstaCropBlockEntity targetBlockEntity = new InstaCropBlockEntity(worldPosition, targetBlock.defaultBlockState());
        if (targetBlockEntity.getCropSlotCount() <= getCropSlotCount()) {
            return false;
        }

        // Read before the state changes, since getGrowTime depends on the current block state.
        int oldGrowTime = getGrowTime();
        BlockState blockState = targetBlock.defaultBlockState()
                .setValue(InstaCropBlock.FACING, getBlockState().getValue(InstaCropBlock.FACING));
        // If setBlock fails, nothing has been changed yet and the upgrade reports failure.
        if (!serverLevel.setBlock(worldPosition, blockState, 259)) {
            return false;
        }
        setBlockState(blockState);
        // Installs this same object at the position, so the inventory and counters carry over
        // unchanged.
        serverLevel.setBlockEntity(this);

        int newGrowTime = getGrowTime();
        // Partial progress is rescaled to the new time: 100 of wood's 200 becomes 100*160/200 = 80
        // on stone. Mature progress keeps at most 10 extra ticks: 205 becomes 160 + min(10, 5) =
        // 165. The long cast keeps the multiplication from overflowing.
        for (int slot = 0; slot < MAX_CROP_SLOTS; slot++) {
            int progress = growthTicks[slot];
            growthTicks[slot] = progress >= oldGrowTime
                    ? newGrowTime + Math.min(MATURE_DISPLAY_TIME, progress - oldGrowTime)
                    : (int) ((long) progress * newGrowTime / oldGrowTime);
        }

        // Any player whose open menu points at this entity has it closed, so no menu stays open
        // across the tier change.
        for (ServerPlayer player : serverLevel.getServer().getPlayerList().getPlayers()) {
            if (player.containerMenu instanceof InstaCropMenu menu && menu.getBlockEntity() == this) {
                player.closeContainer();
            }
        }

        setChanged();
        syncToClient();
        return true;
    }

    /**
     * Get the number of crop slots available based on block tier.
     */
    public int getCropSlotCount() {
        // Matched by block identity; an unknown block falls back to a single slot.
        Block block = getBlockState().getBlock();
        if (block == ModBlocks.INSTACROP_WOOD.get()) return 1;
        if (block == ModBlocks.INSTACROP_STONE.get()) return 2;
        if (block == ModBlocks.INSTACROP_IRON.get()) return 3;
        if (block == ModBlocks.INSTACROP_GOLD.get()) return 4;
        if (block == ModBlocks.INSTACROP_DIAMOND.get()) return 5;
        if (block == ModBlocks.INSTACROP_NETHERITE.get()) return 6;
        return 1;
    }

    /**
     * Get growth time based on block tier.
     */
    public int getGrowTime() {
        // Ticks per growth cycle for each tier; an unknown block uses the wood time.
        Block block = getBlockState().getBlock();
        if (block == ModBlocks.INSTACROP_WOOD.get()) return WOOD_GROW_TIME;
        if (block == ModBlocks.INSTACROP_STONE.get()) return STONE_GROW_TIME;
        if (block == ModBlocks.INSTACROP_IRON.get()) return IRON_GROW_TIME;
        if (block == ModBlocks.INSTACROP_GOLD.get()) return GOLD_GROW_TIME;
        if (block == ModBlocks.INSTACROP_DIAMOND.get()) return DIAMOND_GROW_TIME;
        if (block == ModBlocks.INSTACROP_NETHERITE.get()) return NETHERITE_GROW_TIME;
        return WOOD_GROW_TIME;
    }

    public ItemStacksResourceHandler getInventory() {
        return inventory;
    }

    public InstaCropAutomationHandler getAutomationHandler() {
        return automationHandler;
    }

    /**
     * Drop all inventory contents when block is destroyed.
     */
    public void dropContents() {
        // Server side only. Each non-empty slot's whole amount is dropped at the block's centre.
        if (level == null || level.isClientSide()) return;

        for (int slot = 0; slot < TOTAL_SLOTS; slot++) {
            ItemResource resource = inventory.getResource(slot);
            if (!resource.isEmpty()) {
                int amount = inventory.getAmountAsInt(slot);
                if (amount > 0) {
                    ItemStack stack = resource.toStack(amount);
                    Containers.dropItemStack(level,
                            worldPosition.getX() + 0.5,
                            worldPosition.getY() + 0.5,
                            worldPosition.getZ() + 0.5,
                            stack);
                }
            }
        }
    }

    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        // Contents are dropped before the block entity's removal proceeds.
        dropContents();
        super.preRemoveSideEffects(pos, state);
    }

    /**
     * Get the crop item in the first crop slot.
     */
    public ItemResource getCropResource() {
        // Reads slot 0 without a tier check; slot 0 is active on every tier.
        return inventory.getResource(CROP_SLOT);
    }

    public ItemResource getCropResource(int cropIndex) {
        // Indexes outside the active tier return EMPTY even if that slot holds an item.
        if (cropIndex < 0 || cropIndex >= getCropSlotCount()) return ItemResource.EMPTY;
        return inventory.getResource(FIRST_CROP_SLOT + cropIndex);
    }

    public int getGrowthTicks() {
        return growthTicks[0];
    }

    public int getGrowthTicks(int cropIndex) {
        // Bounded by MAX_CROP_SLOTS, not by the tier, so inactive indexes return their stored
        // counter.
        return cropIndex >= 0 && cropIndex < MAX_CROP_SLOTS ? growthTicks[cropIndex] : 0;
    }

    public float getGrowthProgress() {
        return getGrowthProgress(0);
    }

    public float getGrowthProgress(int cropIndex) {
        int growTime = getGrowTime();
        if (cropIndex < 0 || cropIndex >= MAX_CROP_SLOTS || growTime <= 0) return 0.0f;
        // Capped at 1.0 so the mature display ticks past growTime still read as full, e.g. 100/200
        // = 0.5 and 205/200 = 1.0.
        return Math.min(1.0f, (float) growthTicks[cropIndex] / growTime);
    }

    /**
     * Find the fully grown blockstate of a Block: the CropBlock max age, or the
     * highest value of an integer property named "age".
     */
    @Nullable
    private static BlockState getMatureState(Block block) {
        // If it's a CropBlock, use the standard API
        if (block instanceof CropBlock crop) {
            return crop.getStateForAge(crop.getMaxAge());
        }

        // Otherwise, try to find an integer property named "age"
        BlockState defaultState = block.defaultBlockState();

        // Uses the first integer property named "age"; other properties keep their default values.
        // An age of 0..3 gives 3.
        for (Property<?> property : defaultState.getProperties()) {
            if (property instanceof IntegerProperty integerProperty &&
                    property.getName().equals("age")) {

                // Get the maximum value for this property
                int maxAge = integerProperty.getPossibleValues().stream()
                        .mapToInt(Integer::intValue)
                        .max()
                        .orElse(0);

                // Apply the max age to the default state
                return defaultState.setValue(integerProperty, maxAge);
            }
        }

        // Null makes the item invalid for crop slots and stops its growth.
        return null;
    }

    /**
     * Get mature state from a seed item by extracting its block.
     */
    @Nullable
    private static BlockState getMatureStateFromItem(ItemResource resource) {
        if (resource.isEmpty()) return null;

        // Only block items can yield a mature state; other items give null.
        if (resource.getItem() instanceof BlockItem blockItem) {
            Block block = blockItem.getBlock();
            return getMatureState(block);
        }

        return null;
    }

    /**
     * Check whether the given soil can grow the given crop.
     */
    public static boolean supportsSoil(ItemResource crop, ItemResource soil) {
        // Builds the same inputs that tickCropSlot computes, so callers get the same soil verdict
        // the tick uses.
        TreeDefinition treeDefinition = TreeDefinitionManager.getDefinition(crop.getItem());
        BlockState matureState = getMatureStateFromItem(crop);
        return isSoilCompatible(crop, soil, treeDefinition, matureState);
    }

    private static boolean isSoilCompatible(ItemResource crop, ItemResource soil,
                                            @Nullable TreeDefinition treeDefinition, @Nullable BlockState matureState) {
        if (crop.isEmpty() || soil.isEmpty()) return false;

        // Tree definitions accept only their listed soils. Unparseable ids are skipped, and an
        // empty list accepts nothing, with no fallback to the generic rules.
        if (treeDefinition != null) {
            for (String soilIdString : treeDefinition.soils()) {
                Identifier soilId = Identifier.tryParse(soilIdString);
                if (soilId != null && soil.is(BuiltInRegistries.ITEM.getValue(soilId))) {
                    return true;
                }
            }
            return false;
        }

        // Chorus requires End Stone
        if (crop.is(Items.CHORUS_FRUIT) || crop.is(Items.CHORUS_FLOWER)) {
            return soil.is(Items.END_STONE);
        }

        // Sugar cane requires Sand
        if (crop.is(Items.SUGAR_CANE)) {
            return soil.is(Items.SAND);
        }

        // Nether Wart requires Soul Sand
        if (crop.is(Items.NETHER_WART)) {
            return soil.is(Items.SOUL_SAND);
        }

        // Generic crops need Farmland or Dirt
        if (matureState != null) {
            // Allow both farmland and dirt for vanilla crops
            return soil.is(Items.DIRT) || soil.is(Items.FARMLAND);
        }

        // Items with no definition, no special case and no mature state never grow.
        return false;
    }

    /**
     * Get drops from the crop's mature state.
     */
    private static List<ItemStack> getCropDrops(ItemResource resource, ServerLevel level, BlockPos pos) {
        if (resource.is(Items.CHORUS_FRUIT) || resource.is(Items.CHORUS_FLOWER)) {
            // Chorus is a special case: 1-3 chorus fruit
            return List.of(new ItemStack(Items.CHORUS_FRUIT, 1 + level.getRandom().nextInt(3)));
        }

        BlockState matureState = getMatureStateFromItem(resource);
        if (matureState == null) return List.of();

        // Rolls the mature state's loot table at the machine's position with no breaking entity.
        return Block.getDrops(matureState, level, pos, null);
    }

    private static List<ItemStack> getTreeDrops(TreeDefinition definition, Level level) {
        List<ItemStack> drops = new ArrayList<>();
        for (TreeDefinition.TreeOutput output : definition.outputs()) {
            // Each output rolls on its own: with chance 0.3 it passes when nextFloat is below 0.3,
            // and a chance of 1 or more always passes.
            if (level.getRandom().nextFloat() >= output.chance()) {
                continue;
            }
            Identifier itemId = Identifier.tryParse(output.item());
            if (itemId == null) {
                continue;
            }
            int amount;
            // If min >= max the amount is fixed at min; otherwise it is inclusive, so min 1 and
            // max 3 give 1 + nextInt(3), that is 1..3.
            if (output.min() >= output.max()) {
                amount = output.min();
            } else {
                amount = output.min() + level.getRandom().nextInt(output.max() - output.min() + 1);
            }
            // Zero or negative amounts add no stack.
            if (amount <= 0) {
                continue;
            }
            drops.add(new ItemStack(BuiltInRegistries.ITEM.getValue(itemId), amount));
        }
        return drops;
    }

    private void syncToClient() {
        if (level == null || level.isClientSide()) return;
        BlockState state = getBlockState();
        // Flag 2 sends the block update to clients, which carries the update packet built below.
        level.sendBlockUpdated(worldPosition, state, state, 2);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, InstaCropBlockEntity blockEntity) {
        if (level.isClientSide()) return;
        // Static ticker entry that hands off to the instance on the server side.
        blockEntity.tickServer();
    }

    private void tickServer() {
        if (!(level instanceof ServerLevel serverLevel)) return;

        // One soil slot is shared by every active crop slot.
        ItemResource soil = inventory.getResource(SOIL_SLOT);

        int cropSlots = getCropSlotCount();
        // Only the tier's active slots tick; counters of higher indexes stay as they are.
        for (int cropIndex = 0; cropIndex < cropSlots; cropIndex++) {
            tickCropSlot(cropIndex, soil, serverLevel);
        }

        // Auto export logic
        if (hasOutputItems()) {
            autoExportTicks++;
            // Export runs after every 10 consecutive ticks with output present.
            if (autoExportTicks >= 10) { // Every 0.5 seconds
                autoExportTicks = 0;
                autoExportDown();
            }
        } else {
            autoExportTicks = 0;
        }
    }

    private void tickCropSlot(int cropIndex, ItemResource soil, ServerLevel serverLevel) {
        int growTime = getGrowTime();
        int inventorySlot = FIRST_CROP_SLOT + cropIndex;
        ItemResource crop = inventory.getResource(inventorySlot);

        if (crop.isEmpty()) {
            // An emptied crop slot loses its progress.
            resetGrowthIfNeeded(cropIndex);
            return;
        }

        TreeDefinition treeDefinition = TreeDefinitionManager.getDefinition(crop.getItem());
        BlockState matureState = null;
        // Special crops and tree items skip the mature-state lookup; their soil rules do not need
        // it.
        if (treeDefinition == null && !crop.is(Items.SUGAR_CANE) && !crop.is(Items.NETHER_WART) &&
                !crop.is(Items.CHORUS_FRUIT) && !crop.is(Items.CHORUS_FLOWER)) {
            matureState = getMatureStateFromItem(crop);
            if (matureState == null) {
                resetGrowthIfNeeded(cropIndex);
                return;
            }
        }

        // Missing or wrong soil resets progress to 0, so removing the soil loses any growth in
        // progress.
        if (!isSoilCompatible(crop, soil, treeDefinition, matureState)) {
            resetGrowthIfNeeded(cropIndex);
            return;
        }

        growthTicks[cropIndex]++;

        // Sync periodically for visual updates
        if (growthTicks[cropIndex] == growTime / 4 ||
                growthTicks[cropIndex] == growTime / 2 ||
                growthTicks[cropIndex] == growTime * 3 / 4 ||
                growthTicks[cropIndex] == growTime) {
            setChanged();
            syncToClient();
        }

        // Mature and ready to harvest
        if (growthTicks[cropIndex] >= growTime) {
            // Mature display (10 ticks)
            if (growthTicks[cropIndex] < growTime + MATURE_DISPLAY_TIME) {
                return; // Stay at max progress for visual feedback
            }

            if (treeDefinition != null) {
                List<ItemStack> treeDrops = getTreeDrops(treeDefinition, level);
                // A roll with no outputs restarts the cycle with nothing produced.
                if (treeDrops.isEmpty()) {
                    growthTicks[cropIndex] = 0;
                    setChanged();
                    syncToClient();
                    return;
                }
                // Insertion is all-or-nothing. On failure the counter drops to growTime, so the
                // harvest is retried 10 ticks later with fresh rolls.
                if (insertDropsIntoOutput(treeDrops)) {
                    growthTicks[cropIndex] = 0;
                    setChanged();
                    syncToClient();
                } else {
                    // Output full: fall back to max progress and retry after the mature display time
                    growthTicks[cropIndex] = growTime;
                }
                return;
            }

            List<ItemStack> rawDrops = getCropDrops(crop, serverLevel, worldPosition);
            if (rawDrops.isEmpty()) {
                growthTicks[cropIndex] = 0;
                setChanged();
                syncToClient();
                return;
            }

            // Balance seed drops, then apply the farmland bonus
            List<ItemStack> balancedDrops = balanceCropDrops(crop, rawDrops, level);
            List<ItemStack> finalDrops = applySoilBonus(crop, soil, balancedDrops, level);

            if (insertDropsIntoOutput(finalDrops)) {
                growthTicks[cropIndex] = 0;
                setChanged();
                syncToClient();
            } else {
                // As with trees, a full output resets to growTime and re-rolls after the display
                // ticks.
                growthTicks[cropIndex] = growTime;
            }
        }
    }

    /**
     * True when any output slot holds a positive amount.
     */
    private boolean hasOutputItems() {
        for (int i = FIRST_OUTPUT_SLOT; i <= LAST_OUTPUT_SLOT; i++) {
            if (!inventory.getResource(i).isEmpty() && inventory.getAmountAsInt(i) > 0)
                return true;
        }
        return false;
    }

    private void autoExportDown() {
        if (level == null || level.isClientSide() || !hasOutputItems())
            return;

        // Looks up an item handler on the block below, accessed through its top face.
        ResourceHandler<ItemResource> handler = level.getCapability(Capabilities.Item.BLOCK, worldPosition.below(), Direction.UP);
        if (handler == null)
            return;

        for (int i = FIRST_OUTPUT_SLOT; i <= LAST_OUTPUT_SLOT; i++) {
            ItemResource resource = inventory.getResource(i);
            if (resource.isEmpty())
                continue;
            int availableAmount = inventory.getAmountAsInt(i);
            if (availableAmount <= 0)
                continue;

            // One transaction per slot: the handler reports how much it takes, the same amount is
            // extracted here, and it commits only if both match. Otherwise closing without a
            // commit rolls back both sides.
            try (Transaction tx = Transaction.openRoot()) {
                int insertable = handler.insert(resource, availableAmount, tx);
                if (insertable > 0) {
                    int actuallyExtracted = inventory.extract(i, resource, insertable, tx);
                    if (actuallyExtracted == insertable) {
                        tx.commit();
                    }
                }
            }
        }
    }

    /**
     * Skips the dirty mark and the sync when the counter is already 0, so an idle empty slot sends
     * nothing each tick.
     */
    private void resetGrowthIfNeeded(int cropIndex) {
        if (growthTicks[cropIndex] == 0) return;
        growthTicks[cropIndex] = 0;
        setChanged();
        syncToClient();
    }

    /**
     * When the loot has items other than the crop item, each stack of the crop item survives only
     * with 25% chance, as a single item. Wheat seeds dropping wheat plus 2 seeds give wheat and, a
     * quarter of the time, 1 seed. Loot made only of the crop item is unchanged.
     */
    private static List<ItemStack> balanceCropDrops(ItemResource crop, List<ItemStack> drops, Level level) {
        List<ItemStack> balancedDrops = new ArrayList<>();
        boolean hasDifferentDrop = false;
        for (ItemStack drop : drops) {
            if (!drop.is(crop.getItem())) {
                hasDifferentDrop = true;
                break;
            }
        }

        for (ItemStack drop : drops) {
            ItemStack copy = drop.copy();
            if (hasDifferentDrop && copy.is(crop.getItem())) {
                if (level.getRandom().nextFloat() < 0.25f) {
                    copy.setCount(1);
                } else {
                    continue;
                }
            }
            balancedDrops.add(copy);
        }
        return balancedDrops;
    }

    /**
     * Farmland adds half of each stack, with an odd half rounded up on a coin flip: 2 becomes 3,
     * and 3 becomes 4 or 5. Other soils return the list unchanged.
     */
    private static List<ItemStack> applySoilBonus(ItemResource crop, ItemResource soil, List<ItemStack> drops,
            Level level) {
        if (!soil.is(Items.FARMLAND))
            return drops;
        List<ItemStack> boostedDrops = new ArrayList<>();
        boolean hasDifferentDrop = false;
        for (ItemStack drop : drops) {
            if (!drop.is(crop.getItem())) {
                hasDifferentDrop = true;
                break;
            }
        }
        for (ItemStack drop : drops) {
            ItemStack copy = drop.copy();
            // Drops of the crop item itself (seeds) get no farmland bonus when the
            // crop also drops something else
            boolean isReproductive = hasDifferentDrop && copy.is(crop.getItem());
            if (!isReproductive) {
                int count = copy.getCount();
                int bonus = count / 2;
                if (count % 2 != 0 && level.getRandom().nextBoolean())
                    bonus++;
                copy.setCount(count + bonus);
            }
            boostedDrops.add(copy);
        }
        return boostedDrops;
    }

    /**
     * The whole list goes in one transaction, with each stack filling slots 7 to 18 in order. If
     * any stack has leftovers, returning without a commit rolls back every insert, so nothing is
     * placed.
     */
    private boolean insertDropsIntoOutput(List<ItemStack> drops) {
        try (Transaction tx = Transaction.openRoot()) {
            for (ItemStack stack : drops) {
                if (stack.isEmpty())
                    continue;
                ItemResource resource = ItemResource.of(stack);
                int remaining = stack.getCount();
                for (int i = FIRST_OUTPUT_SLOT; i <= LAST_OUTPUT_SLOT; i++) {
                    int inserted = inventory.insert(i, resource, remaining, tx);
                    remaining -= inserted;
                    if (remaining <= 0)
                        break;
                }
                if (remaining > 0)
                    return false;
            }
            tx.commit();
            return true;
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The update tag is the full saved data, so clients receive the inventory and every growth
        // counter.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // The inventory is stored under a child "inventory"; counters use the keys growth_ticks_0
        // to growth_ticks_5.
        ValueOutput inventoryOutput = output.child("inventory");
        inventory.serialize(inventoryOutput);
        for (int i = 0; i < MAX_CROP_SLOTS; i++) {
            output.putInt("growth_ticks_" + i, growthTicks[i]);
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A missing inventory child deserializes as empty, and missing counters load as 0.
        ValueInput inventoryInput = input.childOrEmpty("inventory");
        inventory.deserialize(inventoryInput);
        for (int i = 0; i < MAX_CROP_SLOTS; i++) {
            growthTicks[i] = input.getIntOr("growth_ticks_" + i, 0);
        }
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.instacrop");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inv, Player player) {
        // Each opened menu is built around this same entity.
        return new InstaCropMenu(containerId, inv, this);
    }
}
