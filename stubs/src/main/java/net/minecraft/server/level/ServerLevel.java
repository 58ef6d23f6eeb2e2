// Stand-in for Minecraft's ServerLevel: ticks block entities and mirrors block updates to the client's level.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    public Level client;

    public ServerLevel(MinecraftServer server, long seed) {
        super(false, seed);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    @SuppressWarnings("unchecked")
    public void tick() {
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            BlockState state = blockEntity.getBlockState();
            if (getBlockEntity(blockEntity.getBlockPos()) == blockEntity && state.getBlock() instanceof EntityBlock block) {
                BlockEntityTicker<BlockEntity> ticker = block.getTicker(this, state, (BlockEntityType<BlockEntity>) blockEntity.getType());
                if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
            }
        }
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        if (client == null || (flags & 2) == 0) return;
        // The client sees the change at once, not batched and sent at the end of the tick as in
        // Minecraft.
        client.setBlock(pos, newState, 0);
        BlockEntity blockEntity = getBlockEntity(pos);
        BlockEntity copy = client.getBlockEntity(pos);
        if (blockEntity != null && copy != null) {
            // When getUpdatePacket gives no ClientboundBlockEntityDataPacket, this still copies
            // getUpdateTag to the client; Minecraft sends no block entity data when the packet is
            // null.
            CompoundTag tag = blockEntity.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet
                    ? packet.tag() : blockEntity.getUpdateTag(null);
            copy.loadWithComponents(new ValueInput(tag));
        }
    }
}
