// Stand-in for Cobblemon's ElementalTypes (com.cobblemon.mod.common.api.types): the eighteen types.
package com.cobblemon.mod.common.api.types

object ElementalTypes {
    val NORMAL = ElementalType("normal")
    val FIRE = ElementalType("fire")
    val WATER = ElementalType("water")
    val GRASS = ElementalType("grass")
    val ELECTRIC = ElementalType("electric")
    val ICE = ElementalType("ice")
    val FIGHTING = ElementalType("fighting")
    val POISON = ElementalType("poison")
    val GROUND = ElementalType("ground")
    val FLYING = ElementalType("flying")
    val PSYCHIC = ElementalType("psychic")
    val BUG = ElementalType("bug")
    val ROCK = ElementalType("rock")
    val GHOST = ElementalType("ghost")
    val DRAGON = ElementalType("dragon")
    val DARK = ElementalType("dark")
    val STEEL = ElementalType("steel")
    val FAIRY = ElementalType("fairy")

    private val all = listOf(
        NORMAL, FIRE, WATER, GRASS, ELECTRIC, ICE, FIGHTING, POISON, GROUND,
        FLYING, PSYCHIC, BUG, ROCK, GHOST, DRAGON, DARK, STEEL, FAIRY,
    )

    fun all(): List<ElementalType> = all

    /** The type with this name, any case; null when there is none. */
    fun get(name: String): ElementalType? = all.firstOrNull { it.name.equals(name, ignoreCase = true) }
}
