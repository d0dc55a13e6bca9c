/*
 * Holds one scan's variant displays per frame and an optional nearby structure name.
 */
package com.zaltator.betterpokedexscanner.scanner

data class EnvironmentalScanSnapshot(
    val frameDisplays: List<List<VariantDisplay>>,
    val nearbyStructureName: String? = null,
)
