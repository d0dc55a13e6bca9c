// Stand-in for Minecraft's Biome (intermediary class_1959): a biome value; its id comes from the
// world's biome registry (class_7924.field_41236).
package net.minecraft;

public final class class_1959 {
    private final float temperature;

    public class_1959() {
        this(0.8F);
    }

    public class_1959(float temperature) {
        this.temperature = temperature;
    }
}
