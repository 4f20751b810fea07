// Stand-in for Minecraft's PoseStack: a stack of 2D translations and scales.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public final class class_4587 {
    // Each pose is {translate x, translate y, scale x, scale y}.
    private final Deque<float[]> poses = new ArrayDeque<>(List.of(new float[]{0, 0, 1, 1}));

    public void method_22903() {
        poses.push(poses.peek().clone());
    }

    public void method_22909() {
        poses.pop();
    }

    public void method_46416(float x, float y, float z) {
        float[] pose = poses.peek();
        pose[0] += pose[2] * x;
        pose[1] += pose[3] * y;
    }

    public void method_22905(float x, float y, float z) {
        float[] pose = poses.peek();
        pose[2] *= x;
        pose[3] *= y;
    }

    public String apply(int x, int y) {
        float[] pose = poses.peek();
        return (pose[0] + pose[2] * x) + "," + (pose[1] + pose[3] * y);
    }
}
