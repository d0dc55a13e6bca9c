// Stand-in for Cobblemon's ClientStorageManager (com.cobblemon.mod.common.client.storage): the
// client's view of its player's Pokémon storage — here the party.
package com.cobblemon.mod.common.client.storage

class ClientStorageManager {
    val party: ClientParty = ClientParty()
}
