// Stand-in for Cobblemon's Natures (com.cobblemon.mod.common.api.pokemon): the twenty-five natures.
package com.cobblemon.mod.common.api.pokemon

import com.cobblemon.mod.common.api.pokemon.stats.Stat
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.pokemon.Nature
import com.cobblemon.mod.common.util.cobblemonResource

object Natures {
    private val natures = mutableListOf<Nature>()

    private fun nature(name: String, increased: Stat?, decreased: Stat?): Nature =
        Nature(cobblemonResource(name), increased, decreased).also { natures += it }

    val HARDY = nature("hardy", null, null)
    val LONELY = nature("lonely", Stats.ATTACK, Stats.DEFENCE)
    val BRAVE = nature("brave", Stats.ATTACK, Stats.SPEED)
    val ADAMANT = nature("adamant", Stats.ATTACK, Stats.SPECIAL_ATTACK)
    val NAUGHTY = nature("naughty", Stats.ATTACK, Stats.SPECIAL_DEFENCE)
    val BOLD = nature("bold", Stats.DEFENCE, Stats.ATTACK)
    val DOCILE = nature("docile", null, null)
    val RELAXED = nature("relaxed", Stats.DEFENCE, Stats.SPEED)
    val IMPISH = nature("impish", Stats.DEFENCE, Stats.SPECIAL_ATTACK)
    val LAX = nature("lax", Stats.DEFENCE, Stats.SPECIAL_DEFENCE)
    val TIMID = nature("timid", Stats.SPEED, Stats.ATTACK)
    val HASTY = nature("hasty", Stats.SPEED, Stats.DEFENCE)
    val SERIOUS = nature("serious", null, null)
    val JOLLY = nature("jolly", Stats.SPEED, Stats.SPECIAL_ATTACK)
    val NAIVE = nature("naive", Stats.SPEED, Stats.SPECIAL_DEFENCE)
    val MODEST = nature("modest", Stats.SPECIAL_ATTACK, Stats.ATTACK)
    val MILD = nature("mild", Stats.SPECIAL_ATTACK, Stats.DEFENCE)
    val QUIET = nature("quiet", Stats.SPECIAL_ATTACK, Stats.SPEED)
    val BASHFUL = nature("bashful", null, null)
    val RASH = nature("rash", Stats.SPECIAL_ATTACK, Stats.SPECIAL_DEFENCE)
    val CALM = nature("calm", Stats.SPECIAL_DEFENCE, Stats.ATTACK)
    val GENTLE = nature("gentle", Stats.SPECIAL_DEFENCE, Stats.DEFENCE)
    val SASSY = nature("sassy", Stats.SPECIAL_DEFENCE, Stats.SPEED)
    val CAREFUL = nature("careful", Stats.SPECIAL_DEFENCE, Stats.SPECIAL_ATTACK)
    val QUIRKY = nature("quirky", null, null)

    /** The nature with this name ("adamant" or "cobblemon:adamant"); null when there is none. */
    fun getNature(name: String): Nature? {
        val path = name.substringAfter(':').lowercase()
        return natures.firstOrNull { it.name.method_12832() == path }
    }

    fun getRandomNature(): Nature = natures.random()
}
