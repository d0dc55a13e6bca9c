/*
 * Checks how accessor label files turn a member of a modded entity into the type frame's variant
 * row. TagCat extends class_1451 and is registered as bpstest:tag_cat. Its Tag exposes a public
 * field, an is-method and a plain method, so each path form can be reached. Groups arrive either
 * from test resources on a client resource reload or directly through
 * EntityAccessorRegistry.apply, and the row is read from NonPokemonEntityScanner.findTarget.
 */
package com.zaltator.betterpokedexscanner

import com.zaltator.betterpokedexscanner.scanner.EntityAccessorFile
import com.zaltator.betterpokedexscanner.scanner.EntityAccessorGroup
import com.zaltator.betterpokedexscanner.scanner.EntityAccessorRegistry
import com.zaltator.betterpokedexscanner.scanner.NonPokemonEntityScanner
import com.zaltator.betterpokedexscanner.scanner.VariantDisplay
import net.fabricmc.loader.impl.StandInHost
import net.minecraft.class_1299
import net.minecraft.class_1311
import net.minecraft.class_1451
import net.minecraft.class_1937
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_7923
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.Screen

/** A cat from another mod, listed in src/test/resources/assets/bpstest/entity_accessor_labels/tag_cat.json. */
class TagCat(type: class_1299<TagCat>, world: class_1937) : class_1451(type, world) {
    /**
     * Nullable so a test can cut the accessor path at its first step.
     */
    var tag: Tag? = Tag("happy")
}

class Tag(@JvmField var mood: String) {
    fun isLoud() = true
    fun volume() = 7
}

private val TAG_CAT: class_1299<TagCat> = class_2378.method_10230(
    class_7923.field_41177, class_2960.method_60655("bpstest", "tag_cat"),
    class_1299<TagCat>({ type, world -> TagCat(type, world) }, class_1311.CREATURE, 0.6F, 0.7F, 0.6F),
)

class EntityAccessorLabelTest {
    private fun spawnCat(): TagCat = ScannerStage.spawnAhead(TAG_CAT.method_5883(StandInHost.world())!!)

    /** The first row the type frame mirrors: the accessor's row, or else the built-in variant. */
    private fun variantRow(): VariantDisplay =
        NonPokemonEntityScanner.findTarget(StandInHost.clientPlayer(), 0)!!.mirroredDisplayGroups.single().displays.first()

    @Test
    fun `the label file read on the resource reload replaces the built-in variant row`() {
        ScannerStage.start()
        // With the registry cleared, the first scan shows the built-in Variant row, Tabby. After
        // the reload, the Mood row from the bpstest file replaces it.
        EntityAccessorRegistry.clear()
        val first = spawnCat()
        ScannerStage.tick(45)
        assertTrue(ScannerStage.render().containsAll(listOf("Variant", "Tabby")))

        StandInHost.reloadClientResources()
        // A new cat is spawned so the target is read afresh after the reload.
        StandInHost.world().removeEntity(first.method_5628())
        spawnCat()
        ScannerStage.tick(5)
        val texts = ScannerStage.render()
        assertTrue(texts.containsAll(listOf("Mood", "Joyful")), texts.toString())
        assertFalse("Tabby" in texts)
        assertEquals(0xFFD700, Screen.DRAWN.first { it.content() == "Joyful" }.color())
    }

    @Test
    fun `styled display, then plain label, then translation key, else the formatted value, and a broken or empty file is skipped`() {
        ScannerStage.start()
        // Both resources exist, so correct rows below mean these files were skipped without
        // spoiling the others.
        assertNotNull(javaClass.getResource("/assets/bpstest/entity_accessor_labels/broken.json"))
        assertNotNull(javaClass.getResource("/assets/bpstest/entity_accessor_labels/empty.json"))
        val cat = spawnCat()
        // HAPPY matches just as happy does and has a styled display. grumpy and Sleepy_Head have
        // plain labels. calm has only a translation key, which then becomes the label. bored_stiff
        // has no entry, so its value is formatted as Bored Stiff.
        val expected = listOf("HAPPY" to "Joyful", "grumpy" to "Cross", "Sleepy_Head" to "Drowsy", "calm" to "bpstest.mood.calm", "bored_stiff" to "Bored Stiff")
        for ((mood, label) in expected) {
            cat.tag!!.mood = mood
            val row = variantRow()
            assertEquals("Mood" to label, row.headerLabel to row.label, mood)
            assertEquals(mood == "HAPPY", row.labelComponent != null, mood)
            assertEquals(if (mood == "calm") label else null, row.labelTranslationKey, mood)
        }
    }

    @Test
    fun `the accessor path walks getters, is-methods, plain methods and public fields and stops at a null`() {
        ScannerStage.start()
        val cat = spawnCat()
        // Empty segments and spaces around segments are ignored, and true and 7 come from isLoud
        // and volume. An unknown member or a blank path falls back to Tabby under the generic
        // variant header.
        val expected = listOf("tag..mood" to "Happy", " tag . loud " to "true", "tag.volume" to "7", "tag.missing" to "Tabby", "  " to "Tabby")
        fun useAccessor(path: String) {
            EntityAccessorRegistry.clear()
            EntityAccessorRegistry.apply(EntityAccessorFile(listOf(EntityAccessorGroup(entities = listOf("bpstest:tag_cat"), accessor = path))))
        }
        for ((path, label) in expected) {
            useAccessor(path)
            val row = variantRow()
            assertEquals("betterpokedexscanner.header.entity.variant" to label, row.headerTranslationKey to row.label, path)
        }
        useAccessor("tag.mood")
        // A null on the path yields the built-in Tabby row again.
        cat.tag = null
        assertEquals("Tabby", variantRow().label)
    }
}
