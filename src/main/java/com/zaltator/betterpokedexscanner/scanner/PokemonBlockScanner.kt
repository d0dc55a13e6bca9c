/*
 * Returns the OccupiedPokeBallScanner target, and asks RestorationTankScanner only when that
 * result is null.
 */
package com.zaltator.betterpokedexscanner.scanner

import net.minecraft.class_746

object PokemonBlockScanner {
    fun findTarget(user: class_746): RestorationTankScanData? {
        return OccupiedPokeBallScanner.findTarget(user) ?: RestorationTankScanner.findRestorationTankTarget(user)
    }
}
