// Stand-in for Cobblemon's SpeciesFeatures (com.cobblemon.mod.common.api.pokemon.feature): creates
// the features a species names for each new Pokémon of that species.
package com.cobblemon.mod.common.api.pokemon.feature

import com.cobblemon.mod.common.pokemon.feature.SlowpokeTailRegrowthFeature

object SpeciesFeatures {
    private val factories = linkedMapOf<String, () -> SpeciesFeature>()

    init {
        register(SlowpokeTailRegrowthFeature.NAME) { SlowpokeTailRegrowthFeature() }
    }

    fun register(name: String, factory: () -> SpeciesFeature) {
        factories[name] = factory
    }

    /** A fresh feature for this name; null when no feature of that name is known. */
    fun create(name: String): SpeciesFeature? = factories[name]?.invoke()
}
