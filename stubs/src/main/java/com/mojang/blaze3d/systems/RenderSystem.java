// Stand-in for Blaze3D's RenderSystem (com.mojang.blaze3d.systems.RenderSystem): renders nothing;
// keeps the blend flag and shader colour that draws would use, so the screen records can read them.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static boolean blend;
    private static final float[] shaderColor = {1f, 1f, 1f, 1f};

    private RenderSystem() {}

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static boolean isBlendEnabled() {
        return blend;
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static float[] getShaderColor() {
        return shaderColor.clone();
    }
}
