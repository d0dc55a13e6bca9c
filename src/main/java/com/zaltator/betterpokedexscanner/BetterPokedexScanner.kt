/*
 * Common mod entry point that, on initialization, calls registerCommon on the tail regrowth,
 * restoration tank, environmental structure and beehive networking objects in that order. The
 * client entry point sets up client-side receivers separately.
 */
package com.zaltator.betterpokedexscanner

import com.zaltator.betterpokedexscanner.network.BeehiveDetailsNetworking
import com.zaltator.betterpokedexscanner.network.EnvironmentalStructureNetworking
import com.zaltator.betterpokedexscanner.network.RestorationTankRegistrationNetworking
import com.zaltator.betterpokedexscanner.network.SlowpokeTailRegrowthNetworking

import net.fabricmc.api.ModInitializer

class BetterPokedexScanner : ModInitializer {
	override fun onInitialize() {
		SlowpokeTailRegrowthNetworking.registerCommon()
		RestorationTankRegistrationNetworking.registerCommon()
		EnvironmentalStructureNetworking.registerCommon()
		BeehiveDetailsNetworking.registerCommon()
	}
}
