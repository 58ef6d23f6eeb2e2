// Stand-in for Minecraft's BlockModelRenderState.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelRenderState {
    BlockState state;

    public void clear() {
        state = null;
    }

    public boolean isEmpty() {
        return state == null;
    }

    /**
     * Light, overlay and outline arguments are ignored here.
     */
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords, int outlineColor) {
        collector.submitBlockModel(state, poseStack);
    }
}
