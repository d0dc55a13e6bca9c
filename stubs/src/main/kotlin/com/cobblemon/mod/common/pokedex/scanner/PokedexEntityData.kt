// Stand-in for Cobblemon's PokedexEntityData (com.cobblemon.mod.common.pokedex.scanner): a Pokémon as
// the Pokédex sees it — its own species and form, or those of the species it is disguised as.
package com.cobblemon.mod.common.pokedex.scanner

import com.cobblemon.mod.common.pokemon.FormData
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.pokemon.Species

data class PokedexEntityData(
    val pokemon: Pokemon,
    val disguise: SpeciesDisguise?,
) {
    val apparentSpecies: Species
        get() = disguise?.species ?: pokemon.species

    val apparentForm: FormData
        get() = disguise?.form ?: pokemon.form
}

/** A species and form a Pokémon appears as. */
data class SpeciesDisguise(val species: Species, val form: FormData = species.standardForm)
