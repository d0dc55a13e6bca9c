/*
 * Client entry point that registers the variant label and entity accessor loaders and the client
 * halves of three networking objects. It also adds a receiver for tail regrowth responses. That
 * receiver copies each payload's entity id and percent into SlowpokeTailRegrowthClientState.
 */
package com.zaltator.betterpokedexscanner

import com.zaltator.betterpokedexscanner.client.SlowpokeTailRegrowthClientState
import com.zaltator.betterpokedexscanner.network.BeehiveDetailsNetworking
import com.zaltator.betterpokedexscanner.network.EnvironmentalStructureNetworking
import com.zaltator.betterpokedexscanner.network.RestorationTankRegistrationNetworking
import com.zaltator.betterpokedexscanner.network.SlowpokeTailRegrowthResponsePayload
import com.zaltator.betterpokedexscanner.scanner.EntityAccessorLoader
import com.zaltator.betterpokedexscanner.scanner.VariantLabelLoader

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking

class BetterPokedexScannerClient : ClientModInitializer {
	override fun onInitializeClient() {
		VariantLabelLoader.register()
		EntityAccessorLoader.register()
		RestorationTankRegistrationNetworking.registerClient()
		EnvironmentalStructureNetworking.registerClient()
		BeehiveDetailsNetworking.registerClient()

		// Tail regrowth has no registerClient call; the common entry point registers its shared
		// side, and this receiver is its only client-side hookup.
		ClientPlayNetworking.registerGlobalReceiver(SlowpokeTailRegrowthResponsePayload.TYPE) { payload, context ->
			// Hand the update over to the client thread before touching client state.
			context.client().execute {
				SlowpokeTailRegrowthClientState.set(payload.entityId, payload.percent)
			}
		}
	}
}
