/*
 * The top-level shape of one entity accessor JSON file, which holds its list of groups.
 */
package com.zaltator.betterpokedexscanner.scanner

data class EntityAccessorFile(
    val groups: List<EntityAccessorGroup> = emptyList()
)
