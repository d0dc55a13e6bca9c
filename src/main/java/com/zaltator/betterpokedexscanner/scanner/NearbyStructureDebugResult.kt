/*
 * Holds a nearby structure's name and position, plus optional minimum and maximum Y values that
 * default to null.
 */
package com.zaltator.betterpokedexscanner.scanner

import net.minecraft.class_2338

data class NearbyStructureDebugResult(
    val structureName: String,
    val structurePos: class_2338,
    val structureMinY: Int? = null,
    val structureMaxY: Int? = null
)
