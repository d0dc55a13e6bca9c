/*
 * Answers a client's request for how far a Slowpoke's tail has regrown. The receiver finds the
 * entity by id in the player's world, checks that it is a Slowpoke carrying the regrowth feature,
 * and reads the remaining seconds from that feature by reflection. It then sends back a
 * percentage, and any failed check ends the request with no reply at all.
 */
package com.zaltator.betterpokedexscanner.network

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking

/**
 * Server-side handler for Slowpoke tail regrowth progress requests.
 * Responds with the regrowth progress as a percentage.
 */
object SlowpokeTailRegrowthNetworking {

    fun registerCommon() {
        PayloadTypeRegistry.playC2S().register(
            SlowpokeTailRegrowthRequestPayload.TYPE,
            SlowpokeTailRegrowthRequestPayload.CODEC
        )
        PayloadTypeRegistry.playS2C().register(
            SlowpokeTailRegrowthResponsePayload.TYPE,
            SlowpokeTailRegrowthResponsePayload.CODEC
        )

        ServerPlayNetworking.registerGlobalReceiver(
            SlowpokeTailRegrowthRequestPayload.TYPE
        ) { payload, context ->
            val player = context.player()
            // An unknown id, or an entity that is not a PokemonEntity, ends the handler without a
            // response.
            val entity = player.method_51469().method_8469(payload.entityId) as? PokemonEntity ?: return@registerGlobalReceiver

            // Only Slowpoke is handled
            val speciesId = entity.pokemon.species.resourceIdentifier.toString()
            if (speciesId != "cobblemon:slowpoke") {
                return@registerGlobalReceiver
            }

            // Find the tail regrowth feature
            val feature = entity.pokemon.features.firstOrNull { it.name == "slowpoke_tail_regrowth" } ?: return@registerGlobalReceiver

            // Read the remaining regrowth seconds by reflection
            val getRegrowthSecondsMethod = feature.javaClass.methods.find { it.name == "getRegrowthSeconds" }
            // The first public method named getRegrowthSeconds is called with no arguments; if it
            // is missing, returns null or returns anything but an Int, no reply is sent.
            val regrowthSeconds = getRegrowthSecondsMethod?.invoke(feature) as? Int ?: return@registerGlobalReceiver
            val regrowthWindowSeconds = 20 * 60  // 20 minutes
            // The percent is elapsed time over the 1200-second window: 300 seconds left gives
            // (1200-300)/1200*100 = 75, while 1500 left clamps to 0 and a negative count clamps to
            // 100.
            val percent = (((regrowthWindowSeconds - regrowthSeconds).toFloat() / regrowthWindowSeconds) * 100f)
                .coerceIn(0f, 100f).toInt()

            ServerPlayNetworking.send(player, SlowpokeTailRegrowthResponsePayload(entity.method_5628(), percent))
        }
    }
}
