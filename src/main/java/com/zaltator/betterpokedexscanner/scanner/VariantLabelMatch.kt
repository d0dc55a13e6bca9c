/*
 * Holds one resolved variant label with its optional header, translation key and styled component.
 */
package com.zaltator.betterpokedexscanner.scanner

import net.minecraft.class_2561

data class VariantLabelMatch(
    val headerLabel: String? = null,
    val headerTranslationKey: String? = null,
    val label: String,
    val labelTranslationKey: String? = null,
    val labelComponent: class_2561? = null,
)
