// Stand-in for Cobblemon's SpeciesDexRecord (com.cobblemon.mod.common.api.pokedex): what one player's
// Pokédex holds for one species — the knowledge level and the forms and aspects seen.
package com.cobblemon.mod.common.api.pokedex

import net.minecraft.class_2960

class SpeciesDexRecord(val speciesId: class_2960) {
    var knowledge: PokedexEntryProgress = PokedexEntryProgress.NONE
    val seenForms: MutableSet<String> = linkedSetOf()
    val seenAspects: MutableSet<String> = linkedSetOf()

    fun copy(): SpeciesDexRecord = SpeciesDexRecord(speciesId).also {
        it.knowledge = knowledge
        it.seenForms += seenForms
        it.seenAspects += seenAspects
    }
}
