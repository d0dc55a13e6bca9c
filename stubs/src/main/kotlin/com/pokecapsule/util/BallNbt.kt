// Stand-in for the occupied-balls mod's BallNbt (com.pokecapsule.util, mod id
// cobblemon_occupied_pokeballs): writes a Pokémon into a Poké Ball stack's data and reads it back.
// The stand-in ItemStack carries no data components, so each stack's custom data compound is kept
// here, per stack object.
package com.pokecapsule.util

import com.cobblemon.mod.common.pokemon.Pokemon
import java.util.Collections
import java.util.IdentityHashMap
import net.minecraft.class_1799
import net.minecraft.class_2487
import net.minecraft.class_5455

object BallNbt {
    private const val POKEMON_KEY = "CapturedPokemon"

    /**
     * Keyed by stack object: a copy holds nothing here, unlike Minecraft, which copies components.
     */
    private val customData: MutableMap<class_1799, class_2487> = Collections.synchronizedMap(IdentityHashMap())

    /** Stores the Pokémon (encoded as NBT) in the ball stack, replacing any it held. */
    fun writePokemon(stack: class_1799, pokemon: Pokemon) {
        val data = customData.getOrPut(stack) { class_2487() }
        data.method_10566(POKEMON_KEY, pokemon.saveToNBT(class_2487()))
    }

    /** Whether the ball stack holds a Pokémon. */
    fun hasPokemon(stack: class_1799): Boolean = customData[stack]?.method_10545(POKEMON_KEY) == true

    /** Decodes the Pokémon the ball stack holds; null when it holds none. */
    fun readPokemon(stack: class_1799, registries: class_5455): Pokemon? {
        val data = customData[stack] ?: return null
        if (!data.method_10545(POKEMON_KEY)) return null
        return Pokemon.loadFromNBT(data.method_10562(POKEMON_KEY))
    }
}
