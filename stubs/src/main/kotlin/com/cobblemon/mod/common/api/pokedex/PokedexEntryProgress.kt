// Stand-in for Cobblemon's PokedexEntryProgress (com.cobblemon.mod.common.api.pokedex): how much a
// player knows of a species, lowest first.
package com.cobblemon.mod.common.api.pokedex

enum class PokedexEntryProgress {
    NONE,
    ENCOUNTERED,
    CAUGHT,
}
