package com.zaltator.betterpokedexscanner.scanner

import net.minecraft.class_2561

/**
 * A successful scanner-accessor match.
 *
 * The scanner can render either:
 * - a plain string label
 * - or a styled component
 *
 * While also separately showing an optional header label above the value.
 */
data class EntityAccessorMatch(
    val headerLabel: String? = null,
    val headerTranslationKey: String? = null,
    val label: String,
    val labelTranslationKey: String? = null,
    val labelComponent: class_2561? = null,
)
