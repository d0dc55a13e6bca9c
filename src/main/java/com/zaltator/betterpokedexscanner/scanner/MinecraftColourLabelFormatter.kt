/*
 * Builds text components for labels, coloured by a normalised key looked up in a fixed RGB table.
 * Callers pass a plain key, a dye value, an item path or a list of keys. Each route resolves a
 * colour key and ends in buildLiteralComponent, which applies method_10982(true) to the style and
 * adds the colour only when the key is known. Item paths are first mapped to a material key.
 * Multi-key labels are cut into one chunk per key, and the chunks are appended in order to an
 * empty component. Both tables are read-only.
 */
package com.zaltator.betterpokedexscanner.scanner

import net.minecraft.class_1767
import net.minecraft.class_2561
import net.minecraft.class_5250

object MinecraftColourLabelFormatter {
    /**
     * Keys are lower-case with underscores, matching normalizeKey output, and values are 0xRRGGBB
     * ints. Spelling variants such as gray and grey share a value, so either spelling resolves.
     */
    private val colourMap = mapOf(
        "white" to 0xF9FFFE,
        "orange" to 0xF9801D,
        "magenta" to 0xC74EBD,
        "light_blue" to 0x3AB3DA,
        "pale_blue" to 0x9FD8F4,
        "yellow" to 0xFED83D,
        "lime" to 0x80C71F,
        "pink" to 0xF38BAA,
        "gray" to 0x474F52,
        "light_gray" to 0x9D9D97,
        "cyan" to 0x169C9C,
        "purple" to 0x8932B8,
        "blue" to 0x3C44AA,
        "brown" to 0x835432,
        "green" to 0x5E7C16,
        "red" to 0xB02E26,
        "black" to 0x1D1D21,
        "grey" to 0x474F52,
        "light_grey" to 0x9D9D97,
        "silver" to 0xC0C0C0,
        "dark_brown" to 0x4B3123,
        "pale_brown" to 0xC8A27A,
        "creamy" to 0xE6D7A8,
        "chestnut" to 0x9A5A32,
        "sandy" to 0xD8B47A,
        "tan" to 0xC19A6B,
        "pale_yellow" to 0xF4E3A1,
        "pale_pink" to 0xF2C6D8,
        "soft_blue" to 0xACAFFB,
        "dark_orange" to 0xD87820,
        "warm_orange" to 0xF1B245,
        "rabbit_brown" to 0xAB8361,
        "rabbit_gold" to 0xFFEFC1,
        "rabbit_salt_light" to 0xB0A489,
        "rabbit_salt_mid" to 0xCBC5BF,
        "rabbit_salt_dark" to 0x534A3B,
        "rabbit_splotch_mid" to 0xE0D9D9,
        "rabbit_evil" to 0xD6C3C3,
        "ragdoll_gray" to 0xDAD6D2,
        "persian_cream" to 0xFCE7C9,
        "siamese_brown" to 0x59473E,
        "siamese_dark" to 0x332922,
        "siamese_taupe" to 0xA49893,
        "siamese_cream" to 0xF5E7D2,
        "tabby_dark" to 0x5D412C,
        "tabby_mid" to 0x937155,
        "tabby_light" to 0xB2AAA0,
        "gray_tabby_dark" to 0x443E39,
        "gray_tabby_mid" to 0x7F7973,
        "gray_tabby_light" to 0xAFA9A4,
        "iron" to 0xD8D8D8,
        "gold" to 0xF6D04D,
        "diamond" to 0x7FE3E1,
        "netherite" to 0x5B4B4F,
    )

    /**
     * Maps item paths to keys of colourMap. Every value here must also exist there, or the
     * material part of the label is left uncoloured.
     */
    private val vanillaItemMaterials = mapOf(
        "leather_horse_armor" to "brown",
        "iron_horse_armor" to "iron",
        "golden_horse_armor" to "gold",
        "diamond_horse_armor" to "diamond",
        "leather_helmet" to "brown",
        "leather_chestplate" to "brown",
        "leather_leggings" to "brown",
        "leather_boots" to "brown",
        "chainmail_helmet" to "light_gray",
        "chainmail_chestplate" to "light_gray",
        "chainmail_leggings" to "light_gray",
        "chainmail_boots" to "light_gray",
        "iron_helmet" to "iron",
        "iron_chestplate" to "iron",
        "iron_leggings" to "iron",
        "iron_boots" to "iron",
        "golden_helmet" to "gold",
        "golden_chestplate" to "gold",
        "golden_leggings" to "gold",
        "golden_boots" to "gold",
        "diamond_helmet" to "diamond",
        "diamond_chestplate" to "diamond",
        "diamond_leggings" to "diamond",
        "diamond_boots" to "diamond",
        "netherite_helmet" to "netherite",
        "netherite_chestplate" to "netherite",
        "netherite_leggings" to "netherite",
        "netherite_boots" to "netherite",
        "wooden_sword" to "brown",
        "wooden_axe" to "brown",
        "wooden_pickaxe" to "brown",
        "wooden_shovel" to "brown",
        "wooden_hoe" to "brown",
        "stone_sword" to "gray",
        "stone_axe" to "gray",
        "stone_pickaxe" to "gray",
        "stone_shovel" to "gray",
        "stone_hoe" to "gray",
        "iron_sword" to "iron",
        "iron_axe" to "iron",
        "iron_pickaxe" to "iron",
        "iron_shovel" to "iron",
        "iron_hoe" to "iron",
        "golden_sword" to "gold",
        "golden_axe" to "gold",
        "golden_pickaxe" to "gold",
        "golden_shovel" to "gold",
        "golden_hoe" to "gold",
        "diamond_sword" to "diamond",
        "diamond_axe" to "diamond",
        "diamond_pickaxe" to "diamond",
        "diamond_shovel" to "diamond",
        "diamond_hoe" to "diamond",
        "netherite_sword" to "netherite",
        "netherite_axe" to "netherite",
        "netherite_pickaxe" to "netherite",
        "netherite_shovel" to "netherite",
        "netherite_hoe" to "netherite",
        "bow" to "brown",
        "crossbow" to "brown",
        "trident" to "diamond",
        "shield" to "brown",
        "fishing_rod" to "brown",
        "flint_and_steel" to "light_gray",
        "shears" to "iron",
    )

    /**
     * An unknown key is not an error: the label still gets method_10982(true), only without a
     * colour.
     */
    fun buildLiteralComponent(label: String, colourKey: String): class_5250 {
        val colour = colourMap[normalizeKey(colourKey)]
        return class_2561.method_43470(label).method_27694 { style ->
            val base = style.method_10982(true)
            if (colour != null) base.method_36139(colour) else base
        }
    }

    /**
     * The same name feeds both the label and the lookup, so a name like LIGHT_BLUE shows as Light
     * Blue and resolves to light_blue.
     */
    fun buildDyeComponent(dyeColor: class_1767): class_5250 {
        val label = formatName(dyeColor.name)
        return buildLiteralComponent(label, dyeColor.name)
    }

    /**
     * For example, pale-blue becomes the label Pale Blue and looks up pale_blue.
     */
    fun buildNamedComponent(colourKey: String): class_5250 = buildLiteralComponent(formatName(colourKey), colourKey)

    /**
     * Returns null when the path is not in vanillaItemMaterials, so callers can tell an unmapped
     * item apart from a styled one.
     */
    fun buildVanillaMaterialComponent(label: String, itemPath: String): class_5250? {
        val colourKey = vanillaItemMaterials[normalizeKey(itemPath)] ?: return null
        val firstSpace = label.indexOf(' ')
        // With no space, a leading space or a trailing space there is no word to split off, so the
        // whole label is coloured.
        if (firstSpace <= 0 || firstSpace >= label.lastIndex) {
            return buildLiteralComponent(label, colourKey)
        }

        // Only the first word is coloured: Iron Horse Armor gives a coloured Iron and an
        // uncoloured " Horse Armor", which keeps its leading space.
        val materialLabel = label.substring(0, firstSpace)
        val itemLabel = label.substring(firstSpace)
        return class_2561.method_43473()
            .method_10852(buildLiteralComponent(materialLabel, colourKey))
            .method_10852(class_2561.method_43470(itemLabel).method_27694 { style -> style.method_10982(true) })
    }

    fun buildSplitLabelComponent(label: String, colourKeys: List<String>): class_5250 {
        // Blank keys are dropped before counting, so they do not claim a chunk of the label.
        val normalizedKeys = colourKeys.filter(String::isNotBlank)
        if (normalizedKeys.isEmpty()) {
            return class_2561.method_43470(label).method_27694 { style -> style.method_10982(true) }
        }

        // splitIntoChunks returns either one chunk or exactly as many as there are keys, so
        // normalizedKeys[index] never runs past the list. With one chunk, only the first key is
        // used.
        val chunks = splitIntoChunks(label, normalizedKeys.size)
        val component = class_2561.method_43473()
        chunks.forEachIndexed { index, chunk ->
            component.method_10852(buildLiteralComponent(chunk, normalizedKeys[index]))
        }
        return component
    }

    /**
     * Splits on underscores and hyphens, drops the empty parts left by doubled separators and
     * title-cases each word: dark__brown gives Dark Brown.
     */
    private fun formatName(path: String): String = path.split('_', '-')
        .filter(String::isNotBlank)
        .joinToString(" ") { part ->
            part.lowercase().replaceFirstChar { character -> character.titlecase() }
        }

    /**
     * Trims, lower-cases and turns hyphens into underscores, so " Light-Blue " matches the table
     * key light_blue.
     */
    private fun normalizeKey(value: String): String = value.trim().lowercase().replace('-', '_')

    private fun splitIntoChunks(text: String, chunkCount: Int): List<String> {
        if (chunkCount <= 1 || text.length <= 1) {
            return listOf(text)
        }

        val words = text.split(' ')
        // When the word count matches, each key colours one word. The space stays on the earlier
        // word, so Light Blue with two keys gives "Light " and "Blue".
        if (words.size == chunkCount) {
            return words.mapIndexed { index, word -> if (index < words.lastIndex) "$word " else word }
        }

        // Otherwise the characters are spread as evenly as possible, with the front chunks taking
        // the extra: 7 characters in 3 chunks gives sizes 3, 2 and 2.
        val chunks = mutableListOf<String>()
        var cursor = 0
        for (index in 0 until chunkCount) {
            val remainingChars = text.length - cursor
            val remainingChunks = chunkCount - index
            // coerceAtLeast and the end clamp keep the chunk count fixed even when keys outnumber
            // characters: ab with 3 keys gives a, b and an empty chunk.
            val nextSize = kotlin.math.ceil(remainingChars.toDouble() / remainingChunks.toDouble()).toInt().coerceAtLeast(1)
            val end = (cursor + nextSize).coerceAtMost(text.length)
            chunks += text.substring(cursor, end)
            cursor = end
        }
        return chunks
    }
}
