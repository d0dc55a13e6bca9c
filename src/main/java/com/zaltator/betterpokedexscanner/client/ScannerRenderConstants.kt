/*
 * Shared texture identifiers and pixel sizes for scanner rendering: the shiny icon from
 * Cobblemon's resources and the environment scan mark from this mod's namespace.
 */
package com.zaltator.betterpokedexscanner.client

import com.cobblemon.mod.common.util.cobblemonResource
import net.minecraft.class_2960

object ScannerRenderConstants {
    val SHINY_ICON: class_2960 = cobblemonResource("textures/gui/summary/icon_shiny.png")
    val ENVIRONMENT_SCAN_MARK: class_2960 = class_2960.method_60655(
        "better_pokedex_scanner",
        "textures/gui/pokedex/scan/scan_environment.png"
    )

    const val SHINY_ICON_SIZE = 16
    /**
     * Scaling the 16-pixel size by 0.5 gives an 8-pixel icon.
     */
    const val SHINY_ICON_SCALE = 0.5f

    const val ENVIRONMENT_SCAN_MARK_WIDTH = 46
    const val ENVIRONMENT_SCAN_MARK_HEIGHT = 46
}
