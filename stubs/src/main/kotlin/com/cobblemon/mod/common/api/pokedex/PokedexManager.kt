// Stand-in for Cobblemon's PokedexManager (com.cobblemon.mod.common.api.pokedex): one player's
// server-side Pokédex. Each change is sent to that player's client copy (CobblemonClient.clientPokedexData).
package com.cobblemon.mod.common.api.pokedex

import com.cobblemon.mod.common.client.CobblemonClient
import com.cobblemon.mod.common.pokedex.scanner.PokedexEntityData
import java.util.UUID

class PokedexManager(val uuid: UUID) : AbstractPokedexManager() {
    /** Records the Pokémon as seen: at least ENCOUNTERED for its species, plus its form and aspects. */
    fun encounter(pokedexEntityData: PokedexEntityData) {
        record(pokedexEntityData, PokedexEntryProgress.ENCOUNTERED)
        sync()
    }

    /** Records the Pokémon as caught: CAUGHT for its species, plus its form and aspects. */
    fun catch(pokedexEntityData: PokedexEntityData) {
        record(pokedexEntityData, PokedexEntryProgress.CAUGHT)
        sync()
    }

    /** Copies of every species record, as sent to the client. */
    fun records(): List<SpeciesDexRecord> = speciesRecords.values.map { it.copy() }

    private fun sync() {
        CobblemonClient.receivePokedexSync(uuid, records())
    }
}
