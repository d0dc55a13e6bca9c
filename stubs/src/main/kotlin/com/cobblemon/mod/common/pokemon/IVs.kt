// Stand-in for Cobblemon's IVs (com.cobblemon.mod.common.pokemon): individual values, 0 to 31 per stat.
package com.cobblemon.mod.common.pokemon

import com.cobblemon.mod.common.api.pokemon.stats.Stat
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import kotlin.random.Random

class IVs {
    private val values = linkedMapOf<Stat, Int>()

    operator fun get(stat: Stat): Int? = values[stat]

    /** Stores the IV, clamped to 0..31. */
    operator fun set(stat: Stat, value: Int) {
        values[stat] = value.coerceIn(0, MAX_VALUE)
    }

    /** The IV for the stat, 0 when none was set. */
    fun getOrDefault(stat: Stat): Int = values[stat] ?: 0

    companion object {
        const val MAX_VALUE = 31

        /** IVs with a random 0..31 value for each of the six stats. */
        fun createRandomIVs(): IVs = IVs().also { ivs ->
            Stats.PERMANENT.forEach { ivs[it] = Random.nextInt(MAX_VALUE + 1) }
        }
    }
}
