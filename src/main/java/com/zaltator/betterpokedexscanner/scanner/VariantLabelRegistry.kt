/*
 * Keeps variant label groups in one shared list that clear and apply rebuild, and answers form,
 * base-form, aspect and missing-aspect lookups from it. Each lookup first keeps only groups whose
 * species list fits the given species id, then returns the first group that yields a usable label,
 * so groups applied earlier take precedence. Form and aspect keys are compared after trimming,
 * lowercasing and turning underscores into hyphens. Every result is built by buildLabelMatch,
 * which prefers a styled component, then a plain label, then a translation key.
 */
package com.zaltator.betterpokedexscanner.scanner

import java.util.Locale

object VariantLabelRegistry {
    /**
     * Kept in apply order; that order decides which group wins when several match.
     */
    private val groups = mutableListOf<VariantLabelGroup>()

    fun clear() {
        groups.clear()
    }

    /**
     * Appends without removing duplicates, so reloading needs clear first or groups repeat.
     */
    fun apply(file: VariantLabelFile) {
        groups.addAll(file.groups)
    }

    fun findFormLabel(rawFormName: String, speciesId: String? = null): VariantLabelMatch? =
        findMappedLabel(rawFormName, speciesId, VariantLabelGroup::formLabels, VariantLabelGroup::formTranslationKeys, VariantLabelGroup::formDisplays)

    fun findBaseFormLabel(speciesId: String? = null): VariantLabelMatch? {
        // A null id matches only groups with an empty species list.
        val normalizedSpeciesId = speciesId?.normalizeSpeciesId()
        return groups.asSequence()
            .mapNotNull { group ->
                if (!group.matchesSpecies(normalizedSpeciesId)) {
                    return@mapNotNull null
                }
                // A matching group whose base-form fields give nothing returns null here, and the
                // sequence moves on to the next group.
                group.buildLabelMatch(group.baseFormLabel, group.baseFormTranslationKey, group.baseFormDisplay)
            }
            .firstOrNull()
    }

    fun findAspectLabel(rawAspect: String, speciesId: String? = null): VariantLabelMatch? =
        findMappedLabel(rawAspect, speciesId, VariantLabelGroup::aspectLabels, VariantLabelGroup::aspectTranslationKeys, VariantLabelGroup::aspectDisplays)

    fun findMissingAspectLabel(
        currentAspects: Iterable<String>,
        speciesId: String? = null,
    ): VariantLabelMatch? {
        val normalizedSpeciesId = speciesId?.normalizeSpeciesId()
        // Normalized into a set so that "Some_Aspect" and "some-aspect" count as the same aspect.
        val normalizedCurrentAspects = currentAspects
            .map { it.normalizeKey() }
            .toSet()
        return groups.asSequence()
            .mapNotNull { group ->
                if (!group.matchesSpecies(normalizedSpeciesId) || group.missingAllAspects.isEmpty()) {
                    return@mapNotNull null
                }
                // Matches only when every listed aspect is absent: list [a, b] with current {c}
                // matches, with current {b} it does not.
                val allAbsent = group.missingAllAspects
                    .map { it.normalizeKey() }
                    .none(normalizedCurrentAspects::contains)
                if (!allAbsent) {
                    return@mapNotNull null
                }
                group.buildLabelMatch(group.missingAspectLabel, group.missingAspectTranslationKey, group.missingAspectDisplay)
            }
            .firstOrNull()
    }

    /**
     * The three selectors let form and aspect lookups share this search over different maps of the
     * same group.
     */
    private fun findMappedLabel(
        rawKey: String,
        speciesId: String?,
        labels: (VariantLabelGroup) -> Map<String, String>,
        translationKeys: (VariantLabelGroup) -> Map<String, String>,
        displays: (VariantLabelGroup) -> Map<String, StyledLabelDefinition>,
    ): VariantLabelMatch? {
        val normalizedKey = rawKey.normalizeKey()
        val normalizedSpeciesId = speciesId?.normalizeSpeciesId()
        return groups.asSequence()
            .mapNotNull { group ->
                if (!group.matchesSpecies(normalizedSpeciesId)) {
                    return@mapNotNull null
                }
                // Null here means this group lacks the key, so the next species-matching group is
                // tried.
                group.findMappedLabelMatch(
                    labels = labels(group),
                    translationKeys = translationKeys(group),
                    displays = displays(group),
                    normalizedKey = normalizedKey,
                )
            }
            .firstOrNull()
    }

    // Styled displays win over plain labels, which win over translation keys.
    private fun VariantLabelGroup.findMappedLabelMatch(
        labels: Map<String, String>,
        translationKeys: Map<String, String>,
        displays: Map<String, StyledLabelDefinition>,
        normalizedKey: String,
    ): VariantLabelMatch? {
        // Map keys are normalized on every lookup; if several keys normalize alike, the first
        // entry in map order wins. A display that builds no component falls through to the plain
        // labels.
        displays.entries.firstOrNull { (key, _) -> key.normalizeKey() == normalizedKey }?.let { (_, value) ->
            buildLabelMatch(null, null, value)?.let { return it }
        }

        labels.entries.firstOrNull { (key, _) -> key.normalizeKey() == normalizedKey }?.let { (_, value) ->
            return buildLabelMatch(value, null, null)
        }

        // Null when no key matches, which makes buildLabelMatch return null.
        val translationKey = translationKeys.entries.firstOrNull { (key, _) -> key.normalizeKey() == normalizedKey }
            ?.value
        return buildLabelMatch(null, translationKey, null)
    }

    private fun VariantLabelGroup.buildLabelMatch(
        label: String?,
        translationKey: String?,
        display: StyledLabelDefinition?,
    ): VariantLabelMatch? {
        // The component's string fills label, so callers reading only plain text still get the
        // styled label's text.
        StyledLabelSupport.buildComponent(display)?.let { component ->
            return VariantLabelMatch(
                headerLabel = headerLabel,
                headerTranslationKey = headerTranslationKey,
                label = component.string,
                labelComponent = component,
            )
        }
        if (!label.isNullOrBlank()) {
            return VariantLabelMatch(
                headerLabel = headerLabel,
                headerTranslationKey = headerTranslationKey,
                label = label,
            )
        }
        // The key itself is stored as label, so label is never blank in a returned match.
        if (!translationKey.isNullOrBlank()) {
            return VariantLabelMatch(
                headerLabel = headerLabel,
                headerTranslationKey = headerTranslationKey,
                label = translationKey,
                labelTranslationKey = translationKey,
            )
        }
        // No usable value in this group; callers treat null as "try the next group".
        return null
    }

    private fun VariantLabelGroup.matchesSpecies(normalizedSpeciesId: String?): Boolean {
        // A group with no species applies to every species, including an unknown (null) one.
        if (species.isEmpty()) {
            return true
        }
        if (normalizedSpeciesId == null) {
            return false
        }
        // Stored entries are normalized each call, so their casing and whitespace in the file do
        // not matter.
        return species.any { entry -> entry.normalizeSpeciesId() == normalizedSpeciesId }
    }

    /**
     * Example: " Alolan_Form " becomes "alolan-form".
     */
    private fun String.normalizeKey(): String =
        trim()
            .lowercase(Locale.ROOT)
            .replace('_', '-')

    /**
     * Unlike normalizeKey, underscores are kept, so "mr_mime" and "mr-mime" stay different ids.
     */
    private fun String.normalizeSpeciesId(): String =
        trim().lowercase(Locale.ROOT)
}
