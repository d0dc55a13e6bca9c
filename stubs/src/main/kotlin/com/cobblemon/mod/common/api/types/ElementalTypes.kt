// Stand-in for Cobblemon's ElementalTypes (com.cobblemon.mod.common.api.types): the types the species use.
package com.cobblemon.mod.common.api.types

/**
 * Holds twelve types in this stub, unlike Cobblemon, which defines all eighteen.
 */
object ElementalTypes {
    val NORMAL = ElementalType("normal")
    val FIRE = ElementalType("fire")
    val WATER = ElementalType("water")
    val GRASS = ElementalType("grass")
    val ELECTRIC = ElementalType("electric")
    val ICE = ElementalType("ice")
    val POISON = ElementalType("poison")
    val FLYING = ElementalType("flying")
    val PSYCHIC = ElementalType("psychic")
    val BUG = ElementalType("bug")
    val ROCK = ElementalType("rock")
    val STEEL = ElementalType("steel")
}
