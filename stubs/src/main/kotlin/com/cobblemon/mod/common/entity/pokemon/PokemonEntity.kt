// Stand-in for Cobblemon's PokemonEntity (com.cobblemon.mod.common.entity.pokemon): a Pokémon in the
// world, a tameable shoulder entity (its owner's UUID is the trainer's) that the Pokédex can scan.
package com.cobblemon.mod.common.entity.pokemon

import com.cobblemon.mod.common.CobblemonEntities
import com.cobblemon.mod.common.pokedex.scanner.PokedexEntityData
import com.cobblemon.mod.common.pokedex.scanner.ScannableEntity
import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.class_1299
import net.minecraft.class_1309
import net.minecraft.class_1471
import net.minecraft.class_1937

class PokemonEntity(
    world: class_1937,
    var pokemon: Pokemon,
    type: class_1299<out PokemonEntity> = CobblemonEntities.POKEMON,
) : class_1471(type, world), ScannableEntity {
    /** The Pokémon's aspects as the entity shows them. */
    val aspects: Set<String>
        get() = pokemon.aspects

    override fun resolvePokemonScan(): PokedexEntityData = PokedexEntityData(pokemon, null)

    override fun resolveEntityScan(): class_1309 = this
}
