// Stand-in for Blaze3D's RenderSystem (com.mojang.blaze3d.systems.RenderSystem): renders nothing;
// keeps only the blend flag that draws would switch.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static boolean blend;

    private RenderSystem() {}

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }
}
