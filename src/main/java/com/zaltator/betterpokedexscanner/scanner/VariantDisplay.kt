/*
 * Immutable description of how one variant is shown: header and label text, an optional component
 * and translation keys, icon flags, and an optional gender icon and colour. Only label is
 * required.
 */
package com.zaltator.betterpokedexscanner.scanner

import com.cobblemon.mod.common.pokemon.Gender
import net.minecraft.class_2561

data class VariantDisplay(
    val headerLabel: String? = null,
    val headerTranslationKey: String? = null,
    val label: String,
    val labelComponent: class_2561? = null,
    val labelTranslationKey: String? = null,
    val showShinyIcon: Boolean = false,
    val showCaughtIcon: Boolean = false,
    val genderIcon: Gender? = null,
    val trailingGenderIcon: Boolean = false,
    val needsSeparateShinyTag: Boolean = false,
    val colour: Int? = null
)
