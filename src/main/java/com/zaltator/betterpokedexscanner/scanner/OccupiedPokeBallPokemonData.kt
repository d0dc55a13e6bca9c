/*
 * Holds the position, Pokemon and ball display name resolved for one placed ball.
 */
package com.zaltator.betterpokedexscanner.scanner

import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.class_2338

data class OccupiedPokeBallPokemonData(
    val blockPos: class_2338,
    val pokemon: Pokemon,
    val ballDisplayName: String,
)
