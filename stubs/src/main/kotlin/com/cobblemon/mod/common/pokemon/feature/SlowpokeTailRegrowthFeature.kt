// Stand-in for Cobblemon's Slowpoke tail feature (name "slowpoke_tail_regrowth"): the seconds left
// until a sheared tail has grown back.
package com.cobblemon.mod.common.pokemon.feature

import com.cobblemon.mod.common.api.pokemon.feature.SpeciesFeature

class SlowpokeTailRegrowthFeature(
    /** Seconds until the tail is grown back; 0 means fully grown. */
    var regrowthSeconds: Int = 0,
) : SpeciesFeature {
    override val name: String = NAME

    companion object {
        const val NAME = "slowpoke_tail_regrowth"
    }
}
