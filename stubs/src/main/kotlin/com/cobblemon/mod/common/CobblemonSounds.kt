// Stand-in for Cobblemon's CobblemonSounds (com.cobblemon.mod.common): the Pokédex scanner's sounds.
package com.cobblemon.mod.common

import com.cobblemon.mod.common.util.cobblemonResource
import net.minecraft.class_3414

object CobblemonSounds {
    val POKEDEX_SCAN_LOOP: class_3414 = sound("pokedex.scan.loop")
    val POKEDEX_SCAN_DETAIL: class_3414 = sound("pokedex.scan.detail")
    val POKEDEX_SCAN_REGISTER_POKEMON: class_3414 = sound("pokedex.scan.register_pokemon")
    val POKEDEX_SCAN_REGISTER_ASPECT: class_3414 = sound("pokedex.scan.register_aspect")

    /**
     * The events are made but not put in the sound registry in this stub, unlike Cobblemon, which
     * registers each one.
     */
    private fun sound(name: String): class_3414 = class_3414.method_47908(cobblemonResource(name))
}
