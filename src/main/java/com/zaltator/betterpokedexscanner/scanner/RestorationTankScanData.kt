/*
 * Carries one scan result for a Pokémon held in a block: position, species identifier, remaining
 * time, form, aspects and optional display details.
 */
package com.zaltator.betterpokedexscanner.scanner

import com.cobblemon.mod.common.pokemon.Gender
import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.class_2338
import net.minecraft.class_2960
import net.minecraft.class_5250

/**
 * Seven fields are required; the rest default to null or empty, and scanKind defaults to
 * RESTORATION_TANK, so other block kinds must pass it explicitly.
 */
data class RestorationTankScanData(
    val blockPos: class_2338,
    val speciesId: class_2960,
    val timeRemaining: Int,
    val validSpecies: Boolean,
    val formName: String?,
    val aspects: Set<String>,
    val shiny: Boolean?,
    val scanKind: PokemonBlockScanKind = PokemonBlockScanKind.RESTORATION_TANK,
    val level: Int? = null,
    val containerName: String? = null,
    val gender: Gender? = null,
    val typeLabel: String? = null,
    val typeLabelComponent: class_5250? = null,
    val resolvedPokemon: Pokemon? = null,
    val extraMirroredDisplays: List<VariantDisplay> = emptyList(),
)
