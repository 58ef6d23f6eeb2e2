/*
 * Holds what the renderer extracted for one frame: the crop and soil block states with their
 * resolved models, the growth progress and the tree flag. A null state means that part is not
 * drawn.
 */
package com.zenrenia.instacrop.renderer;

import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.world.level.block.state.BlockState;

public class InstaCropRenderState extends BlockEntityRenderState {
    public final BlockModelRenderState cropModel = new BlockModelRenderState();
    public BlockState cropState = null;
    public float growthProgress = 0.0F;
    public boolean isTree = false;

    public final BlockModelRenderState substrateModel = new BlockModelRenderState();
    public BlockState substrateState = null;
}
