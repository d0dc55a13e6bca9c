/*
 * Tests the tail regrowth row that the scanner shows for a Slowpoke. Focusing one sends a request
 * with its entity id, the server answers from the Slowpoke's regrowth feature, and
 * SlowpokeTailRegrowthClientState keeps the percentage together with the entity it belongs to. The
 * expected values fit a 1,200-second run: 300 seconds left gives 1 − 300/1,200 = 75%. Values
 * outside the run show as Sheared or Fully Grown, and an answer about another Slowpoke is stored
 * but not drawn.
 */
package com.zaltator.betterpokedexscanner

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.pokedex.scanner.PokedexEntityData
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.pokemon.feature.SlowpokeTailRegrowthFeature
import com.zaltator.betterpokedexscanner.client.SlowpokeTailRegrowthClientState
import com.zaltator.betterpokedexscanner.network.SlowpokeTailRegrowthRequestPayload
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.loader.impl.StandInHost
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class SlowpokeTailRegrowthTest {
    /** A caught Slowpoke ahead with [secondsLeft] of tail regrowth, in focus with its frames open. */
    private fun focusSlowpoke(secondsLeft: Int): Pair<PokemonEntity, SlowpokeTailRegrowthFeature> {
        val slowpoke = Pokemon(PokemonSpecies.getByName("slowpoke")!!)
        // single() fails unless the species has exactly one regrowth feature. The feature is
        // returned so that tests can change its seconds later.
        val tail = slowpoke.features.filterIsInstance<SlowpokeTailRegrowthFeature>().single().apply { regrowthSeconds = secondsLeft }
        Cobblemon.playerDataManager.getPokedexData(StandInHost.PLAYER_UUID).catch(PokedexEntityData(slowpoke, null))
        val entity = ScannerStage.spawnAhead(PokemonEntity(StandInHost.world(), slowpoke))
        // Four ticks give the scanner time to focus the entity, open its frames and receive the
        // answer.
        ScannerStage.tick(4)
        return entity to tail
    }

    @Test
    fun `focusing a Slowpoke asks the server, which answers the regrowth percentage the scanner shows`() {
        ScannerStage.start()
        val (entity, _) = focusSlowpoke(secondsLeft = 300)

        assertEquals(entity.method_5628() to 75, SlowpokeTailRegrowthClientState.activeEntityId to SlowpokeTailRegrowthClientState.percent)
        // The tail rows are the last two texts drawn in the frame.
        assertEquals(listOf("Tail Regrowth", "75%"), ScannerStage.render().takeLast(2))
    }

    @Test
    fun `the percentage clamps to sheared and fully grown, other species get no answer, another Slowpoke's answer is not shown`() {
        ScannerStage.start()
        val (entity, tail) = focusSlowpoke(secondsLeft = 0)
        // 5,000 seconds is beyond the whole run and shows Sheared, 600 seconds gives 1 − 600/1,200
        // = 50%, and a negative count shows Fully Grown.
        for ((seconds, shown) in listOf(5000 to listOf("Tail Health", "Sheared"), 600 to listOf("Tail Regrowth", "50%"), -300 to listOf("Tail Health", "Fully Grown"))) {
            tail.regrowthSeconds = seconds
            // Sending the request directly refreshes the answer without a new focus, and the
            // render right after already reflects it.
            ClientPlayNetworking.send(SlowpokeTailRegrowthRequestPayload(entity.method_5628()))
            assertEquals(shown, ScannerStage.render().takeLast(2), "$seconds seconds left")
        }

        // Clearing first means a null percent afterwards can only come from the Bulbasaur request.
        SlowpokeTailRegrowthClientState.clear()
        // At 20 blocks ahead, the Bulbasaur lies farther along the same line than the focused
        // Slowpoke at 3 blocks.
        val bulbasaur = ScannerStage.spawnAhead(PokemonEntity(StandInHost.world(), Pokemon(PokemonSpecies.getByName("bulbasaur")!!)), distance = 20.0)
        ClientPlayNetworking.send(SlowpokeTailRegrowthRequestPayload(bulbasaur.method_5628()))
        assertNull(SlowpokeTailRegrowthClientState.percent)

        val other = ScannerStage.spawnAhead(PokemonEntity(StandInHost.world(), Pokemon(PokemonSpecies.getByName("slowpoke")!!)), distance = 20.0)
        ClientPlayNetworking.send(SlowpokeTailRegrowthRequestPayload(other.method_5628()))
        // An untouched Slowpoke answers 100, but no Tail row is drawn because the answer concerns
        // another entity than the one in focus.
        assertEquals(100, SlowpokeTailRegrowthClientState.percent)
        assertFalse(ScannerStage.render().any { it.startsWith("Tail") })
    }
}
