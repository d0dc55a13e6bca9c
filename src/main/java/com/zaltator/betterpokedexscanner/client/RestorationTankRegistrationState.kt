/*
 * Holds the client's single restoration tank registration: the tank's block, the species being
 * registered, scan progress, and flags for the start message, server confirmation and completion.
 * setTarget begins a session for one block and species and resets everything else. clear returns
 * every field to its idle value, with newInformation falling back to
 * PokedexLearnedInformation.NONE.
 */
package com.zaltator.betterpokedexscanner.client

import com.cobblemon.mod.common.api.pokedex.PokedexLearnedInformation

import net.minecraft.class_2338
import net.minecraft.class_2960

object RestorationTankRegistrationState {
    var active = false
    var blockPos: class_2338? = null
    var speciesId: class_2960? = null
    var scanProgress = 0f
    var startSent = false
    var awaitingServerConfirm = false
    var registerCompleted = false
    var newInformation: PokedexLearnedInformation = PokedexLearnedInformation.NONE
    var displayRegisterInfoIntervals = 0f

    fun clear() {
        active = false
        blockPos = null
        speciesId = null
        scanProgress = 0f
        startSent = false
        awaitingServerConfirm = false
        registerCompleted = false
        newInformation = PokedexLearnedInformation.NONE
        displayRegisterInfoIntervals = 0f
    }

    fun setTarget(blockPos: class_2338, speciesId: class_2960) {
        active = true
        this.blockPos = blockPos
        this.speciesId = speciesId
        scanProgress = 0f
        startSent = false
        awaitingServerConfirm = false
        registerCompleted = false
        newInformation = PokedexLearnedInformation.NONE
        displayRegisterInfoIntervals = 0f
    }
}
