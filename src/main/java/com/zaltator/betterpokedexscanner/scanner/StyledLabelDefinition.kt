package com.zaltator.betterpokedexscanner.scanner

/**
 * Styled parts plus an optional translation key and its styled arguments, all empty or null by
 * default.
 */
data class StyledLabelDefinition(
    val parts: List<StyledLabelPart> = emptyList(),
    val translationKey: String? = null,
    val args: List<StyledLabelPart> = emptyList(),
)
