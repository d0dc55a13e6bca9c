// Stand-in for Cobblemon's PokedexLearnedInformation (com.cobblemon.mod.common.api.pokedex): what a
// scan would add to a Pokédex — nothing, a new species, a new form of a known species, or a new variant
// (aspects such as shiny) of a known form.
package com.cobblemon.mod.common.api.pokedex

enum class PokedexLearnedInformation {
    NONE,
    SPECIES,
    FORM,
    VARIANT,
}
