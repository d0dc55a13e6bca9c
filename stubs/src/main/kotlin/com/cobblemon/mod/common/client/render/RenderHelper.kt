// Stand-in for Cobblemon's drawScaledText (com.cobblemon.mod.common.client.render): draws nothing,
// records the text's string, anchor position and colour in standin.Screen.
@file:JvmName("RenderHelperKt")
package com.cobblemon.mod.common.client.render

import net.minecraft.class_2960
import net.minecraft.class_332
import net.minecraft.class_5250
import standin.Screen

/**
 * Would draw [text] at x, y ([centered] around x) in [font], scaled by [scale], in [colour]
 * (0xRRGGBB). Records the string at (x, y) with the colour; text drawn at scale 0 or below is not seen
 * and not recorded.
 */
fun drawScaledText(
    context: class_332,
    font: class_2960? = null,
    text: class_5250,
    x: Number,
    y: Number,
    scale: Float = 1F,
    colour: Int = 0xFFFFFF,
    centered: Boolean = false,
    shadow: Boolean = false,
) {
    if (scale <= 0F) return
    Screen.text(text.string, x.toFloat(), y.toFloat(), colour)
}
