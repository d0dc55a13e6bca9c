// Stand-in for Cobblemon's Nature (com.cobblemon.mod.common.pokemon): raises one stat and lowers another.
package com.cobblemon.mod.common.pokemon

import com.cobblemon.mod.common.api.pokemon.stats.Stat
import net.minecraft.class_2960

class Nature(
    val name: class_2960,
    /** The stat raised by 10%; null for a neutral nature. */
    val increasedStat: Stat?,
    /** The stat lowered by 10%; null for a neutral nature. */
    val decreasedStat: Stat?,
) {
    override fun toString(): String = name.toString()
}
