// Stand-in for Minecraft's MatrixStack (intermediary class_4587): a stack of transforms (JOML
// matrices). Nothing is rendered; draws use the top transform to record where they would land.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new Matrix4f()));
    }

    /** push() */
    public void method_22903() {
        stack.push(new class_4665(new Matrix4f(stack.peek().positionMatrix)));
    }

    /** pop() */
    public void method_22909() {
        if (stack.size() <= 1) {
            throw new IllegalStateException("Pose stack underflow");
        }
        stack.pop();
    }

    /** translate(x, y, z) */
    public void method_46416(float x, float y, float z) {
        stack.peek().positionMatrix.translate(x, y, z);
    }

    /** scale(x, y, z) */
    public void method_22905(float x, float y, float z) {
        stack.peek().positionMatrix.scale(x, y, z);
    }

    /** multiply(rotation) */
    public void method_22907(Quaternionf rotation) {
        stack.peek().positionMatrix.rotate(rotation);
    }

    /** The screen position of (x, y) under the top transform: {x, y}. */
    public float[] toScreen(float x, float y) {
        Vector3f point = stack.peek().positionMatrix.transformPosition(new Vector3f(x, y, 0f));
        return new float[] {point.x, point.y};
    }

    /** Stand-in for MatrixStack.Entry. */
    public static final class class_4665 {
        /**
         * Only a position matrix is kept. The game's entry also holds a normal matrix that
         * rotation and scaling update.
         */
        private final Matrix4f positionMatrix;

        class_4665(Matrix4f positionMatrix) {
            this.positionMatrix = positionMatrix;
        }
    }
}
