/*
 * Holds the label configuration for one group of species: an optional header, the base-form label,
 * per-form and per-aspect labels with their translation keys and styled displays, and a fallback
 * label used for missing aspects.
 */
package com.zaltator.betterpokedexscanner.scanner

/**
 * Every field defaults to null or an empty collection, so any field can be left out when
 * constructing a group.
 */
data class VariantLabelGroup(
    val headerLabel: String? = null,
    val headerTranslationKey: String? = null,
    val species: List<String> = emptyList(),
    val baseFormLabel: String? = null,
    val baseFormTranslationKey: String? = null,
    val baseFormDisplay: StyledLabelDefinition? = null,
    val formLabels: Map<String, String> = emptyMap(),
    val formTranslationKeys: Map<String, String> = emptyMap(),
    val formDisplays: Map<String, StyledLabelDefinition> = emptyMap(),
    val aspectLabels: Map<String, String> = emptyMap(),
    val aspectTranslationKeys: Map<String, String> = emptyMap(),
    val aspectDisplays: Map<String, StyledLabelDefinition> = emptyMap(),
    val missingAllAspects: List<String> = emptyList(),
    val missingAspectLabel: String? = null,
    val missingAspectTranslationKey: String? = null,
    val missingAspectDisplay: StyledLabelDefinition? = null
)
