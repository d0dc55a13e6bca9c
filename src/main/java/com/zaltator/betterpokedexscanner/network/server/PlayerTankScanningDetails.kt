/*
 * Holds each player's pending scan in three maps keyed by UUID. The start handler fills them
 * together, the finish handler reads them, and clear() removes all three together.
 */
package com.zaltator.betterpokedexscanner.network.server

import net.minecraft.class_2338
import net.minecraft.class_2960
import java.util.UUID

public object PlayerTankScanningDetails {
    val playerToBlockPos: MutableMap<UUID, class_2338> = mutableMapOf()
    val playerToSpeciesId: MutableMap<UUID, class_2960> = mutableMapOf()
    val playerToTick: MutableMap<UUID, Int> = mutableMapOf()

    fun clear(playerId: UUID) {
        playerToBlockPos.remove(playerId)
        playerToSpeciesId.remove(playerId)
        playerToTick.remove(playerId)
    }
}
