// Stand-in for Cobblemon's Fossil (com.cobblemon.mod.common.api.fossil): a fossil and the Pokémon
// properties it is restored into.
package com.cobblemon.mod.common.api.fossil

import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import net.minecraft.class_2960

class Fossil(
    /** The fossil's id, e.g. cobblemon:helix_fossil. */
    val identifier: class_2960,
    /** What the restoration creates. */
    val result: PokemonProperties,
)
