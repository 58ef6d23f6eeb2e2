// Stand-in for Minecraft's Level: blocks and block entities by position, a seeded random, dropped items.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.BlockCapability;

public class Level {
    private final boolean clientSide;
    private final Random random;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    public final List<DroppedItem> droppedItems = new ArrayList<>();

    public Level(boolean clientSide, long seed) {
        this.clientSide = clientSide;
        this.random = new Random(seed);
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public Random getRandom() {
        return random;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * Flag 1, which in Minecraft updates neighbours, is ignored here, and no lighting or neighbour
     * updates run.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        BlockEntity oldEntity = blockEntities.get(pos);
        if (oldEntity != null && old.getBlock() != state.getBlock()) {
            if ((flags & 256) == 0) oldEntity.preRemoveSideEffects(pos, old);
            blockEntities.remove(pos);
        }
        blocks.put(pos, state);
        BlockEntity current = blockEntities.get(pos);
        if (current != null) {
            current.setBlockState(state);
        } else if (state.getBlock() instanceof EntityBlock block) {
            BlockEntity created = block.newBlockEntity(pos, state);
            if (created != null) setBlockEntity(created);
        }
        if ((flags & 2) != 0) sendBlockUpdated(pos, old, state, flags);
        return true;
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    /**
     * Does nothing here; Minecraft's worlds use it to send the change to clients or re-render it.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    public boolean mayInteract(Player player, BlockPos pos) {
        return true;
    }

    /**
     * Asks only block entities here; NeoForge also resolves capabilities registered for blocks
     * without one.
     */
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        BlockEntity blockEntity = getBlockEntity(pos);
        return blockEntity == null ? null : capability.getCapability(blockEntity, context);
    }

    public record DroppedItem(Vec3 pos, ItemStack stack) {}
}
