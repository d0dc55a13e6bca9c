// Stand-in for Cobblemon's ClientParty (com.cobblemon.mod.common.client.storage): the six party slots
// the client knows of.
package com.cobblemon.mod.common.client.storage

import com.cobblemon.mod.common.pokemon.Pokemon

class ClientParty {
    /** Six slots; an empty slot is null. */
    val slots: MutableList<Pokemon?> = MutableList(SIZE) { null }

    /** Puts the Pokémon in the first empty slot; false when the party is full. */
    fun add(pokemon: Pokemon): Boolean {
        val index = slots.indexOfFirst { it == null }
        if (index < 0) return false
        slots[index] = pokemon
        return true
    }

    fun clear() {
        slots.fill(null)
    }

    companion object {
        const val SIZE = 6
    }
}
