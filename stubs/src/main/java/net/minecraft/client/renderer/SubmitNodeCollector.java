// Stand-in for Minecraft's SubmitNodeCollector: records each block model and its pose {sx, sy, sz, tx, ty, tz}.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.BlockState;

public class SubmitNodeCollector {
    public final List<Submitted> submitted = new ArrayList<>();

    public void submitBlockModel(BlockState state, PoseStack poseStack) {
        submitted.add(new Submitted(state, poseStack.last().clone()));
    }

    public record Submitted(BlockState state, float[] pose) {}
}
