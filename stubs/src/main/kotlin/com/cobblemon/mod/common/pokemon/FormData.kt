// Stand-in for Cobblemon's FormData (com.cobblemon.mod.common.pokemon): one form of a species.
package com.cobblemon.mod.common.pokemon

import com.cobblemon.mod.common.api.types.ElementalType

class FormData(
    /** The form's name; the standard form is "Normal". */
    val name: String,
    val primaryType: ElementalType,
    val secondaryType: ElementalType? = null,
    /** Aspects that select this form and that every Pokémon in it carries, e.g. "alolan". */
    val aspects: List<String> = emptyList(),
) {
    /** The primary type, then the secondary one when there is one. */
    val types: Iterable<ElementalType>
        get() = listOfNotNull(primaryType, secondaryType)

    override fun toString(): String = name
}
