/*
 * Holds one shared, mutable snapshot of a scanned block's Pokémon details on the client. set fills
 * every field from a single call and marks the snapshot active. clear returns every field to its
 * default. beginClosing flags an active snapshot as closing. Because this is one object, a second
 * set overwrites the earlier scan rather than adding to it.
 */
package com.zaltator.betterpokedexscanner.client

import com.cobblemon.mod.common.pokemon.Gender
import com.zaltator.betterpokedexscanner.scanner.PokemonBlockScanKind
import com.zaltator.betterpokedexscanner.scanner.VariantDisplay
import net.minecraft.class_2338
import net.minecraft.class_2960
import net.minecraft.class_5250

object RestorationTankScanState {
    var active = false
    var blockPos: class_2338? = null
    var speciesId: class_2960? = null
    var timeRemaining: Int? = null
    /**
     * set takes no value for this field. Both set and clear reset it to 0f, so it only reflects
     * changes made after the latest set.
     */
    var focusIntervals = 0f
    var closing = false
    /**
     * Defaults to true, not false, so a cleared or never-set state still reads as a valid species.
     */
    var validSpecies = true
    var formName: String? = null
    var aspects: Set<String> = emptySet()
    var shiny: Boolean? = null
    var scanKind = PokemonBlockScanKind.RESTORATION_TANK
    var level: Int? = null
    var containerName: String? = null
    var gender: Gender? = null
    var typeLabel: String? = null
    var typeLabelComponent: class_5250? = null
    var extraMirroredDisplays: List<VariantDisplay> = emptyList()

    fun clear() {
        active = false
        blockPos = null
        speciesId = null
        timeRemaining = null
        focusIntervals = 0f
        closing = false
        validSpecies = true
        formName = null
        aspects = emptySet()
        shiny = null
        // Restores the default kind rather than keeping the last scanned kind.
        scanKind = PokemonBlockScanKind.RESTORATION_TANK
        level = null
        containerName = null
        gender = null
        typeLabel = null
        typeLabelComponent = null
        extraMirroredDisplays = emptyList()
    }

    fun set(
        blockPos: class_2338,
        speciesId: class_2960,
        timeRemaining: Int,
        validSpecies: Boolean,
        formName: String?,
        aspects: Set<String>,
        shiny: Boolean?,
        scanKind: PokemonBlockScanKind,
        level: Int?,
        containerName: String?,
        gender: Gender?,
        typeLabel: String?,
        typeLabelComponent: class_5250?,
        extraMirroredDisplays: List<VariantDisplay>
    ) {
        this.active = true
        this.blockPos = blockPos
        this.speciesId = speciesId
        this.timeRemaining = timeRemaining
        this.validSpecies = validSpecies
        this.formName = formName
        this.aspects = aspects
        this.shiny = shiny
        this.scanKind = scanKind
        this.level = level
        this.containerName = containerName
        this.gender = gender
        this.typeLabel = typeLabel
        this.typeLabelComponent = typeLabelComponent
        this.extraMirroredDisplays = extraMirroredDisplays
        // Resetting these here means that a set made while an earlier scan is closing cancels that
        // close and starts the focus count from zero.
        this.focusIntervals = 0f
        this.closing = false
    }

    fun beginClosing() {
        // On an inactive state this does nothing, so this method never marks a cleared snapshot as
        // closing.
        if (!active) {
            return
        }
        closing = true
    }
}
