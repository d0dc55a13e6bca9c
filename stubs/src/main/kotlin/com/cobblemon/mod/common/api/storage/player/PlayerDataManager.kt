// Stand-in for Cobblemon's PlayerDataManager (com.cobblemon.mod.common.api.storage.player): the
// server-side data kept per player — here each player's Pokédex.
package com.cobblemon.mod.common.api.storage.player

import com.cobblemon.mod.common.api.pokedex.PokedexManager
import java.util.UUID
import net.minecraft.class_3222

class PlayerDataManager {
    private val pokedexes = linkedMapOf<UUID, PokedexManager>()

    /** The player's Pokédex, made empty on first use. */
    fun getPokedexData(player: class_3222): PokedexManager = getPokedexData(player.method_5667())

    fun getPokedexData(uuid: UUID): PokedexManager = pokedexes.getOrPut(uuid) { PokedexManager(uuid) }

    /** Forgets every player's data. */
    fun clear() {
        pokedexes.clear()
    }
}
