/*
 * Root holder of label groups, empty by default.
 */
package com.zaltator.betterpokedexscanner.scanner

data class VariantLabelFile(
    val groups: List<VariantLabelGroup> = emptyList()
)
