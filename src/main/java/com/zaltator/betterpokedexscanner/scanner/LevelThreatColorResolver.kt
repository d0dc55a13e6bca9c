/*
 * Tints an encountered level by comparing it with the span of levels in the client's party. Above
 * the highest level, the colour fades from DEFAULT_COLOUR toward HIGH_LEVEL_COLOUR, or toward
 * HIGH_LEVEL_CONTAINED_COLOUR when containedInBall is set. Below the lowest level, it fades toward
 * LOW_LEVEL_COLOUR. The fade reaches its end colour once the gap is THRESHOLD levels.
 */
package com.zaltator.betterpokedexscanner.scanner

import com.cobblemon.mod.common.client.CobblemonClient

/**
 * Resolves a colour based on the difference between the encountered level
 * and the player's party levels.
 */
object LevelThreatColorResolver {
    private const val DEFAULT_COLOUR = 0xFFFFFF
    private const val LOW_LEVEL_COLOUR = 0x78D86B
    private const val HIGH_LEVEL_COLOUR = 0xEF7374
    private const val HIGH_LEVEL_CONTAINED_COLOUR = 0x5CA8FF
    private const val THRESHOLD = 10

    fun resolveColour(
        level: Int?,
        containedInBall: Boolean = false,
    ): Int? {
        val targetLevel = level ?: return null
        val partyLevels = CobblemonClient.storage.party.slots.mapNotNull { it?.level }
        // Also returns null when no party slot is occupied, so callers must handle an untinted
        // result.
        if (partyLevels.isEmpty()) return null

        val minPartyLevel = partyLevels.minOrNull() ?: return null
        val maxPartyLevel = partyLevels.maxOrNull() ?: return null

        // Levels from the party minimum to the maximum, inclusive, reach else and get null.
        return when {
            targetLevel > maxPartyLevel -> {
                // Target 57 against a maximum of 50 gives a gap of 7 and a progress of 0.7, and
                // any gap of 10 or more gives 1.0.
                val progress = (targetLevel - maxPartyLevel).coerceAtMost(THRESHOLD).toFloat() / THRESHOLD.toFloat()
                interpolateColour(
                    start = DEFAULT_COLOUR,
                    end = if (containedInBall) HIGH_LEVEL_CONTAINED_COLOUR else HIGH_LEVEL_COLOUR,
                    progress = progress,
                )
            }
            targetLevel < minPartyLevel -> {
                val progress = (minPartyLevel - targetLevel).coerceAtMost(THRESHOLD).toFloat() / THRESHOLD.toFloat()
                interpolateColour(
                    start = DEFAULT_COLOUR,
                    end = LOW_LEVEL_COLOUR,
                    progress = progress,
                )
            }
            else -> null
        }
    }

    private fun interpolateColour(
        start: Int,
        end: Int,
        progress: Float,
    ): Int {
        val clamped = progress.coerceIn(0f, 1f)
        val startR = (start shr 16) and 0xFF
        val startG = (start shr 8) and 0xFF
        val startB = start and 0xFF
        val endR = (end shr 16) and 0xFF
        val endG = (end shr 8) and 0xFF
        val endB = end and 0xFF

        // Each channel is blended linearly and truncated by toInt, so start 255, end 120 and
        // progress 0.5 give 187.
        val r = (startR + ((endR - startR) * clamped)).toInt()
        val g = (startG + ((endG - startG) * clamped)).toInt()
        val b = (startB + ((endB - startB) * clamped)).toInt()
        return (r shl 16) or (g shl 8) or b
    }
}
