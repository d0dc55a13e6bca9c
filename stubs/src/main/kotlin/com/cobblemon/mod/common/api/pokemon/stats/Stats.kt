// Stand-in for Cobblemon's Stats (com.cobblemon.mod.common.api.pokemon.stats): the six permanent stats.
package com.cobblemon.mod.common.api.pokemon.stats

/**
 * Cobblemon's Stats also has accuracy and evasion; this stub has only the six.
 */
enum class Stats(override val showdownId: String) : Stat {
    HP("hp"),
    ATTACK("atk"),
    DEFENCE("def"),
    SPECIAL_ATTACK("spa"),
    SPECIAL_DEFENCE("spd"),
    SPEED("spe");

    companion object {
        /** The six stats a Pokémon has IVs for. */
        val PERMANENT: Set<Stat> = entries.toSet()
    }
}
