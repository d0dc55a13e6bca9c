/*
 * Turns the shared RestorationTankScanState into a PokemonBlockScanSnapshot for the scan overlay.
 * build is the entry point: it returns null when no species is set. Otherwise it fills four frame
 * slots with level, species and optional type rows, adding a container-name group for occupied
 * balls. buildPrimaryRenderState supplies the variant rows: form and aspect labels with shiny
 * handling, plus development and progress rows from the tank timer when the scan is not an
 * occupied ball. Species names and types come from Cobblemon by reflection, falling back to text
 * built from the identifier.
 */
package com.zaltator.betterpokedexscanner.scanner

import com.zaltator.betterpokedexscanner.client.RestorationTankScanState
import net.minecraft.class_1074
import net.minecraft.class_2561
import net.minecraft.class_2960

object PokemonBlockScanPresentation {

    fun build(typeVisible: Boolean): PokemonBlockScanSnapshot? {
        // A missing species means there is nothing to show, so the whole overlay is skipped before
        // any other state is read.
        val speciesId = RestorationTankScanState.speciesId ?: return null
        val primaryRenderState = buildPrimaryRenderState()

        // A null level still produces a row, shown as "Lv.--", and the colour resolver is told
        // whether this is an occupied ball.
        val levelText = RestorationTankScanState.level?.let { "Lv.$it" } ?: "Lv.--"
        val levelDisplays = buildList {
            add(
                VariantDisplay(
                    label = levelText,
                    colour = LevelThreatColorResolver.resolveColour(
                        RestorationTankScanState.level,
                        RestorationTankScanState.scanKind == PokemonBlockScanKind.OCCUPIED_BALL
                    )
                )
            )
            // Extra mirrored displays are appended after the level row only for occupied balls;
            // other scans show the level alone.
            if (RestorationTankScanState.scanKind == PokemonBlockScanKind.OCCUPIED_BALL) {
                addAll(RestorationTankScanState.extraMirroredDisplays)
            }
        }

        // The gender icon is suppressed whenever the type row is hidden, so both appear or neither
        // does.
        val speciesDisplays = listOf(
            VariantDisplay(
                headerLabel = if (RestorationTankScanState.scanKind == PokemonBlockScanKind.OCCUPIED_BALL) {
                    "Contained Pokemon"
                } else {
                    "Restoration Subject"
                },
                label = resolveSpeciesDisplayName(speciesId),
                genderIcon = RestorationTankScanState.gender?.takeIf { typeVisible }
            )
        )

        // A type label already stored in the state wins; only when it is null is the label rebuilt
        // by reflection.
        val typeDisplays = if (typeVisible) {
            listOf(
                VariantDisplay(
                    label = RestorationTankScanState.typeLabel ?: buildTypeLabel(speciesId),
                    labelComponent = RestorationTankScanState.typeLabelComponent
                )
            )
        } else {
            emptyList()
        }

        // The index points at the first slot after the last filled row. With types visible, slot 3
        // is the trailing empty list; without them, slot 2 is the empty type slot. It is null when
        // there are no variant rows.
        val primaryDisplayIndex = when {
            primaryRenderState.primaryDisplays.isEmpty() -> null
            typeVisible -> 3
            else -> 2
        }
        // The list always has four slots, so the indices above stay valid whether or not the type
        // row is shown.
        val frameDisplays = listOf(
            levelDisplays,
            speciesDisplays,
            if (typeVisible) typeDisplays else emptyList(),
            emptyList()
        )
        // The container name is shown only for occupied balls and only when it is non-blank,
        // anchored to slot 0, the level row.
        val mirroredDisplayGroups = if (RestorationTankScanState.scanKind == PokemonBlockScanKind.OCCUPIED_BALL) {
            listOfNotNull(
                RestorationTankScanState.containerName
                    ?.takeIf { it.isNotBlank() }
                    ?.let { containerName ->
                        MirroredDisplayGroup(
                            anchorDisplayIndex = 0,
                            displays = listOf(VariantDisplay(label = containerName))
                        )
                    }
            )
        } else {
            emptyList()
        }

        return PokemonBlockScanSnapshot(
            frameDisplays = frameDisplays,
            mirroredDisplayGroups = mirroredDisplayGroups,
            primaryRenderState = primaryRenderState,
            primaryDisplayIndex = primaryDisplayIndex
        )
    }

    /**
     * Builds the variant rows. Form and aspect labels are used only for a valid species. An
     * occupied ball returns early with its own shiny rules. Otherwise tank progress rows are
     * appended and the shiny tag follows the shiny flag.
     */
    private fun buildPrimaryRenderState(): VariantRenderState {
        val speciesIdText = RestorationTankScanState.speciesId?.toString()
        // An invalid species gives no form or aspect rows, but the tank branch below can still add
        // progress rows.
        val structuredDisplays = if (!RestorationTankScanState.validSpecies) {
            emptyList()
        } else {
            // Blank forms and "normal" are ignored. The label prefers the component text, then
            // method_4662 applied to a non-blank key, then the plain label.
            val formDisplays = RestorationTankScanState.formName
                ?.takeIf { it.isNotBlank() && !it.equals("normal", ignoreCase = true) }
                ?.let { formName -> VariantLabelRegistry.findFormLabel(formName, speciesIdText) }
                ?.let { match ->
                    listOf(
                        VariantDisplay(
                            headerLabel = match.headerLabel,
                            headerTranslationKey = match.headerTranslationKey,
                            label = match.labelComponent?.string
                                ?: match.labelTranslationKey?.takeIf { it.isNotBlank() }?.let { class_1074.method_4662(it) }
                                ?: match.label,
                            labelComponent = match.labelComponent,
                            labelTranslationKey = match.labelTranslationKey
                        )
                    )
                }
                .orEmpty()
            // The shiny aspect is dropped here because shininess is shown through the shiny flag
            // instead.
            val aspectDisplays = RestorationTankScanState.aspects
                .filterNot { aspect -> aspect.equals("shiny", ignoreCase = true) }
                .let { aspects ->
                    VariantLabelResolver.resolveAspectMatchesForSpecies(speciesIdText, aspects)
                        .map { match ->
                            VariantDisplay(
                                headerLabel = match.headerLabel,
                                headerTranslationKey = match.headerTranslationKey,
                                label = match.labelComponent?.string
                                    ?: match.labelTranslationKey?.takeIf { it.isNotBlank() }?.let { class_1074.method_4662(it) }
                                    ?: match.label,
                                labelComponent = match.labelComponent,
                                labelTranslationKey = match.labelTranslationKey
                            )
                        }
                }

            formDisplays + aspectDisplays
        }
            .distinctBy { display -> Triple(display.headerLabel, display.headerTranslationKey, display.label) }

        if (RestorationTankScanState.scanKind == PokemonBlockScanKind.OCCUPIED_BALL) {
            return when {
                // With other rows present, shininess is shown as a separate tag rather than as an
                // extra row.
                structuredDisplays.isNotEmpty() && RestorationTankScanState.shiny == true -> {
                    VariantRenderState(
                        primaryDisplays = structuredDisplays,
                        showSeparateShinyTag = true
                    )
                }
                structuredDisplays.isNotEmpty() -> {
                    VariantRenderState(
                        primaryDisplays = structuredDisplays,
                        showSeparateShinyTag = false
                    )
                }
                // A shiny ball with no form or aspect rows gets a single synthetic "Variant:
                // Shiny" row carrying the icon.
                RestorationTankScanState.shiny == true -> {
                    VariantRenderState(
                        primaryDisplays = listOf(
                            VariantDisplay(
                                headerLabel = "Variant",
                                label = "Shiny",
                                showShinyIcon = true
                            )
                        ),
                        showSeparateShinyTag = false
                    )
                }
                else -> {
                    VariantRenderState(
                        primaryDisplays = emptyList(),
                        showSeparateShinyTag = false
                    )
                }
            }
        }

        // Without a timer value, no progress rows are added.
        val progressDisplays = RestorationTankScanState.timeRemaining?.let { ticks ->
            val progress = getTankProgressPercent(ticks)
            // Anything clamped to 100 shows "Complete" without a development stage.
            if (progress >= 100) {
                listOf(
                    VariantDisplay(
                        headerLabel = "Restoration Progress",
                        label = "Complete",
                        colour = interpolateCyanToGreen(progress)
                    )
                )
            } else {
                // Below 50 the stage is "Embryonic", otherwise "Fetal". For example, 7200 ticks
                // remaining gives 50%, so "Fetal".
                listOf(
                    VariantDisplay(
                        headerLabel = "Development State",
                        label = if (progress < 50) "Embryonic" else "Fetal"
                    ),
                    VariantDisplay(
                        headerLabel = "Restoration Progress",
                        label = "$progress%",
                        colour = interpolateCyanToGreen(progress)
                    )
                )
            }
        } ?: emptyList()

        return VariantRenderState(
            primaryDisplays = (structuredDisplays + progressDisplays)
                .distinctBy { display -> Triple(display.headerLabel, display.headerTranslationKey, display.label) },
            showSeparateShinyTag = RestorationTankScanState.shiny == true
        )
    }

    // Species data is read from Cobblemon's species registry through reflection.
    private fun resolveSpeciesDisplayName(speciesId: class_2960): String {
        // Methods are matched by name and parameter count, and getByIdentifier is invoked with a
        // null receiver as a static call. A null at any step, or any exception, falls back to the
        // formatted identifier.
        return try {
            val speciesClass = Class.forName("com.cobblemon.mod.common.api.pokemon.PokemonSpecies")
            val getByIdentifier = speciesClass.methods.firstOrNull { method ->
                method.name == "getByIdentifier" && method.parameterCount == 1
            }
            val species = getByIdentifier?.invoke(null, speciesId)
            val translatedName = species?.javaClass?.methods?.firstOrNull { method ->
                method.name == "getTranslatedName" && method.parameterCount == 0
            }?.invoke(species) as? class_2561
            translatedName?.string ?: formatSpeciesIdName(speciesId)
        } catch (e: Exception) {
            formatSpeciesIdName(speciesId)
        }
    }

    /**
     * Reads the standard form's types and joins their display names, so two types give a label
     * like "Fire/Flying Type". Any missing step or exception yields "Unknown Type".
     */
    private fun buildTypeLabel(speciesId: class_2960): String {
        return try {
            val speciesClass = Class.forName("com.cobblemon.mod.common.api.pokemon.PokemonSpecies")
            val getByIdentifier = speciesClass.methods.firstOrNull { method ->
                method.name == "getByIdentifier" && method.parameterCount == 1
            }
            val species = getByIdentifier?.invoke(null, speciesId) ?: return "Unknown Type"
            val standardForm = species.javaClass.methods.firstOrNull { method ->
                method.name == "getStandardForm" && method.parameterCount == 0
            }?.invoke(species) ?: return "Unknown Type"
            val typesValue = standardForm.javaClass.methods.firstOrNull { method ->
                method.name == "getTypes" && method.parameterCount == 0
            }?.invoke(standardForm) as? Iterable<*> ?: return "Unknown Type"

            // Types without a matching getDisplayName, or whose result is not a class_2561, are
            // skipped; if none remain, the label is "Unknown Type".
            val typeLabels = typesValue.mapNotNull { typeValue ->
                (typeValue?.javaClass?.methods?.firstOrNull { method ->
                    method.name == "getDisplayName" && method.parameterCount == 0
                }?.invoke(typeValue) as? class_2561)?.string
            }

            typeLabels.takeIf { it.isNotEmpty() }?.joinToString("/")?.plus(" Type")
                ?: "Unknown Type"
        } catch (e: Exception) {
            "Unknown Type"
        }
    }

    /**
     * Splits the string from method_12832 on underscores and hyphens, drops empty pieces and
     * capitalises each word, so "mr_mime" becomes "Mr Mime".
     */
    private fun formatSpeciesIdName(speciesId: class_2960): String {
        return speciesId.method_12832()
            .split('_', '-')
            .filter(String::isNotBlank)
            .joinToString(" ") { token ->
                token.replaceFirstChar { char ->
                    if (char.isLowerCase()) char.titlecase() else char.toString()
                }
            }
    }

    /**
     * Tick count treated as zero progress; the percentage below measures remaining ticks against
     * it.
     */
    private const val RESTORATION_TANK_MAX_PROGRESS_TICKS = 14_400

    /**
     * With 3600 ticks remaining, the result is (1 - 0.25) * 100 = 75. A timer above the maximum
     * clamps to 0, and a negative timer clamps to 100.
     */
    private fun getTankProgressPercent(timeRemaining: Int): Int {
        return ((1.0f - (timeRemaining.toFloat() / RESTORATION_TANK_MAX_PROGRESS_TICKS.toFloat())) * 100.0f)
            .coerceIn(0.0f, 100.0f)
            .toInt()
    }

    /**
     * Returns a packed 0xRRGGBB value with no alpha. At 0 the colour is 0xA0FFFF, and at 100 it is
     * 0x00FF00. At 50, integer division gives red 80 and blue 128.
     */
    private fun interpolateCyanToGreen(percent: Int): Int {
        val clamped = percent.coerceIn(0, 100)
        val red = 160 - ((160 * clamped) / 100)
        val green = 255
        val blue = 255 - ((255 * clamped) / 100)
        return (red shl 16) or (green shl 8) or blue
    }
}
