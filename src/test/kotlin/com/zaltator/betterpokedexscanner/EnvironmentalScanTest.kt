/*
 * Tests the environmental scan that runs while the scanner is aimed at nothing: biome, time, moon
 * phase, weather, terrain and light sampled at the player, plus a nearby structure name sent back
 * by the server. Direct checks call EnvironmentalScanner.sample and resolveNearbyStructureResult
 * against the test world. End-to-end checks tick ScannerStage and read EnvironmentalScanState or
 * the rendered text. Structure replies carry a session id that the client compares.
 */
package com.zaltator.betterpokedexscanner

import com.zaltator.betterpokedexscanner.client.EnvironmentalScanState
import com.zaltator.betterpokedexscanner.network.EnvironmentalStructureResponsePayload
import com.zaltator.betterpokedexscanner.scanner.EnvironmentalScanner
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.fabricmc.loader.impl.StandInHost
import net.minecraft.class_1923
import net.minecraft.class_1944
import net.minecraft.class_1959
import net.minecraft.class_2246
import net.minecraft.class_2338
import net.minecraft.class_2378
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_3195
import net.minecraft.class_3341
import net.minecraft.class_3449
import net.minecraft.class_4482
import net.minecraft.class_7924
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class EnvironmentalScanTest {
    private val world get() = StandInHost.world()

    @BeforeEach
    fun start() = ScannerStage.start()

    /**
     * Registers a new class_3195 under id in the field_41246 registry and adds a start for it. The
     * shown name comes from the id path, so village/plains reads Village Plains.
     */
    private fun structure(id: String, chunk: class_1923, box: class_3341) {
        val registry = world.method_30349().method_46762(class_7924.field_41246)
        world.addStructureStart(class_3449(class_2378.method_10230(registry, class_2960.method_60654(id), class_3195()), chunk, box))
    }

    private fun nearby(x: Int, y: Int, z: Int) = EnvironmentalScanner.resolveNearbyStructureResult(world, class_2338(x, y, z))?.structureName

    /** The labels the scanner samples at the player's place, under headers ending with [header]. */
    private fun sampled(header: String, x: Double = 0.5, y: Double = 64.0): List<String> {
        StandInHost.placePlayers(x, y, 0.5, 0f, 0f)
        // Labels given as translation keys are turned into text with method_43471, so keyed and
        // plain labels compare alike.
        return EnvironmentalScanner.sample(StandInHost.clientPlayer()).frameDisplays.flatten()
            .filter { it.headerTranslationKey!!.endsWith(header) }
            .map { d -> d.labelTranslationKey?.let { class_2561.method_43471(it).string } ?: d.label }
    }

    @Test
    fun `an idle scanner scans the surroundings and shows the server's nearby structure`() {
        val biomes = world.method_30349().method_46762(class_7924.field_41236)
        world.setDefaultBiome(biomes.add(class_2960.method_60656("dark_forest"), class_1959()))
        world.setTimeOfDay(6000)
        structure("minecraft:village/plains", class_1923(1, 0), class_3341(16, 60, 0, 30, 80, 14))
        ScannerStage.aimAtNothing()

        // 99 idle ticks do not start the scan yet; the next 45 start it and finish it.
        ScannerStage.tick(99)
        assertFalse(EnvironmentalScanState.active)
        ScannerStage.tick(45)
        assertTrue(EnvironmentalScanState.completed)
        val texts = ScannerStage.render()
        listOf("Biome", "Dark Forest", "Time", "Noon - 12:05", "Weather", "Clear", "Sky Light", "Bright (15)",
            "Nearby Structure", "Village Plains").forEach { assertTrue(it in texts, "$it in $texts") }
    }

    @Test
    fun `a scan suspended by another target comes back complete after 60 idle ticks`() {
        ScannerStage.aimAtNothing()
        // 145 idle ticks complete a first scan, then 10 ticks on a hive suspend it.
        ScannerStage.tick(145)
        val hive = class_2338(0, 64, 2)
        world.method_8501(hive, class_2246.field_20422.method_9564())
        world.method_8438(class_4482(hive, world.method_8320(hive)))
        ScannerStage.aimAt(hive)
        ScannerStage.tick(10)
        assertFalse(EnvironmentalScanState.active)

        ScannerStage.aimAtNothing()
        // Back on nothing, the scan stays inactive for 59 ticks and within 5 more returns already
        // completed.
        ScannerStage.tick(59)
        assertFalse(EnvironmentalScanState.active)
        ScannerStage.tick(5)
        assertTrue(EnvironmentalScanState.completed)
        assertTrue("Biome" in ScannerStage.render())
    }

    @Test
    fun `time bands, the 24-hour clock, moon phase and weather`() {
        // Time 0 reads 06:00 and each 1000 ticks is an hour, so 9000 is 15:00, 18000 wraps to
        // 00:00 and 23999 is 05:59. 4 × 24000 + 1000 reads 07:00, so only the time within the day
        // counts.
        mapOf(0L to "Dawn - 06:00", 2000L to "Morning - 08:00", 6000L to "Noon - 12:00", 9000L to "Afternoon - 15:00",
            12000L to "Sunset - 18:00", 13000L to "Night - 19:00", 18000L to "Midnight - 00:00", 23999L to "Sunrise - 05:59",
            24000L * 4 + 1000 to "Dawn - 07:00").forEach { (time, label) ->
            world.setTimeOfDay(time)
            assertEquals(listOf(label), sampled("time"), "at $time")
        }
        assertEquals(listOf("New Moon"), sampled("moon_phase"))
        world.setRaining(true)
        assertEquals(listOf("Rain"), sampled("weather"))
        world.setThundering(true)
        assertEquals(listOf("Thunder"), sampled("weather"))
    }

    @Test
    fun `terrain combines water, sky, depth and height`() {
        assertEquals(listOf("Surface"), sampled("terrain"))
        assertEquals(listOf("Surface", "High Altitude"), sampled("terrain", y = 88.0))
        // field_10382 at the feet block adds On Water; another one above it turns that into
        // Underwater.
        world.method_8501(class_2338(0, 64, 0), class_2246.field_10382.method_9564())
        assertEquals(listOf("On Water", "Surface"), sampled("terrain"))
        world.method_8501(class_2338(0, 65, 0), class_2246.field_10382.method_9564())
        assertEquals(listOf("Underwater", "Surface"), sampled("terrain"))
        // A field_10340 block at y 100 covers the column, so y 40 reads Underground and In Cave,
        // and y 70 reads only In Cave.
        world.method_8501(class_2338(0, 100, 0), class_2246.field_10340.method_9564())
        assertEquals(listOf("Underground", "In Cave"), sampled("terrain", y = 40.0))
        assertEquals(listOf("In Cave"), sampled("terrain", y = 70.0))
    }

    @Test
    fun `light levels read Bright from 12, Dim from 7, else Dark`() {
        // 12 and up is Bright, 7 to 11 is Dim and below 7 is Dark, with the level in brackets.
        mapOf(12 to "Bright (12)", 11 to "Dim (11)", 7 to "Dim (7)", 6 to "Dark (6)").forEach { (level, label) ->
            world.setLightLevel(class_1944.field_9282, class_2338(0, 64, 0), level)
            assertEquals(listOf(label), sampled("block_light"))
        }
        world.method_8501(class_2338(0, 80, 0), class_2246.field_10340.method_9564())
        assertEquals(listOf("Dark (0)"), sampled("sky_light"))
    }

    @Test
    fun `the nearby structure is at most 25 blocks away and within 25 blocks of height`() {
        // The box spans x 32 to 40 and y 60 to 70. So x 7 is 25 blocks away and x 6 is 26, and y
        // 35 and 95 are 25 below and above the box while 34 and 96 are 26.
        structure("minecraft:igloo", class_1923(2, 0), class_3341(32, 60, 0, 40, 70, 8))
        assertEquals("Igloo", nearby(7, 64, 0))
        assertNull(nearby(6, 64, 0))
        assertEquals("Igloo", nearby(7, 35, 0))
        assertNull(nearby(7, 34, 0))
        assertEquals("Igloo", nearby(7, 95, 0))
        assertNull(nearby(7, 96, 0))
    }

    @Test
    fun `the structure the player stands in wins over a nearer anchor`() {
        // At (0, 64, 0) the player is inside the ancient city's box, which wins over the mineshaft
        // with the nearer chunk. At z 15 the player is past the city box, which ends at z 10, so
        // the mineshaft is reported.
        structure("minecraft:mineshaft", class_1923(0, 0), class_3341(0, 60, 20, 10, 70, 30))
        structure("minecraft:ancient_city", class_1923(4, 0), class_3341(-20, 0, -20, 90, 90, 10))
        assertEquals("Ancient City", nearby(0, 64, 0))
        assertEquals("Mineshaft", nearby(0, 64, 15))
    }

    @Test
    fun `a structure reply for an older session is dropped`() {
        // 100 idle ticks start a scan with a session id; only a reply carrying that id sets the
        // structure name.
        ScannerStage.aimAtNothing()
        ScannerStage.tick(100)
        val session = EnvironmentalScanState.sessionId
        ServerPlayNetworking.send(StandInHost.serverPlayer(), EnvironmentalStructureResponsePayload(session - 1, "Stale"))
        assertNull(EnvironmentalScanState.snapshot!!.nearbyStructureName)
        ServerPlayNetworking.send(StandInHost.serverPlayer(), EnvironmentalStructureResponsePayload(session, "Fresh"))
        assertEquals("Fresh", EnvironmentalScanState.snapshot!!.nearbyStructureName)
    }
}
