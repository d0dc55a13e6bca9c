// Stand-in for Cobblemon's ScannableEntity (com.cobblemon.mod.common.pokedex.scanner): an entity the
// Pokédex scanner can focus on.
package com.cobblemon.mod.common.pokedex.scanner

import net.minecraft.class_1309

interface ScannableEntity {
    /** The Pokémon as the Pokédex sees it; null when the entity has none to show. */
    fun resolvePokemonScan(): PokedexEntityData?

    /** The entity itself. */
    fun resolveEntityScan(): class_1309
}
