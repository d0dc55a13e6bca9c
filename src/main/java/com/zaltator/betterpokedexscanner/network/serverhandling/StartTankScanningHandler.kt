/*
 * Records where and when a player began a scan. It does so only if the server itself resolves the
 * block, which must be loaded and within 64 blocks, to the claimed species.
 */
package com.zaltator.betterpokedexscanner.network.serverhandling

import com.zaltator.betterpokedexscanner.network.StartTankScanningPayload
import com.zaltator.betterpokedexscanner.network.server.PlayerTankScanningDetails
import net.minecraft.class_3222
import net.minecraft.server.MinecraftServer

public object StartTankScanningHandler {
    public fun handle(payload: StartTankScanningPayload, server: MinecraftServer, player: class_3222) {
        val resolvedSpeciesId = resolveScannedBlockSpeciesId(player, payload.blockPos) ?: return
        if (resolvedSpeciesId != payload.speciesId) {
            return
        }
        PlayerTankScanningDetails.playerToBlockPos[player.method_5667()] = payload.blockPos
        PlayerTankScanningDetails.playerToSpeciesId[player.method_5667()] = payload.speciesId
        // The current server tick becomes the start that the finish handler measures 15 ticks
        // from. Starting again overwrites any earlier pending scan for this player.
        PlayerTankScanningDetails.playerToTick[player.method_5667()] = server.method_3780()
    }
}
