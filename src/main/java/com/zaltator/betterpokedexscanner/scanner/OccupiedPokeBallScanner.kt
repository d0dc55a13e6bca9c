package com.zaltator.betterpokedexscanner.scanner

import net.minecraft.class_310
import net.minecraft.class_3965
import net.minecraft.class_746

object OccupiedPokeBallScanner {
    /**
     * Returns null unless the crosshair rests on a block holding a resolvable occupied ball.
     */
    fun findTarget(user: class_746): RestorationTankScanData? {
        val client = class_310.method_1551()
        // Entity or missed hits are not block hit results, so they end the scan here.
        val hitResult = client.field_1765 as? class_3965 ?: return null
        val world = user.method_37908()
        val pokemonData = OccupiedPokeBallCompatibility.resolvePlacedBallPokemon(world, hitResult.method_17777()) ?: return null
        val pokemon = pokemonData.pokemon
        val blockPos = pokemonData.blockPos

        // A placed ball consumes no supply, so supply is reported as zero yet always sufficient.
        return RestorationTankScanData(
            blockPos = blockPos,
            speciesId = pokemon.species.resourceIdentifier,
            availableSupply = 0,
            hasSufficientSupply = true,
            formName = pokemon.form.name,
            aspects = pokemon.aspects.toSet(),
            isShiny = pokemon.shiny,
            scanKind = PokemonBlockScanKind.OCCUPIED_BALL,
            level = pokemon.level,
            ballDisplayName = pokemonData.ballDisplayName,
            gender = pokemon.gender,
            typeLabel = RestorationTankScanner.buildPokemonTypeLabel(pokemon),
            typeLabelComponent = RestorationTankScanner.buildPokemonTypeLabelComponent(pokemon),
            pokemon = pokemon,
            extraLines = listOfNotNull(
                RestorationTankScanner.buildAbilityDisplay(pokemon),
                RestorationTankScanner.buildIvDisplay(pokemon),
            ),
        )
    }
}
