// Stand-in for Cobblemon's client object (com.cobblemon.mod.common.client.CobblemonClient): the
// client's Pokédex copy, its party, the Pokédex scanner's usage state and its renderer.
package com.cobblemon.mod.common.client

import com.cobblemon.mod.common.api.pokedex.SpeciesDexRecord
import com.cobblemon.mod.common.client.pokedex.PokedexScannerRenderer
import com.cobblemon.mod.common.client.storage.ClientStorageManager
import com.cobblemon.mod.common.pokedex.scanner.PokedexUsageContext
import java.util.UUID
import net.minecraft.class_310

object CobblemonClient {
    /** The client player's Pokédex as the server last sent it. */
    val clientPokedexData: ClientPokedexManager = ClientPokedexManager()

    val storage: ClientStorageManager = ClientStorageManager()

    val pokedexUsageContext: PokedexUsageContext = PokedexUsageContext()

    /** Draws the scan overlay; PokedexUsageContext.renderUpdate calls it each frame while scanning. */
    val pokedexScannerRenderer: PokedexScannerRenderer = PokedexScannerRenderer()

    /**
     * Receives a player's Pokédex from the server; it becomes the client copy when it is the client
     * player's own (same UUID).
     */
    fun receivePokedexSync(uuid: UUID, records: Collection<SpeciesDexRecord>) {
        val clientPlayer = class_310.method_1551().field_1724 ?: return
        if (clientPlayer.method_5667() == uuid) {
            clientPokedexData.replaceRecords(records)
        }
    }
}
