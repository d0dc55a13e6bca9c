/*
 * Turns a scanned creature into variant rows for display. The species, form, shininess and aspects
 * are read from the scan data by reflection, and each lookup falls back to null or an empty list
 * on failure. Form names and aspects become VariantLabelMatch entries through
 * VariantLabelRegistry. Those entries become VariantDisplay rows with resolved text, and
 * duplicates are dropped. Spinda spot aspects are merged into summary rows before the per-aspect
 * lookup, so they are not labelled twice.
 */
package com.zaltator.betterpokedexscanner.scanner

import net.minecraft.class_1074

object VariantLabelResolver {

    /**
     * The form row comes first and aspect rows follow in order. Dedup keeps the first row for each
     * header, header key and resolved label. Shininess only decides how the shiny tag is shown.
     */
    fun resolveRenderState(scanData: Any, liveAspects: Iterable<String>? = null): VariantRenderState {
        val primaryDisplays = mutableListOf<VariantDisplay>()
        resolveFormLabel(scanData)?.let {
            primaryDisplays.add(
                VariantDisplay(
                    it.headerLabel, it.headerTranslationKey, resolveDisplayLabel(it),
                    it.labelComponent, it.labelTranslationKey, false
                )
            )
        }
        resolveAspectLabels(scanData, liveAspects).forEach {
            primaryDisplays.add(
                VariantDisplay(
                    it.headerLabel, it.headerTranslationKey, resolveDisplayLabel(it),
                    it.labelComponent, it.labelTranslationKey, false
                )
            )
        }

        // The key uses the resolved text, so two matches with different keys but the same
        // translated text collapse into one row.
        val normalizedDisplays = primaryDisplays.distinctBy { Triple(it.headerLabel, it.headerTranslationKey, it.label) }
        val shiny = isShiny(scanData)
        return when {
            normalizedDisplays.isNotEmpty() && shiny ->
                VariantRenderState(normalizedDisplays, showSeparateShinyTag = true)
            normalizedDisplays.isNotEmpty() -> VariantRenderState(normalizedDisplays, showSeparateShinyTag = false)
            // With no other rows, a shiny scan gets one made-up "Variant / Shiny" row with the
            // icon instead of a separate tag.
            shiny ->
                VariantRenderState(
                    listOf(
                        VariantDisplay(
                            "Variant", null, "Shiny",
                            labelTranslationKey = null, showShinyIcon = true
                        )
                    ),
                    showSeparateShinyTag = false
                )
            else -> VariantRenderState(emptyList(), showSeparateShinyTag = false)
        }
    }

    /**
     * This runs the full resolution, including reflection and text lookups, just to test for
     * emptiness.
     */
    fun hasDisplay(scanData: Any, liveAspects: Iterable<String>? = null): Boolean {
        return resolveRenderState(scanData, liveAspects).primaryDisplays.isNotEmpty()
    }

    /**
     * Results come in order: the Spinda summary rows, then one label per remaining aspect, then an
     * optional missing-aspect label.
     */
    fun resolveAspectMatchesForSpecies(
        speciesId: String?,
        aspects: Iterable<String>
    ): List<VariantLabelMatch> {
        val normalizedAspects = normalizeAspectStrings(aspects)
        val results = mutableListOf<VariantLabelMatch>()
        results.addAll(buildSpindaAspectDisplays(speciesId, normalizedAspects))
        // Spinda spot aspects are already summarised above and must not be labelled again
        val consumedAspects = consumedSpindaAspectKeys(speciesId, normalizedAspects)
        normalizedAspects.filter { it !in consumedAspects }
            .mapNotNull { VariantLabelRegistry.findAspectLabel(it, speciesId) }
            .forEach(results::add)
        // This is given every normalized aspect, including the Spinda ones skipped in the step
        // above.
        VariantLabelRegistry.findMissingAspectLabel(normalizedAspects, speciesId)?.let(results::add)
        // The dedup key prefers the translation key over the plain label.
        return results.distinctBy { Triple(it.headerLabel, it.headerTranslationKey, it.labelTranslationKey ?: it.label) }
    }

    /**
     * Precedence is the ready text component, then a non-blank translation key passed through
     * class_1074.method_4662, then the plain label.
     */
    private fun resolveDisplayLabel(match: VariantLabelMatch): String {
        return when {
            match.labelComponent != null -> match.labelComponent.string
            !match.labelTranslationKey.isNullOrBlank() -> class_1074.method_4662(match.labelTranslationKey)
            else -> match.label
        }
    }

    // Scan data comes from another mod, so its members are looked up reflectively
    private fun isShiny(scanData: Any): Boolean {
        return try {
            // Methods are matched by name only, so the first method with that name is called. A
            // getter result that is not a Boolean counts as not shiny.
            val pokemon = scanData.javaClass.methods.firstOrNull { it.name == "getPokemon" }?.invoke(scanData)
                ?: return false
            val getterValue = pokemon.javaClass.methods.firstOrNull { it.name == "getShiny" || it.name == "isShiny" }
                ?.invoke(pokemon)
            getterValue as? Boolean ?: false
        } catch (_: Exception) { false }
    }

    private fun resolveSpeciesId(scanData: Any): String? {
        return try {
            val species = scanData.javaClass.getMethod("getApparentSpecies").invoke(scanData) ?: return null
            // The getter is tried first, and the public field is the fallback.
            val resourceId = species.javaClass.methods.firstOrNull { it.name == "getResourceIdentifier" }?.invoke(species)
                ?: species.javaClass.fields.firstOrNull { it.name == "resourceIdentifier" }?.get(species)
            resourceId?.toString()
        } catch (_: Exception) { null }
    }

    private fun resolveFormLabel(scanData: Any): VariantLabelMatch? {
        return try {
            val dataClass = scanData.javaClass
            val species = dataClass.getMethod("getApparentSpecies").invoke(scanData) ?: return null
            val form = dataClass.getMethod("getApparentForm").invoke(scanData) ?: return null
            val standardForm = species.javaClass.methods.firstOrNull { it.name == "getStandardForm" }
                ?.invoke(species) ?: return null
            val speciesId = resolveSpeciesId(scanData)
            // Comparison uses equals, so the standard form gets the base-form label rather than a
            // name lookup.
            if (form == standardForm) return VariantLabelRegistry.findBaseFormLabel(speciesId)
            val formName = form.javaClass.methods.firstOrNull { it.name == "getName" }
                ?.invoke(form)?.toString()?.trim() ?: return null
            // A blank name or "Normal" produces no form row.
            if (formName.isBlank() || formName.equals("Normal", ignoreCase = true)) return null
            VariantLabelRegistry.findFormLabel(formName, speciesId)
        } catch (_: Exception) { null }
    }

    private fun resolveAspectLabels(
        scanData: Any,
        liveAspects: Iterable<String>? = null
    ): List<VariantLabelMatch> {
        return try {
            // A non-null liveAspects wins even when empty, so the aspects on the scan data are
            // then ignored.
            val aspects = liveAspects ?: getPokemonAspects(scanData)
            val aspectStrings = normalizeAspectStrings(aspects)
            val speciesId = resolveSpeciesId(scanData)
            resolveAspectMatchesForSpecies(speciesId, aspectStrings)
        } catch (_: Exception) { emptyList() }
    }

    private fun getPokemonAspects(scanData: Any): Iterable<*> {
        val pokemon = scanData.javaClass.methods.firstOrNull { it.name == "getPokemon" }?.invoke(scanData) ?: return emptyList<Any>()
        return (pokemon.javaClass.methods.firstOrNull { it.name == "getAspects" }?.invoke(pokemon) as? Iterable<*>)
            ?: emptyList<Any>()
    }

    private fun normalizeAspectStrings(aspects: Iterable<*>): List<String> {
        // For example, " Face_Spots_3 " becomes "face-spots-3". Applying this twice gives the same
        // result, so the second pass in resolveAspectMatchesForSpecies changes nothing. Null
        // entries are dropped.
        return aspects.mapNotNull { it?.toString()?.trim()?.lowercase()?.replace('_', '-') }
    }

    private fun buildSpindaAspectDisplays(
        speciesId: String?,
        aspects: List<String>
    ): List<VariantLabelMatch> {
        // Only this exact species id gets the spot summary.
        if (speciesId != "cobblemon:spinda") return emptyList()
        val spotValues = listOf(
            extractSpindaSpotValue(aspects, "face-spots-"),
            extractSpindaSpotValue(aspects, "face-spots2-"),
            extractSpindaSpotValue(aspects, "left-ear-spots-"),
            extractSpindaSpotValue(aspects, "right-ear-spots-")
        )
        return buildList {
            if (spotValues.any { it != null }) {
                // A missing or "none" part prints as 0. For example, face 3, face2 absent, left 1
                // and right none give "3-0-1-0".
                add(VariantLabelMatch("Spot Pattern", label = spotValues.joinToString("-") { it ?: "0" }))
            }
            // Only codes 1 to 4 produce a row. Other values are still consumed, so they get no
            // per-aspect label either.
            extractSpindaSpotValue(aspects, "special-spots-")?.let { special ->
                val specialLabel = when (special) {
                    "1" -> "Heart"
                    "2" -> "Broken Heart"
                    "3" -> "Goatee"
                    "4" -> "Star"
                    else -> null
                }
                specialLabel?.let { add(VariantLabelMatch("Special Mark", label = it)) }
            }
        }
    }

    /**
     * Every aspect with these prefixes is consumed, even when its value was "none" or blank and no
     * summary row came from it.
     */
    private fun consumedSpindaAspectKeys(speciesId: String?, aspects: List<String>): Set<String> {
        if (speciesId != "cobblemon:spinda") return emptySet()
        return aspects.filter {
            it.startsWith("face-spots-") || it.startsWith("face-spots2-") ||
                it.startsWith("left-ear-spots-") || it.startsWith("right-ear-spots-") ||
                it.startsWith("special-spots-")
        }.toSet()
    }

    /**
     * Only the first aspect with the prefix is read. "face-spots-" cannot match "face-spots2-…",
     * because the character after "face-spots" differs. A blank value or "none" gives null.
     */
    private fun extractSpindaSpotValue(aspects: List<String>, prefix: String): String? {
        return aspects.firstOrNull { it.startsWith(prefix) }
            ?.removePrefix(prefix)
            ?.takeIf { it.isNotBlank() }
            ?.let { if (it == "none") null else it }
    }
}
