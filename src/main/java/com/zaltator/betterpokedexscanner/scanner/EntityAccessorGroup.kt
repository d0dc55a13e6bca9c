/*
 * One group read from JSON: an optional header label or translation key, the entity names it
 * covers, an accessor string, and per-value labels, translation keys and styled displays keyed by
 * value.
 */
package com.zaltator.betterpokedexscanner.scanner

data class EntityAccessorGroup(
    val accessorHeaderLabel: String? = null,
    val accessorHeaderTranslationKey: String? = null,
    val entities: List<String> = emptyList(),
    val accessor: String = "",
    val valueLabels: Map<String, String> = emptyMap(),
    val valueTranslationKeys: Map<String, String> = emptyMap(),
    val valueDisplays: Map<String, StyledLabelDefinition> = emptyMap()
)
