/*
 * Builds a BeehiveScanSnapshot for the block the client's current hit result points at. It returns
 * null unless that hit is a class_3965 and the block is a class_4481 backed by a class_4482 block
 * entity. Only block state is read, so the snapshot carries no occupancy details.
 */
package com.zaltator.betterpokedexscanner.scanner

import net.minecraft.class_2246
import net.minecraft.class_310
import net.minecraft.class_3965
import net.minecraft.class_4481
import net.minecraft.class_4482
import net.minecraft.class_746

object BeehiveScanner {
    fun findBeehiveTarget(user: class_746): BeehiveScanSnapshot? {
        val mc = class_310.method_1551()
        // Any other kind of hit result returns null before the level is read.
        val hitResult = mc.field_1765 as? class_3965 ?: return null

        val level = user.method_37908()
        val blockPos = hitResult.method_17777()
        val blockState = level.method_8320(blockPos)
        val block = blockState.method_26204()

        when {
            block is class_4481 -> {
                val blockEntity = level.method_8321(blockPos)
                // If the block entity at that position is missing or of another type, no snapshot
                // is made.
                if (blockEntity !is class_4482) return null

                return BeehiveScanSnapshot(
                    blockPos = blockPos,
                    honeyLevel = blockState.method_11654(class_4481.field_20420),
                    blockLabel = if (block == class_2246.field_20421) "Bee Nest" else "Beehive"
                )
            }
        }

        return null
    }
}
