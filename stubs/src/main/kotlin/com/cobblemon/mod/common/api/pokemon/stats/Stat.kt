// Stand-in for Cobblemon's Stat (com.cobblemon.mod.common.api.pokemon.stats): a stat a nature or IV refers to.
package com.cobblemon.mod.common.api.pokemon.stats

interface Stat {
    /** Showdown's short id, e.g. "atk", "spd". */
    val showdownId: String
}
