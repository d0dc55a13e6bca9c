/*
 * Tests scanning a placed Poké Ball that holds a Pokémon: the level colour against the client
 * party, the IV string marked by nature, the ability row, and whether a ball is read at all. The
 * end-to-end test aims ScannerStage at a ball, checks the server Pokédex registration and the
 * drawn colours, then watches the carousel pages. The optional-mod check loads the whole classpath
 * again in a new URLClassLoader and runs PlacedBallProbe there, so the mod starts with or without
 * the optional mod's fabric.mod.json.
 */
package com.zaltator.betterpokedexscanner

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.CobblemonItems
import com.cobblemon.mod.common.CobblemonSounds
import com.cobblemon.mod.common.api.abilities.Ability
import com.cobblemon.mod.common.api.pokemon.Natures
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.client.CobblemonClient
import com.cobblemon.mod.common.pokedex.scanner.PokedexEntityData
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.util.cobblemonResource
import com.zaltator.betterpokedexscanner.client.RestorationTankScanState
import com.zaltator.betterpokedexscanner.scanner.LevelThreatColorResolver
import com.zaltator.betterpokedexscanner.scanner.OccupiedPokeBallCompatibility
import com.zaltator.betterpokedexscanner.scanner.OccupiedPokeBallScanner
import com.zaltator.betterpokedexscanner.scanner.RestorationTankScanner
import com.zaltator.betterpokedexscanner.scanner.VariantDisplay
import java.io.File
import java.net.URL
import java.net.URLClassLoader
import java.util.Collections
import java.util.Enumeration
import java.util.function.Supplier
import net.fabricmc.loader.impl.StandInHost
import net.minecraft.class_2338
import net.minecraft.class_310
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.Screen

class OccupiedPokeBallScanTest {
    private val ball = class_2338(0, 64, 2)

    private fun vulpix(properties: String = ""): Pokemon = PokemonProperties.parse("vulpix $properties").create().apply {
        // Each IV is its stat's place in Stats.entries plus one, so the IV string is always
        // 1/2/3/4/5/6 and only the nature marks differ.
        Stats.entries.forEachIndexed { index, stat -> ivs[stat] = index + 1 }
    }

    /** The level frame's extra pages (ability, IVs) the scanner builds for a ball holding [pokemon]. */
    private fun extraPages(pokemon: Pokemon): List<VariantDisplay> {
        ScannerStage.placeBall(ball, pokemon)
        ScannerStage.aimAt(ball)
        return OccupiedPokeBallScanner.findTarget(StandInHost.clientPlayer())!!.extraMirroredDisplays
    }

    @Test
    fun `a placed ball holding a Pokemon shows its level against the party, species, gender, type, ability, IVs and ball`() {
        ScannerStage.start()
        // The level 20 party member is the reference: the contained level 30 is 10 above it and
        // gets the full contained colour 0x5CA8FF.
        CobblemonClient.storage.party.add(PokemonProperties.parse("bulbasaur level=20").create())
        Cobblemon.playerDataManager.getPokedexData(StandInHost.serverPlayer()).catch(PokedexEntityData(vulpix(), null))
        ScannerStage.placeBall(ball, vulpix("level=30 female shiny nature=adamant"), CobblemonItems.GREAT_BALL)
        ScannerStage.aimAt(ball)

        // 41 ticks reach the registration: the register-aspect sound is the last one played, and
        // the server record holds shiny, read from the ball.
        ScannerStage.tick(41)
        assertEquals(CobblemonSounds.POKEDEX_SCAN_REGISTER_ASPECT.method_14833(), class_310.method_1551().method_1483().getPlayedIds().last())
        val serverRecord = Cobblemon.playerDataManager.getPokedexData(StandInHost.PLAYER_UUID).getSpeciesRecord(cobblemonResource("vulpix"))!!
        assertTrue("shiny" in serverRecord.seenAspects, "the server read the ball for the registration")
        ScannerStage.tick(44)
        ScannerStage.render()
        assertEquals(0x5CA8FF, Screen.DRAWN.single { it.content() == "Lv.30" }.color(), "10 levels above the party, contained")
        assertEquals(0xFC5454, Screen.DRAWN.single { it.content() == "♀" }.color())

        val drawn = ScannerStage.watch(250)
        val expected = listOf("Great Ball", "Contained Pokemon", "Vulpix", "Fire Type", "Shiny", "Ability", "Flash Fire", "IVs", "1/2▲/3/4▼/5/6")
        assertTrue(drawn.containsAll(expected), drawn.toString())
    }

    /** In a class loader of its own: sets a stage with a placed ball and tells whether the mod finds its Pokémon. */
    class PlacedBallProbe : Supplier<Boolean> {
        /**
         * Built by reflection in the new loader, so it needs a public no-argument constructor.
         * Supplier and Boolean come from the platform loader, the new loader's parent, so the cast
         * and the result cross loaders.
         */
        override fun get(): Boolean {
            StandInHost.setStage()
            val pos = class_2338(0, 64, 2)
            ScannerStage.placeBall(pos, PokemonProperties.parse("vulpix").create())
            return OccupiedPokeBallCompatibility.resolvePlacedBallPokemon(StandInHost.world(), pos) != null
        }
    }

    /** A fresh load of the classpath (a new game start); [withOptionalMod] false hides the optional mod's fabric.mod.json. */
    @Suppress("UNCHECKED_CAST")
    private fun probeInFreshStart(withOptionalMod: Boolean): Boolean {
        // With the platform class loader as parent, none of the test's loaded classes are shared,
        // so every mod class loads fresh.
        val urls = System.getProperty("java.class.path").split(File.pathSeparator).map { File(it).toURI().toURL() }
        val loader = object : URLClassLoader(urls.toTypedArray(), ClassLoader.getPlatformClassLoader()) {
            // With withOptionalMod false, any resource whose text contains
            // cobblemon_occupied_pokeballs is dropped, which hides that mod's fabric.mod.json from
            // discovery.
            override fun findResources(name: String): Enumeration<URL> = Collections.enumeration(
                super.findResources(name).toList().filter { withOptionalMod || "cobblemon_occupied_pokeballs" !in it.readText() }
            )
        }
        return loader.use { (it.loadClass(PlacedBallProbe::class.java.name).getDeclaredConstructor().newInstance() as Supplier<Boolean>).get() }
    }

    @Test
    fun `a ball is ignored when it is empty or the optional mod is not loaded`() {
        ScannerStage.start()
        // A null Pokémon gives an empty ball, and one aimed tick at it leaves
        // RestorationTankScanState inactive.
        ScannerStage.placeBall(ball, null)
        ScannerStage.aimAt(ball)
        ScannerStage.tick()
        assertFalse(RestorationTankScanState.active)

        assertTrue(probeInFreshStart(withOptionalMod = true))
        assertFalse(probeInFreshStart(withOptionalMod = false))
    }

    @Test
    fun `the level colour runs from white inside the party's range to full colour 10 levels out`() {
        ScannerStage.start()
        assertNull(LevelThreatColorResolver.resolveColour(50), "no party")
        listOf(20, 30).forEach { CobblemonClient.storage.party.add(PokemonProperties.parse("bulbasaur level=$it").create()) }

        // Party levels 20 and 30 set the range; any level inside it gives null, whether contained
        // or not.
        listOf(20, 25, 30).forEach { assertNull(LevelThreatColorResolver.resolveColour(it, true), "level $it") }
        // Outside the range the colour blends from white to full over 10 levels. Level 35 is 5
        // above, so half of 0xEF7374 and white gives 0xF7B9B9, and half of 0x5CA8FF gives 0xADD3FF
        // when contained.
        assertEquals(0xF7B9B9, LevelThreatColorResolver.resolveColour(35))
        assertEquals(0xADD3FF, LevelThreatColorResolver.resolveColour(35, containedInBall = true))
        // 40 and 55 are 10 or more levels out and get full colour. 15 is 5 below the range and
        // gets the half blend of 0x78D86B, which level 1 shows at full.
        assertEquals(0xEF7374, LevelThreatColorResolver.resolveColour(40))
        assertEquals(0x5CA8FF, LevelThreatColorResolver.resolveColour(55, containedInBall = true))
        assertEquals(0xBBEBB5, LevelThreatColorResolver.resolveColour(15, containedInBall = true))
        assertEquals(0x78D86B, LevelThreatColorResolver.resolveColour(1))
    }

    @Test
    fun `the IVs mark the nature's raised stat and lowered stat, a mint's nature first`() {
        ScannerStage.start()
        fun ivs(pokemon: Pokemon) = extraPages(pokemon).single { it.headerLabel == "IVs" }.label

        // The nature's raised stat gets ▲ and its lowered stat gets ▼. Timid marks the sixth up
        // and the second down, a minted Modest overrides Adamant, and hardy marks nothing.
        assertEquals("1/2▲/3/4▼/5/6", ivs(vulpix("nature=adamant")))
        assertEquals("1/2▼/3/4/5/6▲", ivs(vulpix("nature=timid")))
        assertEquals("1/2▼/3/4▲/5/6", ivs(vulpix("nature=adamant").apply { mintedNature = Natures.MODEST }))
        assertEquals("1/2/3/4/5/6", ivs(vulpix("nature=hardy")))
    }

    @Test
    fun `the ability shows its display name, else its name, else nothing`() {
        ScannerStage.start()
        fun ability(displayName: String, name: String) =
            RestorationTankScanner.buildAbilityDisplay(vulpix().apply { ability = Ability(name, displayName) })

        // A non-empty display name becomes the translation key. When it is empty, the name is used
        // as a plain label. When both are empty, no display is built.
        val shown = ability("cobblemon.ability.drought", "drought")!!
        assertEquals("cobblemon.ability.drought", shown.labelTranslationKey)
        val plain = ability("", "drought")!!
        assertEquals("drought" to null, plain.label to plain.labelTranslationKey)
        assertNull(ability("", ""))
    }
}
