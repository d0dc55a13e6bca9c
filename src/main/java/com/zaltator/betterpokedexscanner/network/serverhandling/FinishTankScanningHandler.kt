/*
 * Completes a scan only when the request matches the stored start: the same block and species, at
 * least 15 ticks elapsed, and the block still resolving to that species. If every check passes, it
 * records the encounter in the player's dex, sends what was newly learned, and clears the pending
 * scan.
 */
package com.zaltator.betterpokedexscanner.network.serverhandling

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.pokedex.scanner.PokedexEntityData
import com.zaltator.betterpokedexscanner.network.FinishTankScanningPayload
import com.zaltator.betterpokedexscanner.network.TankScanConfirmedPayload
import com.zaltator.betterpokedexscanner.network.server.PlayerTankScanningDetails
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_3222
import net.minecraft.server.MinecraftServer

public object FinishTankScanningHandler {
    public fun handle(payload: FinishTankScanningPayload, server: MinecraftServer, player: class_3222) {
        val blockPos = PlayerTankScanningDetails.playerToBlockPos[player.method_5667()] ?: return
        val speciesId = PlayerTankScanningDetails.playerToSpeciesId[player.method_5667()] ?: return
        // A missing entry means this player has no accepted start, or a previous finish already
        // cleared it, so the request is dropped.
        val startTick = PlayerTankScanningDetails.playerToTick[player.method_5667()] ?: return
        if (blockPos != payload.blockPos || speciesId != payload.speciesId) {
            return
        }
        // The scan has to run for at least 15 ticks before it is accepted
        val ticksScan = server.method_3780() - startTick
        // A start at tick 1000 and a finish at 1014 give 14, so the request is rejected; a finish
        // at 1015 passes. A rejection leaves the stored start in place, so a later finish can
        // still succeed.
        if (ticksScan < 15) {
            return
        }
        val resolvedPokemon = resolveScannedBlockPokemon(player, payload.blockPos) ?: return
        if (resolvedPokemon.species.resourceIdentifier != payload.speciesId) {
            return
        }
        val scanData = PokedexEntityData(resolvedPokemon, null)
        val dex = Cobblemon.playerDataManager.getPokedexData(player)
        // Read before encounter() so it reflects what this scan adds to the dex as it stood
        // beforehand.
        val newInformation = dex.getNewInformation(scanData)
        dex.encounter(scanData)
        ServerPlayNetworking.send(player, TankScanConfirmedPayload(payload.speciesId, newInformation))
        PlayerTankScanningDetails.clear(player.method_5667())
    }
}
