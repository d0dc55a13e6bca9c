// Stand-in for Cobblemon's Ability (com.cobblemon.mod.common.api.abilities): a Pokémon's ability.
package com.cobblemon.mod.common.api.abilities

class Ability(
    /** Lower-case name, e.g. "overgrow". */
    val name: String,
    /** Translation key of the shown name; by default "cobblemon.ability.<name>". */
    val displayName: String = "cobblemon.ability.$name",
) {
    override fun toString(): String = name
}
