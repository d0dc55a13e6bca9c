// Stand-in for Cobblemon's blitk (com.cobblemon.mod.common.api.gui): draws nothing, records the
// texture and its on-screen position in standin.Screen.
@file:JvmName("GuiUtilsKt")
package com.cobblemon.mod.common.api.gui

import net.minecraft.class_2960
import net.minecraft.class_4587
import standin.Screen

/**
 * Would draw [texture] (a [width]×[height] region at [uOffset],[vOffset] of a [textureWidth]×[textureHeight]
 * image) at x, y, scaled by [scale]. Records the texture id at (x·scale, y·scale); a fully transparent
 * draw (alpha 0 or below) shows nothing and is not recorded.
 */
fun blitk(
    matrixStack: class_4587,
    texture: class_2960? = null,
    x: Number,
    y: Number,
    height: Number = 0,
    width: Number = 0,
    uOffset: Number = 0,
    vOffset: Number = 0,
    textureWidth: Number = width,
    textureHeight: Number = height,
    alpha: Number = 1F,
    scale: Float = 1F,
) {
    if (texture == null || alpha.toFloat() <= 0F) return
    Screen.texture(texture.toString(), x.toFloat() * scale, y.toFloat() * scale)
}
