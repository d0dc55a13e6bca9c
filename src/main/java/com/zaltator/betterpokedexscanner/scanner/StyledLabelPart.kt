package com.zaltator.betterpokedexscanner.scanner

/**
 * One label piece with optional text, translation key and color, all null by default.
 */
data class StyledLabelPart(
    val text: String? = null,
    val translationKey: String? = null,
    val color: String? = null,
)
