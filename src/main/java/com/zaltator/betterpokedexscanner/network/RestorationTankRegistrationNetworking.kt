/*
 * Wires up the restoration tank scanning messages in two steps. registerCommon declares the two
 * client-to-server payloads and the server-to-client confirmation, then passes incoming start and
 * finish requests to their server handlers. registerClient listens for the confirmation and resets
 * the shared client scan state. It then plays a registration sound that matches what was learned.
 */
package com.zaltator.betterpokedexscanner.network

import com.cobblemon.mod.common.CobblemonSounds
import com.cobblemon.mod.common.api.pokedex.PokedexLearnedInformation
import com.zaltator.betterpokedexscanner.client.RestorationTankRegistrationState
import com.zaltator.betterpokedexscanner.client.RestorationTankScanState
import com.zaltator.betterpokedexscanner.network.serverhandling.FinishTankScanningHandler
import com.zaltator.betterpokedexscanner.network.serverhandling.StartTankScanningHandler
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_1109
import net.minecraft.class_310

/**
 * Registers payloads and receivers for the restoration tank scanning system
 */
object RestorationTankRegistrationNetworking {

    /**
     * The confirmation's S2C type is registered here alongside the C2S types, so its codec is
     * known on the side that sends it and on the side that receives it.
     */
    fun registerCommon() {
        PayloadTypeRegistry.playC2S().register(StartTankScanningPayload.TYPE, StartTankScanningPayload.CODEC)
        PayloadTypeRegistry.playC2S().register(FinishTankScanningPayload.TYPE, FinishTankScanningPayload.CODEC)
        PayloadTypeRegistry.playS2C().register(TankScanConfirmedPayload.TYPE, TankScanConfirmedPayload.CODEC)

        // Each receiver forwards the decoded payload with context.server() and context.player(),
        // so the handler knows which player sent the request.
        ServerPlayNetworking.registerGlobalReceiver(StartTankScanningPayload.TYPE) { payload, context ->
            StartTankScanningHandler.handle(payload, context.server(), context.player())
        }

        ServerPlayNetworking.registerGlobalReceiver(FinishTankScanningPayload.TYPE) { payload, context ->
            FinishTankScanningHandler.handle(payload, context.server(), context.player())
        }
    }

    /**
     * Register client-only handlers. Must be called from a client-only context.
     */
    fun registerClient() {
        // The state changes and the sound are queued together as one task through
        // context.client().execute, so they happen in a single step on the client.
        ClientPlayNetworking.registerGlobalReceiver(TankScanConfirmedPayload.TYPE) { payload, context ->
            context.client().execute {
                // Stores what was learned, marks registration complete and clears the waiting
                // flag. It also zeroes scan progress, the info display counter and the focus
                // counter, so the next scan starts from nothing.
                RestorationTankRegistrationState.newInformation = payload.newInformation
                RestorationTankRegistrationState.registerCompleted = true
                RestorationTankRegistrationState.awaitingServerConfirm = false
                RestorationTankRegistrationState.scanProgress = 0f
                RestorationTankRegistrationState.displayRegisterInfoIntervals = 0f
                RestorationTankScanState.focusIntervals = 0f

                // Play the registration sound based on what was learned
                val soundId = if (payload.newInformation == PokedexLearnedInformation.SPECIES) {
                    CobblemonSounds.POKEDEX_SCAN_REGISTER_POKEMON
                } else {
                    CobblemonSounds.POKEDEX_SCAN_REGISTER_ASPECT
                }
                // Play pokedex register sound for learning new information
                class_310.method_1551().method_1483()
                    .method_4873(class_1109.method_4758(soundId, 1.0f))
            }
        }
    }
}
