/*
 * Builds scan data for the placed, occupied ball at the client's current hit target. It reads the
 * client's hit result and resolves the ball's Pokemon through OccupiedPokeBallCompatibility. It
 * packs the result into the same RestorationTankScanData shape the restoration tank uses, reusing
 * that scanner's type, ability and IV display builders.
 */
package com.zaltator.betterpokedexscanner.scanner

import net.minecraft.class_310
import net.minecraft.class_3965
import net.minecraft.class_746

object OccupiedPokeBallScanner {
    fun findTarget(user: class_746): RestorationTankScanData? {
        val client = class_310.method_1551()
        // Any hit result that is not a class_3965 ends the scan with null.
        val hitResult = client.field_1765 as? class_3965 ?: return null
        val world = user.method_37908()
        // The scan also returns null when no Pokemon resolves at the hit position.
        val pokemonData = OccupiedPokeBallCompatibility.resolvePlacedBallPokemon(world, hitResult.method_17777()) ?: return null
        val pokemon = pokemonData.pokemon
        val blockPos = pokemonData.blockPos

        // A placed ball has no restoration running, so time remaining is zero and the species is valid.
        return RestorationTankScanData(
            blockPos = blockPos,
            speciesId = pokemon.species.resourceIdentifier,
            timeRemaining = 0,
            validSpecies = true,
            formName = pokemon.form.name,
            aspects = pokemon.aspects.toSet(),
            shiny = pokemon.shiny,
            scanKind = PokemonBlockScanKind.OCCUPIED_BALL,
            level = pokemon.level,
            containerName = pokemonData.ballDisplayName,
            gender = pokemon.gender,
            typeLabel = RestorationTankScanner.buildPokemonTypeLabel(pokemon),
            typeLabelComponent = RestorationTankScanner.buildPokemonTypeLabelComponent(pokemon),
            resolvedPokemon = pokemon,
            extraMirroredDisplays = listOfNotNull(
                RestorationTankScanner.buildAbilityDisplay(pokemon),
                RestorationTankScanner.buildIvDisplay(pokemon),
            ),
        )
    }
}
