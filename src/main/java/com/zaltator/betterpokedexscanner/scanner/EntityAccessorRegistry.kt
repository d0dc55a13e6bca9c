/*
 * Keeps a flat list of accessor groups in load order and resolves two things from it: the first
 * group that lists an entity type, and the label to show for a raw accessor value. Groups only
 * grow through apply, so clear must run before a reload, or the older groups stay first and shadow
 * the new ones. Entity IDs are compared trimmed and lowercased, and value keys also treat
 * underscores as hyphens.
 */
package com.zaltator.betterpokedexscanner.scanner

/**
 * Holds all loaded scanner-accessor groups.
 *
 * The registry is intentionally simple:
 * - groups are stored flat
 * - lookup is performed by entity type ID
 */
object EntityAccessorRegistry {
    private val groups = mutableListOf<EntityAccessorGroup>()

    fun clear() {
        groups.clear()
    }

    fun apply(file: EntityAccessorFile) {
        // Appends rather than replaces, and drops groups whose accessor is blank.
        groups += file.groups.filter { it.accessor.isNotBlank() }
    }

    /**
     * Resolve the first accessor group that applies to the target entity type.
     */
    fun findGroup(entityTypeId: String): EntityAccessorGroup? {
        // Stored IDs are normalised again on every lookup, so entries keep the spelling they were
        // loaded with.
        val normalizedEntityTypeId = normalizeEntityTypeId(entityTypeId)
        return groups.firstOrNull { group ->
            group.entities.any { normalizeEntityTypeId(it) == normalizedEntityTypeId }
        }
    }

    /**
     * Resolve the label to display for the current accessor value.
     *
     * Matching priority is:
     * 1. `valueDisplays`
     * 2. `valueLabels`
     * 3. `valueTranslationKeys`
     * 4. no match
     */
    fun findValueLabel(
        group: EntityAccessorGroup,
        rawValue: String,
    ): EntityAccessorMatch? {
        val normalizedValue = normalizeKey(rawValue)

        group.valueDisplays.entries.firstOrNull { normalizeKey(it.key) == normalizedValue }
            ?.let { entry ->
                val component = StyledLabelSupport.buildComponent(entry.value)
                // A display entry whose component cannot be built does not end the search, and the
                // value falls through to valueLabels.
                if (component != null) {
                    return EntityAccessorMatch(
                        headerLabel = group.accessorHeaderLabel,
                        headerTranslationKey = group.accessorHeaderTranslationKey,
                        label = component.string,
                        labelComponent = component,
                    )
                }
            }

        group.valueLabels.entries.firstOrNull { normalizeKey(it.key) == normalizedValue }
            ?.let { entry ->
                return EntityAccessorMatch(
                    headerLabel = group.accessorHeaderLabel,
                    headerTranslationKey = group.accessorHeaderTranslationKey,
                    label = entry.value,
                )
            }

        // The translation key also serves as the plain label, so callers that ignore
        // labelTranslationKey still show the key text.
        group.valueTranslationKeys.entries.firstOrNull { normalizeKey(it.key) == normalizedValue }
            ?.value
            ?.let { translationKey ->
                return EntityAccessorMatch(
                    headerLabel = group.accessorHeaderLabel,
                    headerTranslationKey = group.accessorHeaderTranslationKey,
                    label = translationKey,
                    labelTranslationKey = translationKey,
                )
            }

        return null
    }

    private fun normalizeEntityTypeId(value: String): String {
        return value.trim().lowercase()
    }

    private fun normalizeKey(value: String): String {
        // For example " Red_Stripe" becomes "red-stripe", which matches a map key "RED-STRIPE".
        return value.trim().lowercase().replace('_', '-')
    }
}
