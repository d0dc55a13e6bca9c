/*
 * Checks what the Pokédex scanner shows when it is aimed at a restoration tank. Each test starts a
 * fresh host through ScannerStage.start(), places tanks with a chosen species string and number of
 * ticks left, aims, ticks, and then reads either the rendered texts or the built block
 * presentation. Progress is measured against a 14,400-tick run, so the ticks left chosen here fix
 * the expected percentages. RestorationTankScanState and RestorationTankRegistrationState persist
 * from tick to tick, so the aim and the tick must come before either is read.
 */
package com.zaltator.betterpokedexscanner

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.pokedex.scanner.PokedexEntityData
import com.zaltator.betterpokedexscanner.client.RestorationTankRegistrationState
import com.zaltator.betterpokedexscanner.client.RestorationTankScanState
import com.zaltator.betterpokedexscanner.scanner.PokemonBlockScanPresentation
import net.fabricmc.loader.impl.StandInHost
import net.minecraft.class_2338
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class RestorationTankScanTest {
    /**
     * Every test uses this position, and offsets from it keep the tanks of one test on separate
     * positions.
     */
    private val tank = class_2338(0, 64, 3)

    /** Aims at [pos] for one scanner tick and returns the labels of the tank's primary frame pages. */
    private fun scanPages(pos: class_2338): List<String> {
        ScannerStage.aimAt(pos)
        ScannerStage.tick()
        // Each page reads "header: label" so that page lists compare as plain strings, and the !!
        // throws when nothing was built for the aimed block.
        return PokemonBlockScanPresentation.build(false)!!.primaryRenderState.primaryDisplays.map { "${it.headerLabel}: ${it.label}" }
    }

    @Test
    fun `a tank restoring a caught species shows subject, type, form label, state and progress`() {
        ScannerStage.start()
        val alolanVulpix = PokemonProperties.parse("vulpix form=alola").create()
        Cobblemon.playerDataManager.getPokedexData(StandInHost.serverPlayer()).catch(PokedexEntityData(alolanVulpix, null))
        // With 9,000 ticks left, progress is (14,400 − 9,000) / 14,400 = 37.5%, which is shown
        // truncated as 37%.
        ScannerStage.placeTank(tank, "vulpix form=alola", ticksLeft = 9_000)
        ScannerStage.aimAt(tank)

        // Collects every text drawn over 300 ticks, so pages that cycle during that time all end
        // up in the set.
        val drawn = ScannerStage.watch(300)

        assertTrue(drawn.containsAll(listOf("Lv.--", "Restoration Subject", "Vulpix", "Ice Type")), drawn.toString())
        assertTrue(drawn.containsAll(listOf("Regional Form", "Alolan", "Development State", "Embryonic", "Restoration Progress", "37%")), drawn.toString())
        assertFalse(RestorationTankRegistrationState.active, "a caught species adds nothing to register")
    }

    @Test
    fun `progress counts 14,400 ticks as the whole run and the state turns Fetal at 50 percent`() {
        ScannerStage.start()
        // With 7,201 left, progress is 7,199 / 14,400, just under 50%, so the tank still reads 49%
        // and Embryonic. The next tank's 7,200 is exactly 50%.
        ScannerStage.placeTank(tank, "omanyte", ticksLeft = 7_201)
        ScannerStage.placeTank(tank.method_10069(2, 0, 0), "omanyte", ticksLeft = 7_200)
        val done = ScannerStage.placeTank(tank.method_10069(4, 0, 0), "omanyte", ticksLeft = 1)
        // One tick from 1 left ends the run, whereas a tank set straight to 0, as in the last
        // test, is not treated as done.
        done.tick()

        assertEquals(listOf("Development State: Embryonic", "Restoration Progress: 49%"), scanPages(tank))
        assertEquals(listOf("Development State: Fetal", "Restoration Progress: 50%"), scanPages(tank.method_10069(2, 0, 0)))
        assertEquals(listOf("Restoration Progress: Complete"), scanPages(tank.method_10069(4, 0, 0)))
    }

    @Test
    fun `the top half reads the bottom block, and a top half without its bottom is no tank`() {
        ScannerStage.start()
        ScannerStage.placeTank(tank, "omanyte", ticksLeft = 9_000)

        scanPages(tank.method_10084())
        // Aiming at the top half records the bottom position as the scanned tank.
        assertEquals(tank, RestorationTankScanState.blockPos)

        val loneTop = class_2338(5, 70, 5)
        ScannerStage.placeTank(loneTop.method_10074(), "kabuto", ticksLeft = 9_000)
        // Removes the bottom block, which leaves a top half with nothing beneath it.
        StandInHost.world().method_8650(loneTop.method_10074(), false)
        ScannerStage.aimAt(loneTop)
        ScannerStage.tick()
        assertTrue(RestorationTankScanState.closing, "the old tank scan closes and no new one starts")
        // The old tank's position stays recorded while its scan closes.
        assertEquals(tank, RestorationTankScanState.blockPos)
    }

    @Test
    fun `a blank or unknown species shows the fossil id with no labels and registers nothing`() {
        ScannerStage.start()
        listOf("", "missingno form=alola shiny").forEachIndexed { index, result ->
            val pos = tank.method_10069(2 * index, 0, 0)
            ScannerStage.placeTank(pos, result, ticksLeft = 9_000, fossilId = "cobblemon:helix_fossil")

            assertEquals(listOf("Development State: Embryonic", "Restoration Progress: 37%"), scanPages(pos))
            // The second frame holds the subject, which is named from the fossil id because the
            // species string is blank or unknown.
            val subject = PokemonBlockScanPresentation.build(false)!!.frameDisplays[1].single()
            assertEquals("Helix Fossil", subject.label)
            assertEquals("cobblemon:helix_fossil", RestorationTankScanState.speciesId.toString())
            assertFalse(RestorationTankRegistrationState.active)
        }
    }

    @Test
    fun `a tank that is neither running nor done shows nothing`() {
        ScannerStage.start()
        ScannerStage.placeTank(tank, "omanyte", ticksLeft = 0)
        ScannerStage.aimAt(tank)

        val drawn = ScannerStage.watch(20)

        assertFalse(RestorationTankScanState.active)
        // Both the subject header and the species name are checked, so neither may be drawn in any
        // of the 20 frames.
        assertTrue(drawn.none { it == "Restoration Subject" || it == "Omanyte" }, drawn.toString())
    }
}
