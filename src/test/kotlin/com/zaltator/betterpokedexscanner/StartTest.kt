/*
 * Checks in one pass that starting the host leaves the mod wired. The usage context carries the
 * mixin interface, a structure request goes to the server and its answer lands in the
 * environmental scan state, and the shipped variant labels are loaded.
 */
package com.zaltator.betterpokedexscanner

import com.cobblemon.mod.common.client.CobblemonClient
import com.zaltator.betterpokedexscanner.client.EnvironmentalScanState
import com.zaltator.betterpokedexscanner.network.EnvironmentalStructureRequestPayload
import com.zaltator.betterpokedexscanner.scanner.EnvironmentalScanSnapshot
import com.zaltator.betterpokedexscanner.scanner.VariantCycleAccess
import com.zaltator.betterpokedexscanner.scanner.VariantLabelRegistry
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.loader.impl.StandInHost
import net.minecraft.class_1923
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_3195
import net.minecraft.class_3341
import net.minecraft.class_3449
import net.minecraft.class_7924
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class StartTest {
    @Test
    fun `the stand-in start applies the mixins, wires the payloads and loads the shipped labels`() {
        ScannerStage.start()

        assertTrue(CobblemonClient.pokedexUsageContext is VariantCycleAccess)

        val world = StandInHost.world()
        val registry = world.method_30349().method_46762(class_7924.field_41246)
        val village = class_2378.method_10230(registry, class_2960.method_60654("minecraft:village_plains"), class_3195())
        // Adds a village_plains structure start whose box spans −8 to 8 in x and z and 60 to 80 in
        // y, around the player placed by start().
        world.addStructureStart(class_3449(village, class_1923(0, 0), class_3341(-8, 60, -8, 8, 80, 8)))
        EnvironmentalScanState.beginFreshScan(EnvironmentalScanSnapshot(emptyList()))
        // The request carries the session id of the fresh scan begun just above.
        ClientPlayNetworking.send(EnvironmentalStructureRequestPayload(EnvironmentalScanState.sessionId))
        // The id's path village_plains is shown as the words Village Plains.
        assertEquals("Village Plains", EnvironmentalScanState.snapshot?.nearbyStructureName)

        assertEquals("Alolan", VariantLabelRegistry.findFormLabel("alola", "cobblemon:vulpix")?.label)
    }
}
