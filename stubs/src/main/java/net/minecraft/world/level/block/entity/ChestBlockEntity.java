// Stand-in for Minecraft's chest: 27 item slots.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.transfer.item.ItemStacksResourceHandler;

public class ChestBlockEntity extends BlockEntity {
    public static final BlockEntityType<ChestBlockEntity> TYPE = BuiltInRegistries.BLOCK_ENTITY_TYPE
            .register(Identifier.withDefaultNamespace("chest"), new BlockEntityType<>(ChestBlockEntity::new, Blocks.CHEST));
    /**
     * Contents are not written by saveAdditional here, unlike Minecraft's chest, which saves its
     * items.
     */
    public final ItemStacksResourceHandler items = new ItemStacksResourceHandler(27);

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        super(TYPE, pos, state);
    }
}
