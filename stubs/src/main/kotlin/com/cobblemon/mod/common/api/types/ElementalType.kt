// Stand-in for Cobblemon's ElementalType (com.cobblemon.mod.common.api.types): a Pokémon type.
package com.cobblemon.mod.common.api.types

import net.minecraft.class_2561
import net.minecraft.class_5250

class ElementalType(
    /** Lower-case name, e.g. "fire". */
    val name: String,
) {
    /** The translated name ("cobblemon.type.<name>"); a fresh text on each call. */
    val displayName: class_5250
        get() = class_2561.method_43471("cobblemon.type.$name")

    override fun toString(): String = name
}
