// Stand-in for Cobblemon's CobblemonEntities (com.cobblemon.mod.common): the Pokémon entity type,
// registered as cobblemon:pokemon in the entity type registry.
package com.cobblemon.mod.common

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.util.cobblemonResource
import net.minecraft.class_1299
import net.minecraft.class_1311
import net.minecraft.class_2378
import net.minecraft.class_7923

object CobblemonEntities {
    /** Pokémon entities are made from a Pokémon (PokemonEntity(world, pokemon)), not by their type. */
    val POKEMON: class_1299<PokemonEntity> = class_2378.method_10230(
        class_7923.field_41177,
        cobblemonResource("pokemon"),
        class_1299<PokemonEntity>(null, class_1311.CREATURE, 1.0F, 1.0F, 0.85F),
    )
}
