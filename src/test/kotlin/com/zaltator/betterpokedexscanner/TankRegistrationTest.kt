/*
 * Tests registering a new species by scanning a restoration tank. The client sends a start when
 * the scan begins and a finish when its progress fills. The server records the start per player in
 * PlayerTankScanningDetails and checks the finish before raising that player's Pokédex knowledge.
 * A finish is accepted only after a start for the same position and species at least 15 server
 * ticks earlier, with the tank loaded, within reach and still holding that species, and accepting
 * it uses up the start. Server confirmations land in RestorationTankRegistrationState on the
 * client.
 */
package com.zaltator.betterpokedexscanner

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.CobblemonSounds
import com.cobblemon.mod.common.api.fossil.Fossil
import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress
import com.cobblemon.mod.common.api.pokedex.PokedexLearnedInformation
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.util.cobblemonResource
import com.zaltator.betterpokedexscanner.client.RestorationTankRegistrationState
import com.zaltator.betterpokedexscanner.network.FinishTankScanningPayload
import com.zaltator.betterpokedexscanner.network.StartTankScanningPayload
import com.zaltator.betterpokedexscanner.network.server.PlayerTankScanningDetails
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.loader.impl.StandInHost
import net.minecraft.class_1923
import net.minecraft.class_2338
import net.minecraft.class_2960
import net.minecraft.class_310
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class TankRegistrationTest {
    private val tank = class_2338(0, 64, 3)
    private val omanyte = cobblemonResource("omanyte")
    private val uuid = StandInHost.PLAYER_UUID

    /**
     * Reads the server-side Pokédex data, not the client's copy.
     */
    private fun serverKnowledge(species: class_2960) =
        Cobblemon.playerDataManager.getPokedexData(uuid).getHighestKnowledgeForSpecies(species)

    /**
     * last() of this list is read as the sound just played.
     */
    private fun sounds() = class_310.method_1551().method_1483().getPlayedIds()

    /** Sends a finish from the client; true when the server confirmed it back. */
    private fun finish(pos: class_2338, species: class_2960): Boolean {
        // Cleared first so that registerCompleted can only be true because of this finish's
        // confirmation.
        RestorationTankRegistrationState.clear()
        ClientPlayNetworking.send(FinishTankScanningPayload(pos, species))
        return RestorationTankRegistrationState.registerCompleted
    }

    @Test
    fun `scanning a tank of a new species registers it with the server, then shows the register frame and the info`() {
        ScannerStage.start()
        PlayerTankScanningDetails.clear(uuid)
        ScannerStage.placeTank(tank, "omanyte", ticksLeft = 9_000)
        ScannerStage.aimAt(tank)

        // After two ticks the progress is 2.5: the first tick begins the scan and sends the start,
        // and the second adds 2.5.
        ScannerStage.tick(2)
        assertEquals(tank, PlayerTankScanningDetails.playerToBlockPos[uuid])
        val startTick = PlayerTankScanningDetails.playerToTick[uuid]
        assertEquals(2.5f, RestorationTankRegistrationState.scanProgress)
        ScannerStage.tick(38)
        // 38 more ticks add 38 × 2.5 = 95, giving 97.5, so one more step reaches 100 and sends the
        // finish.
        assertEquals(97.5f, RestorationTankRegistrationState.scanProgress)
        assertEquals(startTick, PlayerTankScanningDetails.playerToTick[uuid], "the start is sent once")
        // Nothing is registered before the progress fills.
        assertEquals(PokedexEntryProgress.NONE, serverKnowledge(omanyte))

        ScannerStage.tick()
        assertEquals(PokedexEntryProgress.ENCOUNTERED, serverKnowledge(omanyte))
        assertEquals(CobblemonSounds.POKEDEX_SCAN_REGISTER_POKEMON.method_14833(), sounds().last())
        // The accepted finish removes the stored start tick.
        assertFalse(PlayerTankScanningDetails.playerToTick.containsKey(uuid))
        ScannerStage.tick(5)
        assertTrue("New Species Registered!" in ScannerStage.render())

        ScannerStage.tick(35)
        val info = ScannerStage.render()
        // At 5 + 35 = 40 ticks after the finish, the register frame has closed and the info frames
        // show.
        assertFalse("New Species Registered!" in info, "the register frame shows for 40 ticks")
        assertTrue(info.containsAll(listOf("Restoration Subject", "Omanyte", "Development State", "Embryonic")), info.toString())
        assertFalse(info.any { it.endsWith("Type") }, "no type frame for a species not caught")
    }

    @Test
    fun `the server accepts a finish only after a start for the same block and species, 15 ticks on, once`() {
        ScannerStage.start()
        PlayerTankScanningDetails.clear(uuid)
        val otherTank = class_2338(4, 64, 3)
        ScannerStage.placeTank(tank, "omanyte", ticksLeft = 9_000)
        ScannerStage.placeTank(otherTank, "omanyte", ticksLeft = 9_000)
        val server = StandInHost.server()

        assertFalse(finish(tank, omanyte), "no start")
        ClientPlayNetworking.send(StartTankScanningPayload(tank, omanyte))
        // 14 ticks after the start is one short of the 15 required.
        server.tick(14)
        assertFalse(finish(tank, omanyte), "14 ticks")
        server.tick()
        assertFalse(finish(otherTank, omanyte), "another block")
        assertFalse(finish(tank, cobblemonResource("kabuto")), "another species")
        // None of the refused finishes changed the server's knowledge.
        assertEquals(PokedexEntryProgress.NONE, serverKnowledge(omanyte))

        assertTrue(finish(tank, omanyte))
        assertEquals(PokedexLearnedInformation.SPECIES, RestorationTankRegistrationState.newInformation)
        assertEquals(PokedexEntryProgress.ENCOUNTERED, serverKnowledge(omanyte))
        // The accepted finish used up the start, so the same finish sent again is refused.
        assertFalse(finish(tank, omanyte), "repeated finish")

        ClientPlayNetworking.send(StartTankScanningPayload(otherTank, omanyte))
        server.tick(20)
        // Replacing the tank's content makes it hold Kabuto, so an Omanyte finish no longer
        // matches.
        val changed = ScannerStage.placeTank(otherTank, "kabuto", ticksLeft = 9_000)
        assertFalse(finish(otherTank, omanyte), "the tank now holds another species")
        changed.startMachine(Fossil(cobblemonResource("helix_fossil"), PokemonProperties.parse("omanyte")))
        // The refused finish left the start in place, so once the tank holds Omanyte again the
        // same finish succeeds.
        assertTrue(finish(otherTank, omanyte))
    }

    @Test
    fun `the server ignores a start or finish for a tank out of reach or in an unloaded chunk`() {
        ScannerStage.start()
        PlayerTankScanningDetails.clear(uuid)
        val farTank = class_2338(0, 64, 80)
        ScannerStage.placeTank(tank, "omanyte", ticksLeft = 9_000)
        ScannerStage.placeTank(farTank, "omanyte", ticksLeft = 9_000)
        val world = StandInHost.world()

        ClientPlayNetworking.send(StartTankScanningPayload(farTank, omanyte))
        // The far tank is about 80 blocks from the player at z 0.5, so no start is stored.
        assertFalse(PlayerTankScanningDetails.playerToTick.containsKey(uuid), "80 blocks away")
        world.setChunkLoaded(class_1923(tank), false)
        ClientPlayNetworking.send(StartTankScanningPayload(tank, omanyte))
        assertFalse(PlayerTankScanningDetails.playerToTick.containsKey(uuid), "unloaded chunk")

        world.setChunkLoaded(class_1923(tank), true)
        ClientPlayNetworking.send(StartTankScanningPayload(tank, omanyte))
        // 20 ticks is past the 15-tick wait, so only distance can cause the finish to be refused.
        StandInHost.server().tick(20)
        // Moving the player to z 90.5 puts the tank at z 3 about 87 blocks away.
        StandInHost.placePlayers(0.5, 64.0, 90.5, 0f, 0f)
        assertFalse(finish(tank, omanyte), "the player walked away")
        assertEquals(PokedexEntryProgress.NONE, serverKnowledge(omanyte))
    }
}
