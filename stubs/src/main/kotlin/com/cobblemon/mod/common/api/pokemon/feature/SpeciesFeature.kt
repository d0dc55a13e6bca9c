// Stand-in for Cobblemon's SpeciesFeature (com.cobblemon.mod.common.api.pokemon.feature): a named
// piece of per-Pokémon state that some species carry.
package com.cobblemon.mod.common.api.pokemon.feature

interface SpeciesFeature {
    val name: String
}
