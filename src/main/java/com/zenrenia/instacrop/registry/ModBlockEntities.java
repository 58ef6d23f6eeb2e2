/*
 * Registers one block entity type shared by all six InstaCrop blocks, so every tier creates its
 * InstaCropBlockEntity through the same constructor reference.
 */
package com.zenrenia.instacrop.registry;

import com.zenrenia.instacrop.entity.InstaCropBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "instacrop");

    /**
     * The blocks are resolved with get() inside the supplier, which runs only once the registry is
     * being filled and the blocks already exist; resolving them at class load would fail. A block
     * missing from this list cannot host the entity.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<InstaCropBlockEntity>> INSTACROP =
            BLOCK_ENTITIES.register("instacrop", () -> new BlockEntityType<>(
                    InstaCropBlockEntity::new,
                    ModBlocks.INSTACROP_WOOD.get(),
                    ModBlocks.INSTACROP_STONE.get(),
                    ModBlocks.INSTACROP_IRON.get(),
                    ModBlocks.INSTACROP_GOLD.get(),
                    ModBlocks.INSTACROP_DIAMOND.get(),
                    ModBlocks.INSTACROP_NETHERITE.get()
            ));

    private ModBlockEntities() {}
}
