/*
 * Handles the structure lookup between client and server. The client sends a request carrying a
 * session id, and the server finds a structure near that player and replies with its name or null.
 * The client then applies the reply through its execute queue. registerCommon registers both
 * payload types and the server handler, and registerClient registers the client handler.
 */
package com.zaltator.betterpokedexscanner.network

import com.zaltator.betterpokedexscanner.client.EnvironmentalScanState
import com.zaltator.betterpokedexscanner.scanner.EnvironmentalScanner
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_2338

object EnvironmentalStructureNetworking {
    fun registerCommon() {
        PayloadTypeRegistry.playC2S().register(
            EnvironmentalStructureRequestPayload.TYPE,
            EnvironmentalStructureRequestPayload.CODEC
        )
        PayloadTypeRegistry.playS2C().register(
            EnvironmentalStructureResponsePayload.TYPE,
            EnvironmentalStructureResponsePayload.CODEC
        )
        ServerPlayNetworking.registerGlobalReceiver(EnvironmentalStructureRequestPayload.TYPE) { payload, context ->
            val player = context.player()
            // The player's current coordinates become the block position that EnvironmentalScanner
            // uses as its search origin, within the player's own dimension.
            val origin = class_2338.method_49637(player.method_23317(), player.method_23318(), player.method_23321())
            val dimension = player.method_51469()
            val structureName = EnvironmentalScanner.resolveNearbyStructureResult(dimension, origin)?.structureName
            // The request's session id is sent back unchanged. The name is null when the scanner
            // returns no result or a result without a name.
            ServerPlayNetworking.send(player, EnvironmentalStructureResponsePayload(payload.sessionId, structureName))
        }
    }

    fun registerClient() {
        ClientPlayNetworking.registerGlobalReceiver(EnvironmentalStructureResponsePayload.TYPE) { payload, context ->
            context.client().execute {
                EnvironmentalScanState.applyStructureResult(payload.sessionId, payload.structureName)
            }
        }
    }
}
