// Stand-in for Cobblemon's FossilMultiblockStructure (com.cobblemon.mod.common.block.multiblock): the
// fossil machine. Started with a fossil it runs TIME_TO_TAKE ticks; when the time is up it has created
// the fossil's Pokémon, which waits in the tank.
package com.cobblemon.mod.common.block.multiblock

import com.cobblemon.mod.common.api.fossil.Fossil
import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.class_2338

class FossilMultiblockStructure(
    /** The restoration tank's bottom block. */
    val tankBasePos: class_2338,
) : MultiblockStructure {
    /** The fossil being restored (or restored). */
    var resultingFossil: Fossil? = null

    /** Ticks left until the Pokémon is created; -1 when the machine has not been started. */
    var timeRemaining: Int = -1

    /** The Pokémon made when the time ran out; null until then. */
    var createdPokemon: Pokemon? = null

    val hasCreatedPokemon: Boolean
        get() = createdPokemon != null

    fun isRunning(): Boolean = timeRemaining > 0

    /** Starts restoring the fossil: the full time, nothing created yet. */
    fun startMachine(fossil: Fossil) {
        resultingFossil = fossil
        createdPokemon = null
        timeRemaining = TIME_TO_TAKE
    }

    /** Counts the time down while running; at zero the fossil's result is created. */
    override fun tick() {
        if (!isRunning()) return
        timeRemaining -= 1
        if (timeRemaining == 0) {
            createdPokemon = resultingFossil?.result?.create()
        }
    }

    companion object {
        /** Ticks a restoration takes: 14,400 (12 minutes). */
        const val TIME_TO_TAKE = 14_400
    }
}
