/*
 * Exercises the beehive scan. placeHive writes a hive block state with a honey level and a
 * class_4482 holding occupant tags, then ScannerStage aims at it and ticks, and the results are
 * read from BeehiveScanState.snapshot or from the rendered text. ScannerStage.start runs before
 * each test. The reply test sends payloads straight through the networking APIs to see which
 * replies the client keeps.
 */
package com.zaltator.betterpokedexscanner

import com.zaltator.betterpokedexscanner.client.BeehiveScanState
import com.zaltator.betterpokedexscanner.network.BeehiveDetailsRequestPayload
import com.zaltator.betterpokedexscanner.network.BeehiveDetailsResponsePayload
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.fabricmc.loader.impl.StandInHost
import net.minecraft.class_1923
import net.minecraft.class_2246
import net.minecraft.class_2338
import net.minecraft.class_2487
import net.minecraft.class_4481
import net.minecraft.class_4482
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class BeehiveScanTest {
    private val pos = class_2338(0, 64, 2)

    @BeforeEach
    fun start() = ScannerStage.start()

    /**
     * Strings go to method_10582, Booleans to method_10556, and anything else is cast to
     * class_2487 for method_10566, so only a nested tag works as a third kind of value.
     */
    private fun tag(vararg entries: Pair<String, Any>): class_2487 = class_2487().apply {
        entries.forEach { (key, value) ->
            when (value) {
                is String -> method_10582(key, value)
                is Boolean -> method_10556(key, value)
                else -> method_10566(key, value as class_2487)
            }
        }
    }

    /**
     * The block entity is built from the same state written to the world. The labels below show
     * honey n reading as n × 20%, so 3 is 60% and 5 is 100%.
     */
    private fun placeHive(at: class_2338, honey: Int, vararg occupants: class_2487): class_4482 {
        val state = class_2246.field_20421.method_9564().method_11657(class_4481.field_20420, honey)
        StandInHost.world().method_8501(at, state)
        return class_4482(at, state).also { hive ->
            occupants.forEach { hive.addBee(it) }
            StandInHost.world().method_8438(hive)
        }
    }

    /** Aims at [at] for one tick (lock, request and the server's reply) and returns every label of the frames. */
    private fun scan(at: class_2338): List<String> {
        ScannerStage.aimAt(at)
        ScannerStage.tick()
        // Frame labels come first, in frame order, then the rare-individual rows; the !! throws if
        // the tick produced no snapshot.
        return BeehiveScanState.snapshot!!.let { s -> (s.frameDisplays.flatten() + s.rareIndividualDisplays).map { it.label } }
    }

    @Test
    fun `a held scanner reads the hive and shows the server's occupants`() {
        placeHive(pos, 3, tag("id" to "minecraft:bee"), tag("id" to "cobblemon:combee", "shiny" to true)).setSmoked(true)
        ScannerStage.aimAt(pos)
        ScannerStage.tick(45)

        val texts = ScannerStage.render()
        listOf("Honey Level", "60%", "Occupancy", "2 / 3", "Inhabitants", "Combee x1", "Rare Individual Detected",
            "Shiny Combee", "Condition", "Sedated").forEach { assertTrue(it in texts, "$it in $texts") }
        assertTrue("Bee x1" in scan(pos))
    }

    @Test
    fun `occupants are classified by entity id or by a nested species`() {
        // A nested Species of Cobblemon:Combee and a bare species.id of combee both count as
        // Combee. The silverfish matches neither rule and becomes Unknown.
        placeHive(pos, 0,
            tag("id" to "cobblemon:pokemon", "Pokemon" to tag("Species" to "Cobblemon:Combee")),
            tag("species" to tag("id" to "combee")),
            tag("id" to "minecraft:silverfish"))

        val labels = scan(pos)
        assertTrue("Combee x2" in labels && "Unknown x1" in labels, "$labels")
        assertTrue(labels.none { it.startsWith("Bee x") }, "$labels")
    }

    @Test
    fun `the first female and the first shiny Combee are the rare individuals`() {
        // Gender and shininess come both as top-level keys and as nested Pokemon keys, in upper or
        // lower case. All three occupants are Combee, so both rare ids read cobblemon:combee.
        placeHive(pos, 0,
            tag("id" to "cobblemon:combee", "gender" to "MALE", "shiny" to false, "Pokemon" to tag("Shiny" to true)),
            tag("id" to "cobblemon:pokemon", "Pokemon" to tag("Species" to "cobblemon:combee", "Gender" to "FEMALE", "Shiny" to true)),
            tag("id" to "cobblemon:combee", "gender" to "female", "shiny" to true))

        val labels = scan(pos)
        val snapshot = BeehiveScanState.snapshot!!
        assertEquals("cobblemon:combee", snapshot.femaleRareSpeciesId)
        assertEquals("cobblemon:combee", snapshot.shinyRareSpeciesId)
        assertTrue("Shiny Combee" in labels && "Female Combee" in labels, "$labels")
    }

    @Test
    fun `replies for another block, from an unloaded chunk or out of reach change nothing`() {
        placeHive(pos, 0, tag("id" to "minecraft:bee"))
        scan(pos)
        // This reply names the block at pos.method_10084(), not the scanned hive, so its claim of
        // three occupants is ignored and the count stays 1.
        ServerPlayNetworking.send(StandInHost.serverPlayer(),
            BeehiveDetailsResponsePayload(pos.method_10084(), 3, 3, 3, 0, 0, null, null, true, true))
        assertEquals(1, BeehiveScanState.snapshot!!.occupantCount)

        // occupantCount is cleared so the checks below can tell whether any reply reached the
        // snapshot.
        BeehiveScanState.set(BeehiveScanState.snapshot!!.copy(occupantCount = null))
        StandInHost.world().setChunkLoaded(class_1923(pos), false)
        ClientPlayNetworking.send(BeehiveDetailsRequestPayload(pos))
        assertNull(BeehiveScanState.snapshot!!.occupantCount)

        StandInHost.world().setChunkLoaded(class_1923(pos), true)
        // At z 80.5 the players are about 78 blocks from the hive at z 2, so no reply reaches the
        // snapshot even with the chunk loaded again.
        StandInHost.placePlayers(0.5, 64.0, 80.5, 0f, 0f)
        ClientPlayNetworking.send(BeehiveDetailsRequestPayload(pos))
        assertNull(BeehiveScanState.snapshot!!.occupantCount)
    }

    @Test
    fun `occupancy reads Empty, a ratio or Full, and honey a percentage`() {
        val bee = tag("id" to "minecraft:bee")
        val empty = scan(placeHive(pos, 0).method_11016())
        assertEquals(listOf("0%", "Empty", "No Flowers Nearby"), empty)

        // Two bees of three read 2 / 3 and three bees read Full, not 3 / 3. setFlowerPos is what
        // turns the last row into Flowers Nearby.
        placeHive(pos.method_10084(), 1, bee, bee).setFlowerPos(pos)
        assertEquals(listOf("20%", "2 / 3", "Bee x2", "Flowers Nearby"), scan(pos.method_10084()))

        placeHive(pos.method_10074(), 5, bee, bee, bee)
        assertEquals(listOf("100%", "Full", "Bee x3", "No Flowers Nearby"), scan(pos.method_10074()))
    }
}
