// Stand-in for Minecraft's RenderTickCounter (intermediary class_9779): the partial tick of a frame.
package net.minecraft;

public interface class_9779 {
    /** The frame's duration in ticks (the value the mod reads as its tick delta). */
    float method_60638();

    /** Stand-in for RenderTickCounter.Constant: a counter answering one fixed value. */
    final class class_9781 implements class_9779 {
        private final float value;

        public class_9781(float value) {
            this.value = value;
        }

        @Override
        public float method_60638() {
            return value;
        }
    }
}
