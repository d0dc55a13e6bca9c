// Stand-in for Cobblemon's AbstractPokedexManager (com.cobblemon.mod.common.api.pokedex): a Pokédex's
// records per species, the knowledge per species, and what a scanned Pokémon would add to it.
package com.cobblemon.mod.common.api.pokedex

import com.cobblemon.mod.common.pokedex.scanner.PokedexEntityData
import net.minecraft.class_2960

abstract class AbstractPokedexManager {
    protected val speciesRecords: MutableMap<class_2960, SpeciesDexRecord> = linkedMapOf()

    /** The record for a species; null when the Pokédex holds nothing for it. */
    fun getSpeciesRecord(speciesId: class_2960): SpeciesDexRecord? = speciesRecords[speciesId]

    fun getHighestKnowledgeForSpecies(speciesId: class_2960): PokedexEntryProgress =
        speciesRecords[speciesId]?.knowledge ?: PokedexEntryProgress.NONE

    /**
     * What recording this Pokémon (as it appears) would add: SPECIES when the species is unknown, FORM
     * when its form was not seen, VARIANT when one of its aspects was not seen, else NONE.
     */
    fun getNewInformation(pokedexEntityData: PokedexEntityData): PokedexLearnedInformation {
        val record = speciesRecords[pokedexEntityData.apparentSpecies.resourceIdentifier]
        return when {
            record == null || record.knowledge == PokedexEntryProgress.NONE -> PokedexLearnedInformation.SPECIES
            pokedexEntityData.apparentForm.name !in record.seenForms -> PokedexLearnedInformation.FORM
            !record.seenAspects.containsAll(pokedexEntityData.pokemon.aspects) -> PokedexLearnedInformation.VARIANT
            else -> PokedexLearnedInformation.NONE
        }
    }

    protected fun record(pokedexEntityData: PokedexEntityData, knowledge: PokedexEntryProgress) {
        val speciesId = pokedexEntityData.apparentSpecies.resourceIdentifier
        val record = speciesRecords.getOrPut(speciesId) { SpeciesDexRecord(speciesId) }
        if (knowledge > record.knowledge) record.knowledge = knowledge
        record.seenForms += pokedexEntityData.apparentForm.name
        record.seenAspects += pokedexEntityData.pokemon.aspects
    }
}
