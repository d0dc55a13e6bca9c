// Stand-in for Cobblemon's PokedexUsageContext (com.cobblemon.mod.common.pokedex.scanner): the client's
// state while the Pokédex scanner is held — the Pokémon in focus, scan progress, register display, info
// frames and the ring animation. tick(user) runs once per client tick while the scanner is in use.
package com.cobblemon.mod.common.pokedex.scanner

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.CobblemonSounds
import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress
import com.cobblemon.mod.common.api.pokedex.PokedexLearnedInformation
import com.cobblemon.mod.common.client.CobblemonClient
import kotlin.random.Random
import net.minecraft.class_1109
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_3414
import net.minecraft.class_746
import net.minecraft.class_9779

class PokedexUsageContext {
    var scanningGuiOpen: Boolean = false
    /** Set when a short use (under [OPEN_SCANNER_BUFFER_TICKS]) asks for the Pokédex screen instead of scanning. */
    var infoGuiOpen: Boolean = false
    /** The Pokédex type whose screen a short use asked for. */
    var openedPokedexType: class_2960? = null
    var isPokemonInFocusOwned: Boolean = false
    var registerCompleted: Boolean = false
    /** The species being registered by the current scan. */
    var scannedSpecies: class_2960? = null
    var scannableEntityInFocus: ScannableEntity? = null
    var viewInfoTicks: Int = 0
    /** 0 to 100 while a Pokémon that adds to the Pokédex is scanned. */
    var scanningProgress: Float = 0F
    /** Ticks the register frame has been shown after a completed scan. */
    var displayRegisterInfoIntervals: Float = 0F
    /** The overlay's fade-in, 0 to 10. */
    var transitionIntervals: Float = 0F
    /** Grows while the scanner is open; turns the scan rings. */
    var usageIntervals: Float = 0F
    /** The info frames' opening, 0 to 9. */
    var focusIntervals: Float = 0F
    var innerRingRotation: Float = 0F
    var zoomLevel: Float = 0F
    var zoomModifier: Float = 1.0F
    var newPokemonInfo: PokedexLearnedInformation = PokedexLearnedInformation.NONE
    /** Four info frame slots: null hidden, true on the left side, false on the right. */
    var availableInfoFrames: MutableList<Boolean?> = mutableListOf()

    /**
     * One client tick of scanning: picks the target (tryScanPokemon), then advances the Pokémon scan —
     * progress 2.5 a tick while it would add to the Pokédex (registered at 100), then the register frame
     * for [REGISTER_INFO_TICKS] ticks, then the info frames open (2.5 a tick up to 9).
     */
    fun tick(user: class_746) {
        scanningGuiOpen = true
        tryScanPokemon(user)
        if (scannableEntityInFocus == null) return
        if (newPokemonInfo != PokedexLearnedInformation.NONE && !registerCompleted) {
            scanningProgress = (scanningProgress + SCAN_PROGRESS_PER_TICK).coerceAtMost(100F)
            viewInfoTicks += 1
            if (viewInfoTicks % 2 == 0) playSound(CobblemonSounds.POKEDEX_SCAN_LOOP)
            if (scanningProgress >= 100F) register(user)
        } else if (registerCompleted && displayRegisterInfoIntervals < REGISTER_INFO_TICKS) {
            displayRegisterInfoIntervals += 1F
        } else {
            focusIntervals = (focusIntervals + FOCUS_PER_TICK).coerceAtMost(MAX_FOCUS_INTERVALS)
        }
    }

    /**
     * Focuses the scannable entity in the crosshair: a new one resets the focus state, marks whether
     * its species is caught, shows two info frames (three when caught) and works out what it would add
     * to the client's Pokédex. Nothing in view clears the focus.
     */
    fun tryScanPokemon(user: class_746) {
        val target = PokemonScanner.findScannableEntity(user, zoomLevel.toInt())
        if (target == null) {
            resetFocusedPokemonState()
            scannableEntityInFocus = null
        } else if (target != scannableEntityInFocus) {
            resetFocusedPokemonState()
            scannableEntityInFocus = target
            val data = target.resolvePokemonScan()
            if (data == null) {
                resetFocusedPokemonState()
            } else {
                val speciesId = data.apparentSpecies.resourceIdentifier
                val dex = CobblemonClient.clientPokedexData
                isPokemonInFocusOwned = dex.getHighestKnowledgeForSpecies(speciesId) == PokedexEntryProgress.CAUGHT
                assignInfoFrames(2 + if (isPokemonInFocusOwned) 1 else 0)
                newPokemonInfo = dex.getNewInformation(data)
                if (newPokemonInfo == PokedexLearnedInformation.NONE) {
                    playSound(CobblemonSounds.POKEDEX_SCAN_DETAIL)
                } else {
                    scannedSpecies = speciesId
                }
            }
        }
    }

    /** Clears the scan of the focused Pokémon (progress, register, focus, new information); the frames stay. */
    fun resetFocusedPokemonState() {
        scanningProgress = 0F
        focusIntervals = 0F
        viewInfoTicks = 0
        registerCompleted = false
        displayRegisterInfoIntervals = 0F
        newPokemonInfo = PokedexLearnedInformation.NONE
        scannedSpecies = null
        isPokemonInFocusOwned = false
    }

    /** Plays the sound on the client at full pitch. */
    fun playSound(sound: class_3414) {
        class_310.method_1551().method_1483().method_4873(class_1109.method_4758(sound, 1F))
    }

    /**
     * One rendered frame: advances the fade-in and ring animation by the frame's tick delta (none while
     * paused) and draws the scan overlay while the scanner is open.
     */
    fun renderUpdate(context: class_332, tickCounter: class_9779) {
        val client = class_310.method_1551()
        val tickDelta = if (client.method_1493()) 0F else tickCounter.method_60638()
        if (scanningGuiOpen) {
            usageIntervals += tickDelta
            transitionIntervals = (transitionIntervals + tickDelta).coerceAtMost(MAX_TRANSITION_INTERVALS)
            if (scanningProgress > 0F && !registerCompleted) {
                innerRingRotation = (innerRingRotation + tickDelta / 20F * 57.142857F * 9F) % 360F
            }
            CobblemonClient.pokedexScannerRenderer.renderScanOverlay(context, tickDelta)
        }
    }

    /**
     * The scanner is put away after [ticks] ticks of use. A short use (under [OPEN_SCANNER_BUFFER_TICKS])
     * asks for the Pokédex screen of that Pokédex type; every scan state is cleared.
     */
    fun stopUsing(ticks: Int, identifier: class_2960) {
        if (ticks < OPEN_SCANNER_BUFFER_TICKS) {
            infoGuiOpen = true
            openedPokedexType = identifier
        }
        scanningGuiOpen = false
        resetFocusedPokemonState()
        scannableEntityInFocus = null
        availableInfoFrames = mutableListOf()
        transitionIntervals = 0F
        usageIntervals = 0F
        innerRingRotation = 0F
        zoomLevel = 0F
    }

    private fun register(user: class_746) {
        val data = scannableEntityInFocus?.resolvePokemonScan() ?: return
        registerCompleted = true
        displayRegisterInfoIntervals = 0F
        playSound(
            if (newPokemonInfo == PokedexLearnedInformation.SPECIES) CobblemonSounds.POKEDEX_SCAN_REGISTER_POKEMON
            else CobblemonSounds.POKEDEX_SCAN_REGISTER_ASPECT
        )
        // Stands in for the scan packet: the server records the encounter in the player's Pokédex,
        // which is then sent back to the client copy.
        Cobblemon.playerDataManager.getPokedexData(user.method_5667()).encounter(data)
    }

    /** Four slots, [count] of them shown, each on a random side. */
    private fun assignInfoFrames(count: Int) {
        val frames = MutableList<Boolean?>(4) { null }
        (0 until 4).shuffled().take(count.coerceIn(0, 4)).forEach { frames[it] = Random.nextBoolean() }
        availableInfoFrames = frames
    }

    companion object {
        /** Uses shorter than this many ticks open the Pokédex screen rather than scanning. */
        const val OPEN_SCANNER_BUFFER_TICKS = 5
        const val SCAN_PROGRESS_PER_TICK = 2.5F
        const val REGISTER_INFO_TICKS = 40F
        const val FOCUS_PER_TICK = 2.5F
        const val MAX_FOCUS_INTERVALS = 9F
        const val MAX_TRANSITION_INTERVALS = 10F
    }
}
