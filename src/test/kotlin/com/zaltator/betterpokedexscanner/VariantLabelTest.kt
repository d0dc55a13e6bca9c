/*
 * Tests how variant labels are chosen for a Pokémon. Some checks render a scanned entity through
 * ScannerStage, and others call VariantLabelResolver.resolveRenderState directly with a hand-made
 * aspect set and read its primary displays as "header: label" rows. Label files under the test
 * resources supply the bpstest groups, alongside the labels shipped with the mod. The cases cover
 * precedence within an entry, key normalisation, species scoping, missing aspects, Spinda's spot
 * slots, and when Shiny appears as its own row or as a separate tag.
 */
package com.zaltator.betterpokedexscanner

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.api.types.ElementalTypes
import com.cobblemon.mod.common.client.CobblemonClient
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.pokedex.scanner.PokedexEntityData
import com.cobblemon.mod.common.pokemon.Gender
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.pokemon.Species
import com.zaltator.betterpokedexscanner.scanner.VariantLabelResolver
import com.zaltator.betterpokedexscanner.scanner.VariantRenderState
import java.util.UUID
import net.fabricmc.loader.impl.StandInHost
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.Screen

class VariantLabelTest {
    /**
     * The !! fails the test at once when a species name is not loaded.
     */
    private fun species(name: String) = PokemonSpecies.getByName(name)!!

    /** Labelled in src/test/resources/assets/bpstest/variant_labels/mimi.json. */
    private val mimiJr = Species("mimi_jr", 9001, ElementalTypes.NORMAL, namespace = "bpstest")

    /**
     * Builds the Pokémon with the given shininess and form, then resolves it against only the
     * given aspects, without scanning an entity.
     */
    private fun resolve(species: Species, aspects: Set<String>, shiny: Boolean = false, form: String = "Normal"): VariantRenderState =
        VariantLabelResolver.resolveRenderState(PokedexEntityData(Pokemon(species).also { it.shiny = shiny; it.form = species.getFormByName(form) }, null), aspects)

    private fun VariantRenderState.rows() = primaryDisplays.map { "${it.headerLabel}: ${it.label}" }

    @Test
    fun `a trainer's Alolan Vulpix gets the shipped form label in an extra frame, the trainer header and a level coloured against the party`() {
        ScannerStage.start()
        // The Vulpix's level colour is judged against this level-10 party member.
        CobblemonClient.storage.party.add(Pokemon(species("bulbasaur")).apply { level = 10 })
        val vulpix = Pokemon(species("vulpix")).apply { level = 25; gender = Gender.FEMALE; form = species.getFormByName("Alola") }
        // The entity is given a random UUID before it spawns, which is the case the test name
        // calls trainer-owned.
        ScannerStage.spawnAhead(PokemonEntity(StandInHost.world(), vulpix).apply { method_6174(UUID.randomUUID()) })
        // 90 ticks give the scan time to finish and the frames time to open before rendering.
        ScannerStage.tick(90)

        assertEquals(listOf("Lv.25", "Trainer-Owned", "Vulpix", "♀", "Regional Form", "Alolan"), ScannerStage.render())
        // Checks the colour of the level text for level 25 against a party at level 10.
        assertEquals(0xEF7374, Screen.DRAWN.first { it.content() == "Lv.25" }.color())
        // Counts the filled frames, including the one for the form label.
        assertEquals(3, ScannerStage.context.availableInfoFrames.count { it != null })
    }

    @Test
    fun `display beats label beats translation key, keys are normalised, groups are scoped to their species and a null file is skipped`() {
        ScannerStage.start()
        // The file must exist so that skipping it is really what the test exercises.
        assertNotNull(javaClass.getResource("/assets/bpstest/variant_labels/null.json"))
        // Aspects with padding spaces and mixed case still match, and linkedSetOf keeps the
        // aspects in the order given.
        val mimi = resolve(mimiJr, linkedSetOf(" GLOW_Tail ", "Dim", "faint", "dark", "striped_A"))
        assertEquals(listOf("Glow: Bright", "Glow: Dim", "Glow: Faint", "Glow: Pattern"), mimi.rows())
        // The colour of the first label's first character comes from the label file.
        assertEquals(0xFFEE00, Screen.colorOf(mimi.primaryDisplays[0].labelComponent!!, 0))

        // Species ids keep their underscores; a group without species applies to every species.
        val otherSpecies = Species("mimi-jr", 9002, ElementalTypes.NORMAL, namespace = "bpstest")
        assertEquals(listOf("Anywhere: Other Dim"), resolve(otherSpecies, linkedSetOf("glow-tail", "dim")).rows())
        // A Vulpix in its default form gets the shipped regional label plus the group that has no
        // species.
        assertEquals(listOf("Regional Form: Kantonian", "Anywhere: Marked"), resolve(species("vulpix"), setOf("bpstest_mark")).rows())
    }

    @Test
    fun `missing aspects, Spinda's spot pattern and special mark, and Shiny only when nothing else resolves`() {
        ScannerStage.start()
        // With no aspects at all, the missing-aspect label still yields a row.
        assertEquals(listOf("Glow: Unstriped"), resolve(mimiJr, emptySet()).rows())
        // Once STRIPED_B is present, the missing-aspect row no longer applies and nothing else
        // matches, so no rows remain.
        assertEquals(emptyList<String>(), resolve(mimiJr, setOf("STRIPED_B")).rows())
        // Only the right ear slot is given, so the other three slots read 0, and the special spots
        // aspect adds no row here.
        assertEquals(listOf("Spot Pattern: 0-0-0-5"), resolve(species("spinda"), setOf("right-ear-spots-5", "special-spots-9")).rows())

        val plainShiny = resolve(species("bulbasaur"), emptySet(), shiny = true)
        assertEquals(listOf("Variant: Shiny"), plainShiny.rows())
        assertTrue(plainShiny.primaryDisplays[0].showShinyIcon)
        val alolanShiny = resolve(species("vulpix"), setOf("alolan", "shiny"), shiny = true, form = "Alola")
        // With a form label present, Shiny leaves the rows and becomes a separate tag.
        assertEquals(listOf("Regional Form: Alolan") to true, alolanShiny.rows() to alolanShiny.showSeparateShinyTag)
        assertEquals(emptyList<String>(), resolve(species("bulbasaur"), emptySet()).rows())

        // A scanned Spinda: absent spot slots read 0, and the frame pages to the special mark after 90 ticks.
        val spinda = Pokemon(species("spinda")).apply {
            // face-spots2-none reads as 0, which gives 3-0-1-2 in the order face, second face,
            // left ear, right ear.
            forcedAspects += listOf("face-spots-3", "face-spots2-none", "left-ear-spots-1", "right-ear-spots-2", "special-spots-4")
        }
        Cobblemon.playerDataManager.getPokedexData(StandInHost.PLAYER_UUID).catch(PokedexEntityData(spinda, null))
        ScannerStage.spawnAhead(PokemonEntity(StandInHost.world(), spinda))
        // Four ticks bring the Spinda into focus with its frames open, and the further 90 ticks
        // page the frame to the special mark.
        ScannerStage.tick(4)
        assertTrue(ScannerStage.render().containsAll(listOf("Spot Pattern", "3-0-1-2")))
        ScannerStage.tick(90)
        assertTrue(ScannerStage.render().containsAll(listOf("Special Mark", "Star")))
    }
}
