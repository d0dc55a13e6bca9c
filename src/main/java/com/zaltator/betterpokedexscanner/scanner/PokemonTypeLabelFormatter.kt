/*
 * Turns a list of type labels into one text component. Each label becomes a token styled with
 * method_10982(true) and, when typeColours has an entry for it, method_36139 with that value. A
 * "/" token sits between labels, and buildTypeComponent adds a " Type" token after the names. An
 * empty list yields an "Unknown" token looked up under the "unknown" key instead.
 */
package com.zaltator.betterpokedexscanner.scanner

import java.util.Locale

import net.minecraft.class_2561
import net.minecraft.class_5250

object PokemonTypeLabelFormatter {
    /**
     * Keys must stay lowercase, because colouredToken trims and lowercases each label before the
     * lookup.
     */
    private val typeColours: Map<String, Int> =
        mapOf(
            "bug" to 0x91A119,
            "dark" to 0x624D4E,
            "dragon" to 0x5060E1,
            "electric" to 0xFAC000,
            "fairy" to 0xEF70EF,
            "fighting" to 0xFF8000,
            "fire" to 0xE62829,
            "flying" to 0x81B9EF,
            "ghost" to 0x704170,
            "grass" to 0x3FA129,
            "ground" to 0x915121,
            "ice" to 0x3DCEF3,
            "normal" to 0x9FA19F,
            "poison" to 0x9141CB,
            "psychic" to 0xEF4179,
            "rock" to 0xAFA981,
            "steel" to 0x60A1B8,
            "stellar" to 0x40B5A5,
            "water" to 0x2980EF,
            "unknown" to 0x68A090,
        )

    fun buildTypeComponent(typeLabels: List<String>): class_5250 {
        if (typeLabels.isEmpty()) {
            return colouredToken("Unknown", "unknown")
                .method_10852(defaultToken(" Type"))
        }

        // The suffix goes onto the same component the names were built in, so ["Fire", "Flying"]
        // passes the tokens "Fire", "/", "Flying", " Type" to method_10852 in that order.
        val component = buildTypeNamesComponent(typeLabels)
        component.method_10852(defaultToken(" Type"))
        return component
    }

    fun buildTypeNamesComponent(typeLabels: List<String>): class_5250 {
        if (typeLabels.isEmpty()) {
            return colouredToken("Unknown", "unknown")
        }

        val component = class_2561.method_43473()
        typeLabels.forEachIndexed { index, label ->
            if (index > 0) {
                component.method_10852(defaultToken("/"))
            }
            component.method_10852(colouredToken(label, label))
        }
        return component
    }

    fun buildUnknownTypeComponent(): class_5250 =
        colouredToken("Unknown", "unknown")
            .method_10852(defaultToken(" Type"))

    private fun colouredToken(
        text: String,
        typeKey: String,
    ): class_5250 {
        // The label text is shown as given, and only the lookup key is normalised with
        // Locale.ROOT, so " Fire " still matches "fire". An unmatched label gets no method_36139
        // call.
        val colour = typeColours[typeKey.trim().lowercase(Locale.ROOT)]
        return class_2561.method_43470(text).method_27694 { style ->
            val bold = style.method_10982(true)
            if (colour != null) {
                bold.method_36139(colour)
            } else {
                bold
            }
        }
    }

    /**
     * Separators and the suffix get the same method_10982(true) styling as the names but no colour
     * value of their own.
     */
    private fun defaultToken(text: String): class_5250 = class_2561.method_43470(text).method_27694 { it.method_10982(true) }
}
