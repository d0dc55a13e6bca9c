package com.zaltator.betterpokedexscanner.network.serverhandling

import com.cobblemon.mod.common.block.entity.RestorationTankBlockEntity
import com.cobblemon.mod.common.block.multiblock.FossilMultiblockStructure
import com.cobblemon.mod.common.pokemon.Pokemon
import com.zaltator.betterpokedexscanner.scanner.OccupiedPokeBallCompatibility
import net.minecraft.class_2338
import net.minecraft.class_2960
import net.minecraft.class_3222

/**
 * True when the block's chunk is loaded and its centre is within 64 blocks of the player.
 */
public fun isNearLoaded(player: class_3222, blockPos: class_2338): Boolean =
    player.method_5649(blockPos.method_10263() + 0.5, blockPos.method_10264() + 0.5, blockPos.method_10260() + 0.5) <= 64.0 * 64.0 &&
        player.method_37908().method_22340(blockPos)

/**
 * Returns null when the block is out of reach or unloaded, or holds no resolvable Pokemon.
 */
public fun resolveScannedBlockPokemon(player: class_3222, blockPos: class_2338): Pokemon? {
    if (!isNearLoaded(player, blockPos)) return null
    val blockEntity = player.method_37908().method_8321(blockPos)
    if (blockEntity is RestorationTankBlockEntity) {
        // Tanks are only scannable once part of a fossil structure with a resulting fossil.
        val structure = blockEntity.multiblockStructure as? FossilMultiblockStructure ?: return null
        val fossil = structure.resultingFossil ?: return null
        // Exceptions from creating the fossil Pokemon are turned into null, so a failure reads as
        // nothing to scan.
        return try {
            fossil.result.create(player)
        } catch (e: Exception) {
            null
        }
    }

    // Any block that is not a restoration tank falls back to the placed-ball lookup.
    return OccupiedPokeBallCompatibility.resolvePlacedBallPokemon(player.method_37908(), blockPos)?.pokemon
}

public fun resolveScannedBlockSpeciesId(player: class_3222, blockPos: class_2338): class_2960? {
    return resolveScannedBlockPokemon(player, blockPos)?.species?.resourceIdentifier
}
