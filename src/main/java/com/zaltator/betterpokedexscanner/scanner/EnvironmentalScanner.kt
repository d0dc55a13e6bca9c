/*
 * Builds a snapshot of the player's surroundings as grouped VariantDisplay rows, and separately
 * finds a structure that a server-level position is inside or near. sample reads the level and one
 * block position, then fills four lists: biome, terrain and dimension; time and moon phase;
 * weather and sky visibility; sky and block light. Each list is deduplicated before it is wrapped
 * in EnvironmentalScanSnapshot. Colour maps and small helpers turn labels and numeric levels into
 * bold styled text or RGB ints. resolveNearbyStructureResult first checks for a structure at the
 * position, then falls back to a search limited by horizontal and vertical distance.
 */
package com.zaltator.betterpokedexscanner.scanner

import net.minecraft.class_1923
import net.minecraft.class_1937
import net.minecraft.class_1944
import net.minecraft.class_2338
import net.minecraft.class_2561
import net.minecraft.class_3195
import net.minecraft.class_3218
import net.minecraft.class_3449
import net.minecraft.class_4076
import net.minecraft.class_6880
import net.minecraft.class_6885
import net.minecraft.class_746
import net.minecraft.class_7924
import kotlin.math.sqrt

object EnvironmentalScanner {
    /**
     * Keys must match the weather strings chosen in sample exactly; a missing key leaves the label
     * bold but uncoloured.
     */
    private val weatherColours = mapOf(
        "Clear" to 0x8BF0F4,
        "Rain" to 0x85B2FD,
        "Thunder" to 0xFFE88F,
    )
    /**
     * Keyed by the band names returned by resolveTimeBand and read in buildTimeLabelComponent.
     */
    private val timeBandColours = mapOf(
        "Dawn" to 0xA5DFEC,
        "Morning" to 0xA9D7FD,
        "Noon" to 0xD5E9FF,
        "Afternoon" to 0xF2C692,
        "Sunset" to 0xF0C0A7,
        "Night" to 0xCEC2EF,
        "Midnight" to 0xA79ACD,
        "Sunrise" to 0xF5D5B3,
    )
    /**
     * Keyed by the same translation keys that resolveTerrainDisplays uses as labelTranslationKey.
     */
    private val terrainColours = mapOf(
        "betterpokedexscanner.environment.terrain.underwater" to 0x6053AD,
        "betterpokedexscanner.environment.terrain.on_water" to 0x2980EF,
        "betterpokedexscanner.environment.terrain.surface" to 0x75C977,
        "betterpokedexscanner.environment.terrain.underground" to 0x403233,
        "betterpokedexscanner.environment.terrain.in_cave" to 0xCC8F66,
        "betterpokedexscanner.environment.terrain.high_altitude" to 0xDCEBEF,
    )
    /**
     * Keyed by the dimension identifier's full namespace:path string; any other dimension gets no
     * colour.
     */
    private val dimensionColours = mapOf(
        "minecraft:overworld" to 0x75C977,
        "minecraft:the_nether" to 0xD15A6B,
        "minecraft:the_end" to 0xF0D7E8,
    )
    /**
     * Radius in blocks, compared against the X/Z distance from horizontalDistance; Y is not part
     * of this check.
     */
    private const val MAX_NEARBY_STRUCTURE_DISTANCE = 25.0
    /**
     * Blocks of padding added above and below a structure's bounding box, inside which the player
     * still counts as near.
     */
    private const val MAX_NEARBY_STRUCTURE_VERTICAL_DISTANCE = 25

    fun sample(player: class_746): EnvironmentalScanSnapshot {
        val level = player.method_37908()
        // This one position is shared by every lookup below, so all rows describe the same spot.
        val blockPos = class_2338.method_49637(player.method_23317(), player.method_23318(), player.method_23321())
        val biomeDisplays = buildList {
            add(VariantDisplay(
                headerTranslationKey = "betterpokedexscanner.header.environment.biome",
                label = resolveBiomeName(level, blockPos),
            ))
            // Terrain rows sit between biome and dimension, and there can be zero, one or several
            // of them.
            addAll(resolveTerrainDisplays(player, blockPos))
            add(VariantDisplay(
                headerTranslationKey = "betterpokedexscanner.header.environment.dimension",
                label = resolveDimensionName(level),
                labelComponent = buildDimensionLabelComponent(level),
            ))
        }
        val timeDisplays = buildList {
            val timeBand = resolveTimeBand(level.method_30271())
            val time24 = formatTime24(level.method_30271())
            add(VariantDisplay(
                headerTranslationKey = "betterpokedexscanner.header.environment.time",
                label = "$timeBand - $time24",
                labelComponent = buildTimeLabelComponent(timeBand, time24),
            ))
            // The label is empty because the visible text comes from a translation key built from
            // the moon phase number.
            add(VariantDisplay(
                headerTranslationKey = "betterpokedexscanner.header.environment.moon_phase",
                label = "",
                labelTranslationKey = "betterpokedexscanner.environment.moon_phase.${level.method_30273()}",
                colour = resolveMoonPhaseColour(level.method_30273()),
            ))
        }
        val weatherDisplays = buildList {
            // Thunder is tested before rain, so when both checks would pass the row reads
            // "Thunder".
            val weather = if (level.method_8546()) "Thunder" else if (level.method_8419()) "Rain" else "Clear"
            add(VariantDisplay(
                headerTranslationKey = "betterpokedexscanner.header.environment.weather",
                label = weather,
                labelComponent = buildColoredLiteralComponent(weather, weatherColours[weather]),
            ))
            val canSeeSky = level.method_8311(blockPos)
            add(VariantDisplay(
                headerTranslationKey = "betterpokedexscanner.header.environment.sky_visibility",
                label = "",
                labelTranslationKey = if (canSeeSky) {
                    "betterpokedexscanner.environment.sky_visibility.visible"
                } else {
                    "betterpokedexscanner.environment.sky_visibility.not_visible"
                },
            ))
        }
        val lightDisplays = buildList {
            val skyLight = level.method_8314(class_1944.field_9284, blockPos)
            add(VariantDisplay(
                headerTranslationKey = "betterpokedexscanner.header.environment.sky_light",
                label = formatLightLabel(skyLight),
                colour = resolveLightColour(skyLight),
            ))
            val blockLight = level.method_8314(class_1944.field_9282, blockPos)
            add(VariantDisplay(
                headerTranslationKey = "betterpokedexscanner.header.environment.block_light",
                label = formatLightLabel(blockLight),
                colour = resolveLightColour(blockLight),
            ))
        }
        // Rows that share header label, header key and label key (or label when there is no key)
        // collapse to the first one, so differing terrain keys all survive.
        return EnvironmentalScanSnapshot(
            listOf(
                biomeDisplays,
                timeDisplays,
                weatherDisplays,
                lightDisplays,
            ).map { displays ->
                displays.distinctBy { it.headerLabel to it.headerTranslationKey to (it.labelTranslationKey ?: it.label) }
            }
        )
    }

    /**
     * Translates "biome.<namespace>.<path>", and a result still starting with "biome." is treated
     * as untranslated. The fallback title-cases the path split on '_' and '-', so "dark_forest"
     * gives "Dark Forest". With no biome key the result is "Unknown".
     */
    private fun resolveBiomeName(level: class_1937, blockPos: class_2338): String {
        val biomeId = level.method_23753(blockPos).method_40230().orElse(null)?.method_29177()
        if (biomeId != null) {
            val translated = class_2561.method_43471("biome.${biomeId.method_12836()}.${biomeId.method_12832()}").string
            if (!translated.startsWith("biome.")) {
                return translated
            }
        }
        return biomeId?.method_12832()?.split('_', '-')?.joinToString(" ") { it.titlePart() } ?: "Unknown"
    }

    /**
     * Works like resolveBiomeName with "dimension." keys, but it has no "Unknown" case because a
     * dimension identifier is always read.
     */
    private fun resolveDimensionName(level: class_1937): String {
        val dimensionId = level.method_27983().method_29177()
        val translated = class_2561.method_43471("dimension.${dimensionId.method_12836()}.${dimensionId.method_12832()}").string
        if (!translated.startsWith("dimension.")) {
            return translated
        }
        return dimensionId.method_12832().split('_', '-').joinToString(" ") { it.titlePart() }
    }

    /**
     * The name is resolved again here. The colour is looked up by the full identifier string, so
     * only the three mapped dimensions get one.
     */
    private fun buildDimensionLabelComponent(level: class_1937): class_2561 = buildColoredLiteralComponent(
        text = resolveDimensionName(level),
        colour = dimensionColours[level.method_27983().method_29177().toString()],
    )

    /**
     * Works on the day time modulo 24000 ticks. For example, 30500 reduces to 6500, which is Noon,
     * and 23000 to 23999 fall to Sunrise. A negative day time leaves a negative remainder, which
     * matches no range and also gives Sunrise.
     */
    private fun resolveTimeBand(dayTime: Long): String {
        val normalized = (dayTime % 24000L).toInt()
        return when (normalized) {
            in 0 until 2000 -> "Dawn"
            in 2000 until 6000 -> "Morning"
            in 6000 until 9000 -> "Noon"
            in 9000 until 12000 -> "Afternoon"
            in 12000 until 13000 -> "Sunset"
            in 13000 until 18000 -> "Night"
            in 18000 until 23000 -> "Midnight"
            else -> "Sunrise"
        }
    }

    /**
     * The three parts are all bold and are appended to an empty root component; only the band part
     * gets a colour, and only when the band is in timeBandColours.
     */
    private fun buildTimeLabelComponent(timeBand: String, timeText: String): class_2561 {
        val bandColour = timeBandColours[timeBand]
        val bandComponent = class_2561.method_43470(timeBand).method_27694 { style ->
            style.method_10982(true).let { styled -> if (bandColour != null) styled.method_36139(bandColour) else styled }
        }
        return class_2561.method_43473()
            .method_10852(bandComponent)
            .method_10852(class_2561.method_43470(" - ").method_27694 { style -> style.method_10982(true) })
            .method_10852(class_2561.method_43470(timeText).method_27694 { style -> style.method_10982(true) })
    }

    /**
     * Text is always bold; a null colour leaves the style's colour as it was.
     */
    private fun buildColoredLiteralComponent(text: String, colour: Int?): class_2561 = class_2561.method_43470(text).method_27694 { style ->
        val styled = style.method_10982(true)
        if (colour != null) {
            styled.method_36139(colour)
        } else {
            styled
        }
    }

    /**
     * Same styling as buildColoredLiteralComponent, but the text comes from a translation key
     * resolved at display time.
     */
    private fun buildColoredTranslatedComponent(translationKey: String, colour: Int?): class_2561 = class_2561.method_43471(translationKey).method_27694 { style ->
        val styled = style.method_10982(true)
        if (colour != null) {
            styled.method_36139(colour)
        } else {
            styled
        }
    }

    // Day time 0 corresponds to 06:00 on a 24-hour clock.
    private fun formatTime24(dayTime: Long): String {
        val normalizedDayTime = dayTime % 24000L
        // Each tick is 0.06 minutes, and the integer division drops the remainder. For example,
        // 6000 ticks gives 360 + 360 = 720 minutes, which is 12:00. 18000 gives 1080 + 360 = 1440,
        // which wraps to 00:00.
        val totalMinutes = ((normalizedDayTime * 24L * 60L / 24000L) + (6L * 60L)) % (24L * 60L)
        val hour = (totalMinutes / 60L).toInt()
        val minute = (totalMinutes % 60L).toInt()
        return "%02d:%02d".format(hour, minute)
    }

    private fun resolveMoonPhaseColour(moonPhase: Int): Int {
        // Out-of-range phases are clamped into 0..7. Brightness is symmetric around phase 4, the
        // darkest, and phase 0 is the brightest at 1.0.
        val brightness = when (moonPhase.coerceIn(0, 7)) {
            0 -> 1.0f
            1, 7 -> 0.82f
            2, 6 -> 0.62f
            3, 5 -> 0.42f
            else -> 0.24f
        }
        // The brightness is used as the interpolation progress between the two end colours, so
        // phase 0 returns the end colour itself.
        return interpolateColour(
            start = 0x6F7A99,
            end = 0xF4F1DE,
            progress = brightness,
        )
    }

    /**
     * For example, a light level of 13 gives "Bright (13)".
     */
    private fun formatLightLabel(lightLevel: Int): String = "${resolveLightDescriptor(lightLevel)} ($lightLevel)"

    /**
     * The thresholds are inclusive: 12 and above is Bright, 7 to 11 is Dim, and anything lower,
     * negatives included, is Dark.
     */
    private fun resolveLightDescriptor(lightLevel: Int): String = when {
        lightLevel >= 12 -> "Bright"
        lightLevel >= 7 -> "Dim"
        else -> "Dark"
    }

    /**
     * Uses two ramps. Levels 0 to 7 go from the first colour up to white, and 8 to 15 go from
     * white toward the last colour. For example, level 11 uses progress (11 - 7) / 8 = 0.5 on the
     * second ramp.
     */
    private fun resolveLightColour(lightLevel: Int): Int {
        val clamped = lightLevel.coerceIn(0, 15)
        return if (clamped <= 7) {
            interpolateColour(0x6B7280, 0xFFFFFF, clamped / 7.0f)
        } else {
            interpolateColour(0xFFFFFF, 0xFFD35A, (clamped - 7) / 8.0f)
        }
    }

    /**
     * Each channel is interpolated on its own and truncated toward zero. For example, red 0x6B
     * (107) toward 0xFF (255) at t = 0.5 gives 107 + 74 = 181. Progress is clamped, so values
     * outside 0..1 return an end colour.
     */
    private fun interpolateColour(start: Int, end: Int, progress: Float): Int {
        val t = progress.coerceIn(0f, 1f)
        val startR = (start shr 16) and 0xFF
        val startG = (start shr 8) and 0xFF
        val startB = start and 0xFF
        val endR = (end shr 16) and 0xFF
        val endG = (end shr 8) and 0xFF
        val endB = end and 0xFF
        val red = (startR + ((endR - startR) * t)).toInt()
        val green = (startG + ((endG - startG) * t)).toInt()
        val blue = (startB + ((endB - startB) * t)).toInt()
        return (red shl 16) or (green shl 8) or blue
    }

    /**
     * Rows can stack. The two water checks exclude each other, and so do underground and surface.
     * in_cave follows sky visibility alone, so an underground row always comes with in_cave. A
     * player below sea level with no sky gets underground plus in_cave.
     */
    private fun resolveTerrainDisplays(player: class_746, blockPos: class_2338): List<VariantDisplay> {
        val level = player.method_37908()
        val seaLevel = level.method_8615()
        val canSeeSky = level.method_8311(blockPos)
        val displays = mutableListOf<VariantDisplay>()

        // The underwater check runs first, so it wins when both water checks would pass.
        if (player.method_5869()) {
            val key = "betterpokedexscanner.environment.terrain.underwater"
            displays += VariantDisplay(
                headerTranslationKey = "betterpokedexscanner.header.environment.terrain",
                label = "",
                labelTranslationKey = key,
                labelComponent = buildColoredTranslatedComponent(key, terrainColours[key]),
            )
        } else if (player.method_5799()) {
            val key = "betterpokedexscanner.environment.terrain.on_water"
            displays += VariantDisplay(
                headerTranslationKey = "betterpokedexscanner.header.environment.terrain",
                label = "",
                labelTranslationKey = key,
                labelComponent = buildColoredTranslatedComponent(key, terrainColours[key]),
            )
        }

        // Underground needs both no sky and a Y below sea level. A spot with no sky at or above
        // sea level gets neither underground nor surface.
        if (!canSeeSky && blockPos.method_10264() < seaLevel) {
            val key = "betterpokedexscanner.environment.terrain.underground"
            displays += VariantDisplay(
                headerTranslationKey = "betterpokedexscanner.header.environment.terrain",
                label = "",
                labelTranslationKey = key,
                labelComponent = buildColoredTranslatedComponent(key, terrainColours[key]),
            )
        } else if (canSeeSky) {
            val key = "betterpokedexscanner.environment.terrain.surface"
            displays += VariantDisplay(
                headerTranslationKey = "betterpokedexscanner.header.environment.terrain",
                label = "",
                labelTranslationKey = key,
                labelComponent = buildColoredTranslatedComponent(key, terrainColours[key]),
            )
        }

        // This depends only on sky visibility, not on height or water.
        if (!canSeeSky) {
            val key = "betterpokedexscanner.environment.terrain.in_cave"
            displays += VariantDisplay(
                headerTranslationKey = "betterpokedexscanner.header.environment.terrain",
                label = "",
                labelTranslationKey = key,
                labelComponent = buildColoredTranslatedComponent(key, terrainColours[key]),
            )
        }

        // For example, with a sea level of 63, Y 88 or higher adds high_altitude whatever the
        // other rows say.
        if (blockPos.method_10264() >= seaLevel + 25) {
            val key = "betterpokedexscanner.environment.terrain.high_altitude"
            displays += VariantDisplay(
                headerTranslationKey = "betterpokedexscanner.header.environment.terrain",
                label = "",
                labelTranslationKey = key,
                labelComponent = buildColoredTranslatedComponent(key, terrainColours[key]),
            )
        }

        return displays.distinctBy { it.labelTranslationKey ?: it.label }
    }

    /**
     * A position inside a structure reports the query position itself with no Y range. Otherwise
     * the nearest-structure search runs, and null means neither search found a result.
     */
    fun resolveNearbyStructureResult(level: class_3218, pos: class_2338): NearbyStructureDebugResult? {
        val containingStructure = resolveStructureAtPosition(level, pos)
        if (containingStructure != null) {
            return NearbyStructureDebugResult(
                structureName = containingStructure,
                structurePos = pos,
            )
        }

        return resolveNearestStructure(level, pos)
    }

    private fun resolveStructureAtPosition(level: class_3218, blockPos: class_2338): String? {
        // The predicate accepts every structure, so the first start the lookup returns is used.
        val start = level.method_27056().method_41413(blockPos) { true }
        if (!start.method_16657()) {
            return null
        }

        // If no registry entry matches, this returns null and the caller falls through to the
        // nearest-structure search.
        return formatStructure(level, start.method_16656())
    }

    private fun resolveNearestStructure(level: class_3218, blockPos: class_2338): NearbyStructureDebugResult? {
        // Every registered structure is a candidate, so the search is not limited to any one type.
        val structureRegistry = level.method_30349().method_46762(class_7924.field_41246)
        val holders = structureRegistry.method_42017().toList()
        if (holders.isEmpty()) return null

        // The search gets the whole candidate set, the position, 8 and false. A null result ends
        // the lookup with null; otherwise the pair holds the located position and the structure
        // holder.
        val result = level.method_14178().method_12129().method_12103(
            level,
            class_6885.method_40242(holders),
            blockPos,
            8,
            false,
        ) ?: return null

        val locatedBlockPos = result.first
        // For example, a structure 20 blocks east and 20 south is about 28.3 blocks away, which is
        // over 25, so the result is null.
        if (horizontalDistance(blockPos, locatedBlockPos) > MAX_NEARBY_STRUCTURE_DISTANCE) {
            return null
        }

        val holder = result.second
        val structureName = formatStructureHolder(level, holder) ?: return null
        // The start is looked up only to read its bounding box. A missing or failing start skips
        // the vertical check.
        val structureStart = resolveNearbyStructureStart(level, locatedBlockPos, holder.comp_349())
        val boundingBox = structureStart
            ?.takeIf { it.method_16657() }
            ?.method_14969()
        // For example, with a box spanning Y 40 to 60, a player at Y 85 still counts as near, but
        // at Y 86 the result is null.
        if (boundingBox != null &&
            isOutsideVerticalRange(
                playerY = blockPos.method_10264(),
                minY = boundingBox.method_35416(),
                maxY = boundingBox.method_35419(),
            )
        ) {
            return null
        }

        // Min and max Y stay null when no bounding box was found.
        return NearbyStructureDebugResult(
            structureName = structureName,
            structurePos = locatedBlockPos,
            structureMinY = boundingBox?.method_35416(),
            structureMaxY = boundingBox?.method_35419(),
        )
    }

    private fun isOutsideVerticalRange(playerY: Int, minY: Int, maxY: Int): Boolean {
        val verticalPadding = MAX_NEARBY_STRUCTURE_VERTICAL_DISTANCE
        // Both bounds are inclusive because the comparisons are strict.
        return playerY < minY - verticalPadding || playerY > maxY + verticalPadding
    }

    // Searches the 5x5 chunks around the located position and picks the start whose centre is closest.
    private fun resolveNearbyStructureStart(
        level: class_3218,
        locatePos: class_2338,
        structure: class_3195,
    ): class_3449? {
        // Offsets of -2..+2 on each axis visit 25 chunks around the chunk holding the located
        // position.
        val originChunk = class_1923(locatePos)
        return buildList<class_3449> {
            for (chunkX in (originChunk.field_9181 - 2)..(originChunk.field_9181 + 2)) {
                for (chunkZ in (originChunk.field_9180 - 2)..(originChunk.field_9180 + 2)) {
                    val chunkPos = class_1923(chunkX, chunkZ)
                    val chunk = level.method_8497(chunkX, chunkZ)
                    val sectionPos = class_4076.method_18681(chunkPos, level.method_32891())
                    val start = level.method_27056().method_26975(sectionPos, structure, chunk)
                    // Only starts that pass method_16657 are kept, so an empty list gives a null
                    // result.
                    if (start != null && start.method_16657()) {
                        add(start)
                    }
                }
            }
        }.minByOrNull { start ->
            val box = start.method_14969()
            // Dividing by 2.0 keeps half-block centres, so a box from 0 to 15 has its centre at
            // 7.5.
            val centerX = (box.method_35415() + box.method_35418()) / 2.0
            val centerZ = (box.method_35417() + box.method_35420()) / 2.0
            val deltaX = centerX - locatePos.method_10263()
            val deltaZ = centerZ - locatePos.method_10260()
            (deltaX * deltaX) + (deltaZ * deltaZ)
        }
    }

    /**
     * Only X and Z count, so a structure straight above or below is at distance 0.
     */
    private fun horizontalDistance(origin: class_2338, target: class_2338): Double {
        val deltaX = (origin.method_10263() - target.method_10263()).toDouble()
        val deltaZ = (origin.method_10260() - target.method_10260()).toDouble()
        return sqrt((deltaX * deltaX) + (deltaZ * deltaZ))
    }

    /**
     * Scans every registry entry for one whose value equals the structure and returns only its
     * formatted path, without the namespace. The result is null when nothing matches or the entry
     * has no key.
     */
    private fun formatStructure(level: class_1937, structure: class_3195): String? {
        val registry = level.method_30349().method_46762(class_7924.field_41246)
        return registry.method_42017()
            .toList()
            .firstOrNull { it.comp_349() == structure }
            ?.method_40230()
            ?.orElse(null)
            ?.method_29177()
            ?.method_12832()
            ?.let(::formatResourcePath)
    }

    private fun formatStructureHolder(level: class_1937, holder: class_6880<class_3195>): String? = formatStructure(level, holder.comp_349())

    /**
     * Splits on '/', '_' and '-' and drops blank pieces, so "a__b/c" gives "A B C".
     */
    private fun formatResourcePath(path: String): String = path.split('/', '_', '-')
        .filter { it.isNotBlank() }
        .joinToString(" ") { it.titlePart() }

    /**
     * Only the first character can change case; the rest of the word is kept as it is.
     */
    private fun String.titlePart(): String = replaceFirstChar { char ->
        if (char.isLowerCase()) char.titlecase() else char.toString()
    }
}
