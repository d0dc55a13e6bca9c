/*
 * Turns a StyledLabelDefinition into one text component. A non-blank translation key takes
 * priority, and its args are built from parts. Without a key, the parts are appended in order to
 * an empty composite. A null definition, or one with neither a key nor parts, yields null.
 */
package com.zaltator.betterpokedexscanner.scanner

import net.minecraft.class_2561
import net.minecraft.class_5250

object StyledLabelSupport {
    fun buildComponent(definition: StyledLabelDefinition?): class_2561? {
        if (definition == null) return null

        val key = definition.translationKey
        if (!key.isNullOrBlank()) {
            // mapNotNull drops parts that have neither a key nor text, so args can be shorter than
            // definition.args.
            val args = definition.args.mapNotNull { buildPartComponent(it) }
            return class_2561.method_43469(key, *args.toTypedArray())
                .method_27694 { style -> style.method_10982(true) }
        }

        // The parts are read here only when no key exists.
        if (definition.parts.isNotEmpty()) {
            val composite = class_2561.method_43473()
            definition.parts.mapNotNull { buildPartComponent(it) }.forEach { composite.method_10852(it) }
            return composite
        }

        return null
    }

    private fun buildPartComponent(part: StyledLabelPart): class_2561? {
        val base: class_5250 = when {
            !part.translationKey.isNullOrBlank() -> class_2561.method_43471(part.translationKey)
            !part.text.isNullOrBlank() -> class_2561.method_43470(part.text)
            else -> null
        } ?: return null

        return base.method_27694 { style ->
            val bold = style.method_10982(true)
            val colour = parseColour(part.color)
            // If no colour parses, the part keeps only the bold style.
            colour?.let { bold.method_36139(it) } ?: bold
        }
    }

    // Accepts "RRGGBB" with an optional leading '#'.
    private fun parseColour(value: String?): Int? {
        if (value == null) return null
        val clean = value.trim().removePrefix("#")
        // Only six hex digits parse: "#FF8800" gives 0xFF8800, while "F80" gives null.
        return if (clean.length == 6) clean.toIntOrNull(16) else null
    }
}
