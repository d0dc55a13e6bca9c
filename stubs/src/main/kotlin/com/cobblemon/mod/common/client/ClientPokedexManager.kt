// Stand-in for Cobblemon's ClientPokedexManager (com.cobblemon.mod.common.client): the client's copy
// of its own player's Pokédex, replaced whenever the server sends it.
package com.cobblemon.mod.common.client

import com.cobblemon.mod.common.api.pokedex.AbstractPokedexManager
import com.cobblemon.mod.common.api.pokedex.SpeciesDexRecord

class ClientPokedexManager : AbstractPokedexManager() {
    /** Replaces every record with the ones the server sent. */
    fun replaceRecords(records: Collection<SpeciesDexRecord>) {
        speciesRecords.clear()
        records.forEach { speciesRecords[it.speciesId] = it.copy() }
    }

    fun clear() {
        speciesRecords.clear()
    }
}
