// Stand-in for Minecraft's PoseStack: scale-then-offset poses {sx, sy, sz, tx, ty, tz}.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public class PoseStack {
    private final Deque<float[]> poses = new ArrayDeque<>(List.of(new float[] {1, 1, 1, 0, 0, 0}));

    public void pushPose() {
        poses.push(last().clone());
    }

    public void popPose() {
        poses.pop();
    }

    public void translate(float x, float y, float z) {
        float[] pose = last();
        pose[3] += pose[0] * x;
        pose[4] += pose[1] * y;
        pose[5] += pose[2] * z;
    }

    public void scale(float x, float y, float z) {
        float[] pose = last();
        pose[0] *= x;
        pose[1] *= y;
        pose[2] *= z;
    }

    /**
     * Returns the live array, unlike Minecraft, which returns a PoseStack.Pose holding matrices.
     */
    public float[] last() {
        return poses.peek();
    }
}
