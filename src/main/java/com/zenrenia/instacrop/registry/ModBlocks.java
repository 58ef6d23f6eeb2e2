/*
 * Registers six InstaCrop blocks, all built by one helper, so they differ only by registry name
 * and share one constructor and one set of properties.
 */
package com.zenrenia.instacrop.registry;

import com.zenrenia.instacrop.block.InstaCropBlock;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("instacrop");

    public static final DeferredBlock<InstaCropBlock> INSTACROP_WOOD = registerInstaCrop("instacrop_wood");
    public static final DeferredBlock<InstaCropBlock> INSTACROP_STONE = registerInstaCrop("instacrop_stone");
    public static final DeferredBlock<InstaCropBlock> INSTACROP_IRON = registerInstaCrop("instacrop_iron");
    public static final DeferredBlock<InstaCropBlock> INSTACROP_GOLD = registerInstaCrop("instacrop_gold");
    public static final DeferredBlock<InstaCropBlock> INSTACROP_DIAMOND = registerInstaCrop("instacrop_diamond");
    public static final DeferredBlock<InstaCropBlock> INSTACROP_NETHERITE = registerInstaCrop("instacrop_netherite");

    /**
     * Properties come from a supplier, so they are built at registration time. The 1.5 break time
     * and 6.0 explosion resistance apply to every tier alike. noOcclusion keeps the block from
     * hiding neighbouring faces, since its rendered contents do not fill the cube.
     */
    private static DeferredBlock<InstaCropBlock> registerInstaCrop(String name) {
        return BLOCKS.registerBlock(
                name,
                InstaCropBlock::new,
                () -> BlockBehaviour.Properties.of()
                        .destroyTime(1.5F)
                        .explosionResistance(6.0F)
                        .noOcclusion()
        );
    }

    private ModBlocks() {}
}
