// Stand-in for Cobblemon's PokedexScannerRenderer (com.cobblemon.mod.common.client.pokedex): draws the
// scanner overlay — the scan rings, the centre mark or register frame, and the info frames around the
// Pokémon in focus. Drawing goes through blitk and drawScaledText, which record into standin.Screen.
package com.cobblemon.mod.common.client.pokedex

import com.cobblemon.mod.common.api.gui.blitk
import com.cobblemon.mod.common.api.pokedex.PokedexLearnedInformation
import com.cobblemon.mod.common.api.text.bold
import com.cobblemon.mod.common.client.CobblemonClient
import com.cobblemon.mod.common.client.CobblemonResources
import com.cobblemon.mod.common.client.render.drawScaledText
import com.cobblemon.mod.common.pokedex.scanner.PokedexUsageContext
import com.cobblemon.mod.common.util.cobblemonResource
import com.cobblemon.mod.common.util.lang
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_4587
import net.minecraft.class_5250

/**
 * Keeps no state of its own: each call reads the window centre and every scan value from
 * CobblemonClient.pokedexUsageContext. renderScanOverlay is the entry point. It works out one
 * opacity, which ramps from 0 to 1 over the first 10 transition intervals, and passes that opacity
 * and the centre to renderScanRings and renderInfoFrames. renderInfoFrames draws a frame for each
 * non-null slot in availableInfoFrames, and shows text only once focusIntervals reaches 9.
 */
class PokedexScannerRenderer {
    /**
     * Draws the overlay for the scanner state in CobblemonClient.pokedexUsageContext, centred on the
     * window: the rings, then the centre (unknown mark while a scan runs, register frame and text for
     * the ticks after registering), then the info frames.
     */
    fun renderScanOverlay(graphics: class_332, tickDelta: Float) {
        val usageContext = CobblemonClient.pokedexUsageContext
        val window = class_310.method_1551().method_22683()
        val centerX = window.method_4486() / 2
        val centerY = window.method_4502() / 2
        val opacity = if (usageContext.transitionIntervals >= 10F) 1F else usageContext.transitionIntervals / 10F
        val poseStack = graphics.method_51448()

        renderScanRings(poseStack, usageContext, centerX, centerY, opacity)
        if (usageContext.scannableEntityInFocus != null) {
            val showingRegister = usageContext.registerCompleted &&
                usageContext.displayRegisterInfoIntervals > 0F &&
                usageContext.displayRegisterInfoIntervals < PokedexUsageContext.REGISTER_INFO_TICKS
            if (showingRegister) {
                blitk(
                    matrixStack = poseStack,
                    texture = CENTER_INFO_FRAME,
                    x = centerX - CENTER_INFO_FRAME_WIDTH / 2,
                    y = centerY - CENTER_INFO_FRAME_HEIGHT / 2,
                    width = CENTER_INFO_FRAME_WIDTH,
                    height = CENTER_INFO_FRAME_HEIGHT,
                    alpha = opacity,
                )
                drawScaledText(
                    context = graphics,
                    font = CobblemonResources.DEFAULT_LARGE,
                    text = getRegisterText(usageContext.newPokemonInfo),
                    x = centerX,
                    y = centerY - CENTER_INFO_FRAME_HEIGHT / 2 + 4,
                    centered = true,
                    shadow = true,
                )
            } else if (usageContext.scanningProgress > 0F) {
                blitk(
                    matrixStack = poseStack,
                    texture = UNKNOWN_MARK,
                    x = centerX - UNKNOWN_MARK_WIDTH / 2,
                    y = centerY - UNKNOWN_MARK_HEIGHT / 2,
                    width = UNKNOWN_MARK_WIDTH,
                    height = UNKNOWN_MARK_HEIGHT,
                    alpha = opacity,
                )
            }
        }
        renderInfoFrames(graphics, poseStack, usageContext, centerX, centerY, opacity)
    }

    /** The outer ring, the ring segments (fewer while a scan is early on) and the inner ring. */
    fun renderScanRings(
        poseStack: class_4587,
        usageContext: PokedexUsageContext,
        centerX: Int,
        centerY: Int,
        opacity: Float,
    ) {
        blitk(
            matrixStack = poseStack,
            texture = SCAN_RING_OUTER,
            x = centerX - SCAN_RING_OUTER_DIAMETER / 2,
            y = centerY - SCAN_RING_OUTER_DIAMETER / 2,
            width = SCAN_RING_OUTER_DIAMETER,
            height = SCAN_RING_OUTER_DIAMETER,
            alpha = opacity,
        )
        val segments = if (usageContext.scanningProgress in 0.01F..20F) 0
        else if (usageContext.scanningProgress > 20F) ((usageContext.scanningProgress - 20F) / 2F).toInt()
        else RING_SEGMENTS
        repeat(segments.coerceAtMost(RING_SEGMENTS)) {
            blitk(
                matrixStack = poseStack,
                texture = SCAN_RING_MIDDLE,
                x = centerX - SCAN_RING_MIDDLE_WIDTH / 2,
                y = centerY - SCAN_RING_MIDDLE_HEIGHT / 2,
                width = SCAN_RING_MIDDLE_WIDTH,
                height = SCAN_RING_MIDDLE_HEIGHT,
                alpha = opacity,
            )
        }
        blitk(
            matrixStack = poseStack,
            texture = SCAN_RING_INNER,
            x = centerX - SCAN_RING_INNER_DIAMETER / 2,
            y = centerY - SCAN_RING_INNER_DIAMETER / 2,
            width = SCAN_RING_INNER_DIAMETER,
            height = SCAN_RING_INNER_DIAMETER,
            alpha = opacity,
        )
    }

    /**
     * Each shown info frame slot; once the frames are open (focus 9) the first holds the level, the
     * second the species name and, for a caught species, the third its types.
     */
    fun renderInfoFrames(
        graphics: class_332,
        poseStack: class_4587,
        usageContext: PokedexUsageContext,
        centerX: Int,
        centerY: Int,
        opacity: Float,
    ) {
        if (usageContext.focusIntervals > 0F) {
            val data = usageContext.scannableEntityInFocus?.resolvePokemonScan()
            var shown = 0
            for ((index, isLeftSide) in usageContext.availableInfoFrames.withIndex()) {
                if (isLeftSide == null) continue
                shown += 1
                val isInnerFrame = index == 1 || index == 2
                val width = if (isInnerFrame) INNER_INFO_FRAME_WIDTH else OUTER_INFO_FRAME_WIDTH
                val height = if (isInnerFrame) INNER_INFO_FRAME_HEIGHT else OUTER_INFO_FRAME_HEIGHT
                val x = centerX + (if (isLeftSide) -(SCAN_RING_OUTER_DIAMETER / 2) - width else SCAN_RING_OUTER_DIAMETER / 2)
                val y = centerY + FRAME_Y_OFFSETS[index]
                blitk(
                    matrixStack = poseStack,
                    texture = infoFrameResource(isLeftSide, index),
                    x = x,
                    y = y,
                    width = width,
                    height = height,
                    alpha = opacity,
                )
                if (data == null || usageContext.focusIntervals < 9F) continue
                val text: class_5250? = when (shown) {
                    1 -> lang("ui.lv.number", data.pokemon.level).bold()
                    2 -> data.apparentSpecies.translatedName.bold()
                    3 -> if (usageContext.isPokemonInFocusOwned) {
                        lang("ui.pokedex.scan.types", data.apparentForm.types.joinToString("/") { it.displayName.string }).bold()
                    } else null
                    else -> null
                }
                if (text != null) {
                    drawScaledText(
                        context = graphics,
                        font = CobblemonResources.DEFAULT_LARGE,
                        text = text,
                        x = x + width / 2,
                        y = y + height / 2 - 4,
                        centered = true,
                        shadow = true,
                    )
                }
            }
        }
    }

    /** "New species registered", "New form registered" etc. for what the scan added. */
    fun getRegisterText(info: PokedexLearnedInformation): class_5250 =
        lang("ui.pokedex.scan.registered.${info.name.lowercase()}").bold()

    companion object {
        val SCAN_RING_OUTER: class_2960 = cobblemonResource("textures/gui/pokedex/scan/ring_outer.png")
        val SCAN_RING_MIDDLE: class_2960 = cobblemonResource("textures/gui/pokedex/scan/ring_middle.png")
        val SCAN_RING_INNER: class_2960 = cobblemonResource("textures/gui/pokedex/scan/ring_inner.png")
        val CENTER_INFO_FRAME: class_2960 = cobblemonResource("textures/gui/pokedex/scan/info_frame_center.png")
        val UNKNOWN_MARK: class_2960 = cobblemonResource("textures/gui/pokedex/scan/unknown_mark.png")
        val POINTER: class_2960 = cobblemonResource("textures/gui/pokedex/scan/pointer.png")

        const val SCAN_RING_OUTER_DIAMETER = 166
        const val SCAN_RING_MIDDLE_WIDTH = 1
        const val SCAN_RING_MIDDLE_HEIGHT = 156
        const val SCAN_RING_INNER_DIAMETER = 144
        const val RING_SEGMENTS = 40

        const val CENTER_INFO_FRAME_WIDTH = 128
        const val CENTER_INFO_FRAME_HEIGHT = 16
        const val UNKNOWN_MARK_WIDTH = 34
        const val UNKNOWN_MARK_HEIGHT = 46
        const val POINTER_WIDTH = 6
        const val POINTER_HEIGHT = 10
        const val POINTER_OFFSET = 60

        const val OUTER_INFO_FRAME_WIDTH = 92
        const val OUTER_INFO_FRAME_HEIGHT = 55
        const val INNER_INFO_FRAME_WIDTH = 120
        const val INNER_INFO_FRAME_HEIGHT = 20
        /** The part of an inner frame that reaches towards the rings and holds no text. */
        const val INNER_INFO_FRAME_STEM_WIDTH = 28

        /** Vertical offsets from the centre of the four info frame slots, top to bottom. */
        private val FRAME_Y_OFFSETS = intArrayOf(-80, -26, 6, 25)

        /** The frame texture for a slot: inner (slots 1 and 2) or outer, left or right side. */
        fun infoFrameResource(isLeftSide: Boolean, index: Int): class_2960 {
            val kind = if (index == 1 || index == 2) "inner" else "outer"
            val side = if (isLeftSide) "left" else "right"
            return cobblemonResource("textures/gui/pokedex/scan/info_frame_${kind}_$side.png")
        }
    }
}
