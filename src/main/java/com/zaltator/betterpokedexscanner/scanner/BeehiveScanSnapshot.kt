/*
 * Holds what the client knows about one scanned hive and turns it into labelled, coloured rows for
 * display. A snapshot starts with only position, honey level and label, and withServerDetails
 * returns a copy filled in from a BeehiveDetailsResponsePayload. Until that copy exists, the
 * nullable fields stay null and the affected rows read "Reading...". Both display properties are
 * rebuilt from the current fields on every read, so nothing is cached and a new copy always
 * renders fresh values.
 */
package com.zaltator.betterpokedexscanner.scanner

import com.cobblemon.mod.common.pokemon.Gender
import com.zaltator.betterpokedexscanner.network.BeehiveDetailsResponsePayload
import net.minecraft.class_2338

data class BeehiveScanSnapshot(
    val blockPos: class_2338,
    val honeyLevel: Int,
    val blockLabel: String,
    val occupantCount: Int? = null,
    val maxOccupants: Int? = null,
    val beeCount: Int? = null,
    val combeeCount: Int? = null,
    val unknownCount: Int? = null,
    val femaleRareSpeciesId: String? = null,
    val shinyRareSpeciesId: String? = null,
    val sedated: Boolean = false,
    val hasSavedFlowerPos: Boolean? = null
) {
    /**
     * Each inner list is one frame. The frames come in a fixed order: honey, then occupancy, then
     * inhabitants (only when at least one is listed), then condition and flowers.
     */
    val frameDisplays: List<List<VariantDisplay>>
        get() = buildFrameDisplays()

    val rareIndividualDisplays: List<VariantDisplay>
        get() = buildRareIndividualDisplays()

    /**
     * Every server-side field is overwritten, including sedated, so a payload replaces earlier
     * details rather than merging with them. Only blockPos, honeyLevel and blockLabel are carried
     * over from this snapshot.
     */
    fun withServerDetails(payload: BeehiveDetailsResponsePayload): BeehiveScanSnapshot {
        return copy(
            occupantCount = payload.occupantCount,
            maxOccupants = payload.maxOccupants,
            beeCount = payload.beeCount,
            combeeCount = payload.combeeCount,
            unknownCount = payload.unknownCount,
            femaleRareSpeciesId = payload.femaleRareSpeciesId,
            shinyRareSpeciesId = payload.shinyRareSpeciesId,
            sedated = payload.sedated,
            hasSavedFlowerPos = payload.hasSavedFlowerPos
        )
    }

    private fun buildRareIndividualDisplays(): List<VariantDisplay> {
        // Unknown or zero occupancy hides rare rows even when species ids are set. For example,
        // occupantCount null or 0 gives an empty list.
        if ((occupantCount ?: 0) <= 0) return emptyList()

        return buildList {
            // The shiny row is added before the female row, so when both ids are set the shiny row
            // is listed first.
            shinyRareSpeciesId?.let { speciesId ->
                add(
                    VariantDisplay(
                        headerLabel = "Rare Individual Detected",
                        label = "Shiny ${formatSpeciesName(speciesId)}",
                        colour = 0xFFFFFF,
                        showShinyIcon = true
                    )
                )
            }
            femaleRareSpeciesId?.let { speciesId ->
                add(
                    VariantDisplay(
                        headerLabel = "Rare Individual Detected",
                        label = "Female ${formatSpeciesName(speciesId)}",
                        colour = 0xFFFFFF,
                        genderIcon = Gender.FEMALE
                    )
                )
            }
        }
    }

    private fun buildFrameDisplays(): List<List<VariantDisplay>> {
        // Honey level runs from 0 to 5
        val honeyPercent = ((honeyLevel / 5f) * 100).toInt().coerceIn(0, 100)
        // There are four colour bands: exactly 5, then 3 to 4, then 1 to 2, and everything else (0
        // or negative) shares the last colour.
        val honeyPercentColor = when {
            honeyLevel == 5 -> 0xFFD35A
            honeyLevel in 3 until 5 -> 0xF6C453
            honeyLevel in 1 until 3 -> 0xD6A845
            else -> 0xB8B8B8
        }
        // Both counts must be known before any value is shown. For example, 2 and 3 give "2 / 3",
        // 3 of 3 gives "Full", and any count above the maximum also gives "Full".
        val occupanciesValue = if (occupantCount != null && maxOccupants != null) {
            when {
                occupantCount <= 0 -> "Empty"
                occupantCount >= maxOccupants -> "Full"
                else -> "$occupantCount / $maxOccupants"
            }
        } else {
            "Reading..."
        }
        // The branches follow the same order as occupanciesValue, so the text and its colour
        // always agree.
        val occupanciesColor = when {
            occupantCount == null || maxOccupants == null -> 0xD1D5DB
            occupantCount <= 0 -> 0x9CA3AF
            occupantCount >= maxOccupants -> 0x6EE7B7
            else -> 0xFFFFFF
        }

        val currentInhabitants = buildList {
            // If any one count is still missing, the whole group is left out rather than shown
            // partly filled.
            if ((occupantCount ?: 0) <= 0 || combeeCount == null || beeCount == null || unknownCount == null) {
                return@buildList
            }

            // Zero counts are skipped, and the rows always come in the order Combee, Bee, Unknown.
            if (combeeCount > 0) {
                add(
                    VariantDisplay(
                        headerLabel = "Inhabitants",
                        label = "Combee x$combeeCount",
                        colour = 0xF7D774
                    )
                )
            }

            if (beeCount > 0) {
                add(
                    VariantDisplay(
                        headerLabel = "Inhabitants",
                        label = "Bee x$beeCount",
                        colour = 0xFFF4BF
                    )
                )
            }

            if (unknownCount > 0) {
                add(
                    VariantDisplay(
                        headerLabel = "Inhabitants",
                        label = "Unknown x$unknownCount",
                        colour = 0xD1D5DB
                    )
                )
            }
        }

        val conditionAndFlowers = buildList {
            if (sedated) {
                add(
                    VariantDisplay(
                        headerLabel = "Condition",
                        label = "Sedated",
                        colour = 0x9FE8B8
                    )
                )
            }

            // null means no server details have arrived yet, so the row reads "Reading..." instead
            // of guessing either way.
            val flowerValue = when (hasSavedFlowerPos) {
                true -> "Flowers Nearby"
                false -> "No Flowers Nearby"
                null -> "Reading..."
            }
            val flowerColor = when (hasSavedFlowerPos) {
                true -> 0xA7F3D0
                false -> 0xD1D5DB
                null -> 0xD1D5DB
            }
            add(
                VariantDisplay(
                    headerLabel = "Flowers",
                    label = flowerValue,
                    colour = flowerColor
                )
            )
        }

        return buildList {
            add(
                listOf(
                    VariantDisplay(
                        headerLabel = "Honey Level",
                        label = "$honeyPercent%",
                        colour = honeyPercentColor
                    )
                )
            )
            add(
                listOf(
                    VariantDisplay(
                        headerLabel = "Occupancy",
                        label = occupanciesValue,
                        colour = occupanciesColor
                    )
                )
            )
            // When there are no inhabitants, the frame is dropped entirely rather than added as an
            // empty list.
            if (currentInhabitants.isNotEmpty()) {
                add(currentInhabitants)
            }
            if (conditionAndFlowers.isEmpty()) {
                add(
                    listOf(
                        VariantDisplay(
                            headerLabel = blockLabel,
                            label = "Stable",
                            colour = 0xFFFFFF
                        )
                    )
                )
            } else {
                add(conditionAndFlowers)
            }
        }
    }

    // Turns a namespaced id such as "ns:some_name" into "Some Name"
    private fun formatSpeciesName(speciesId: String): String =
        speciesId.substringAfter(':')
            .split('_', '-')
            .filter { it.isNotBlank() }
            .joinToString(" ") { token -> token.replaceFirstChar { ch -> if (ch.isLowerCase()) ch.titlecase() else ch.toString() } }
}
