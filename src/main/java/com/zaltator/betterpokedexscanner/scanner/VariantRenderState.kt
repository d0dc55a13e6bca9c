/*
 * Bundles a list of variant displays with a separate shiny-tag flag, off by default.
 */
package com.zaltator.betterpokedexscanner.scanner

data class VariantRenderState(
    val primaryDisplays: List<VariantDisplay>,
    val showSeparateShinyTag: Boolean = false,
)
