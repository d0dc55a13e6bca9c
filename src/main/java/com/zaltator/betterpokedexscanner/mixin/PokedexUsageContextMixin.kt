/*
 * Replaces the Pokédex scanner's per-tick target choice and adds scan modes for non-Pokémon
 * entities, beehives, Pokémon blocks and the idle surroundings, each backed by its own client
 * state object. Each call to tryScanPokemon picks one target. On a fresh lock it resets the shared
 * scanner fields, closes the other modes, lays out the info frames and plays the detail sound.
 * Later calls on the same target raise scanProgress by 2.5 up to 100, then raise focusIntervals by
 * 2.5 up to 9, and only then drive the page carousel. All modes share the four-slot
 * availableInfoFrames list and one eight-slot carousel state list, which are reset on every fresh
 * lock and when the scanner stops.
 */
package com.zaltator.betterpokedexscanner.mixin

import com.cobblemon.mod.common.CobblemonSounds
import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress
import com.cobblemon.mod.common.api.pokedex.PokedexLearnedInformation
import com.cobblemon.mod.common.client.CobblemonClient
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.pokedex.scanner.PokedexEntityData
import com.cobblemon.mod.common.pokedex.scanner.PokedexUsageContext
import com.cobblemon.mod.common.pokedex.scanner.PokemonScanner
import com.cobblemon.mod.common.pokedex.scanner.ScannableEntity
import com.zaltator.betterpokedexscanner.client.BeehiveScanState
import com.zaltator.betterpokedexscanner.client.EnvironmentalScanState
import com.zaltator.betterpokedexscanner.client.NonPokemonEntityScanState
import com.zaltator.betterpokedexscanner.client.RestorationTankRegistrationState
import com.zaltator.betterpokedexscanner.client.RestorationTankScanState
import com.zaltator.betterpokedexscanner.client.SlowpokeTailRegrowthClientState
import com.zaltator.betterpokedexscanner.network.BeehiveDetailsRequestPayload
import com.zaltator.betterpokedexscanner.network.EnvironmentalStructureRequestPayload
import com.zaltator.betterpokedexscanner.network.FinishTankScanningPayload
import com.zaltator.betterpokedexscanner.network.SlowpokeTailRegrowthRequestPayload
import com.zaltator.betterpokedexscanner.network.StartTankScanningPayload
import com.zaltator.betterpokedexscanner.scanner.BeehiveScanner
import com.zaltator.betterpokedexscanner.scanner.CarouselSlotState
import com.zaltator.betterpokedexscanner.scanner.EnvironmentalScanner
import com.zaltator.betterpokedexscanner.scanner.NonPokemonEntityScanner
import com.zaltator.betterpokedexscanner.scanner.PokemonBlockScanPresentation
import com.zaltator.betterpokedexscanner.scanner.PokemonBlockScanner
import com.zaltator.betterpokedexscanner.scanner.VariantCycleAccess
import com.zaltator.betterpokedexscanner.scanner.VariantLabelResolver
import kotlin.random.Random
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_3414
import net.minecraft.class_746
import net.minecraft.class_9779
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.Overwrite
import org.spongepowered.asm.mixin.Shadow
import org.spongepowered.asm.mixin.Unique
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

@Mixin(PokedexUsageContext::class)
abstract class PokedexUsageContextMixin : VariantCycleAccess {
    @Shadow var infoGuiOpen: Boolean = false
    @Shadow var scanningGuiOpen: Boolean = false
    @Shadow var isPokemonInFocusOwned: Boolean = false
    @Shadow var registerCompleted: Boolean = false
    @Shadow var scannedSpecies: class_2960? = null
    @Shadow var scannableEntityInFocus: ScannableEntity? = null
    @Shadow var viewInfoTicks: Int = 0
    @Shadow var scanningProgress: Float = 0F
    @Shadow var displayRegisterInfoIntervals: Float = 0F
    @Shadow var transitionIntervals: Float = 0F
    @Shadow var usageIntervals: Float = 0F
    @Shadow var focusIntervals: Float = 0F
    @Shadow var innerRingRotation: Float = 0F
    @Shadow var zoomLevel: Float = 0F
    @Shadow var zoomModifier: Float = 1.0F
    @Shadow var newPokemonInfo: PokedexLearnedInformation = PokedexLearnedInformation.NONE
    /**
     * Four entries, one per info frame: null hides the frame, and a shown frame holds a random
     * Boolean picked by assignRandomInfoFrames or assignFixedInfoFrames.
     */
    @Shadow var availableInfoFrames: MutableList<Boolean?> = mutableListOf()

    /**
     * Counts calls since the current target was locked and is reset to 0 on each fresh lock. The
     * loop sound plays only when it is even, so at most every second call.
     */
    @Unique override var variantCycleTicksBetterPokedexScanner: Float = 0F
    /**
     * Created lazily with eight slots. Beehive scans use slots 0–3 for frame pages and slots 4–7
     * for inhabitant pages.
     */
    @Unique private var carouselSlotStates: MutableList<CarouselSlotState>? = null
    /**
     * Shared countdown, in ticks, before any slot may start its next page flip. It starts at 50
     * and is set back to 50 by resetCarouselScheduler.
     */
    @Unique private var carouselNextFlipDelayTicks: Float = 50F

    @Shadow
    abstract fun resetFocusedPokemonState()

    @Shadow
    abstract fun playSound(sound: class_3414)

    /**
     * An index outside 0..7 gets a new default state that is not stored, so changes made to it are
     * lost.
     */
    override fun getCarouselSlotState(index: Int): CarouselSlotState =
        getOrCreateCarouselSlotStates().getOrElse(index) { CarouselSlotState() }

    /**
     * Each entry of pageCounts is the page total for the slot at the same index. The list may hold
     * at most eight entries, because states[index] throws for a ninth slot.
     */
    override fun tickCarouselScheduler(pageCounts: List<Int>) {
        if (pageCounts.isEmpty()) return
        val states = getOrCreateCarouselSlotStates()
        var transitioning = false

        pageCounts.forEachIndexed { index, pageCount ->
            val state = states[index]
            // A slot with zero or one page cannot flip, so it is pinned to page 0 with no cooldown
            // or staleness.
            if (pageCount <= 1) {
                state.currentPage = 0
                state.nextPage = 0
                state.transitionProgress = 0F
                state.cooldownTicks = 0F
                state.ticksSinceFlip = 0F
                return@forEachIndexed
            }

            // The modulo keeps the page indices valid when a slot's page count has shrunk since
            // the last call.
            state.currentPage %= pageCount
            state.nextPage %= pageCount
            state.cooldownTicks = (state.cooldownTicks - 1F).coerceAtLeast(0F)
            state.ticksSinceFlip += 1F

            // A positive transitionProgress means a flip is under way. It starts at 0.01 and gains
            // 0.1 per call, reaching 1.01 on the tenth call, which is capped to 1 and ends the
            // flip.
            if (state.transitionProgress > 0F) {
                transitioning = true
                state.transitionProgress = (state.transitionProgress + 0.1F).coerceAtMost(1F)
                if (state.transitionProgress >= 1F) {
                    state.currentPage = state.nextPage
                    state.transitionProgress = 0F
                }
            }
        }

        // Only one flip runs at a time. The shared delay does not count down while any slot is
        // still moving.
        if (transitioning) return

        carouselNextFlipDelayTicks -= 1F
        if (carouselNextFlipDelayTicks > 0F) return

        // Weight each flippable slot by page count, time since its last flip and some jitter
        val candidates = pageCounts.mapIndexedNotNull { index, pageCount ->
            if (pageCount <= 1) return@mapIndexedNotNull null
            val state = states[index]
            if (state.cooldownTicks > 0F) return@mapIndexedNotNull null

            // Example: three pages give a pageWeight of 2 × 0.35 = 0.7, and 90 ticks since the
            // last flip give a staleness of 2.0. The total is 2.7 plus up to 0.75 jitter.
            // Staleness caps at 6 after 270 ticks, which outweighs the page cap of 1.4 reached at
            // five or more pages.
            val pageWeight = (pageCount - 1).coerceAtMost(4) * 0.35F
            val stalenessWeight = (state.ticksSinceFlip / 45F).coerceAtMost(6F)
            val jitter = Random.nextFloat() * 0.75F
            Triple(index, pageCount, pageWeight + stalenessWeight + jitter)
        }

        // No slot is eligible because all are cooling down or single-page, so the check is retried
        // in 14 ticks instead of the usual longer wait.
        if (candidates.isEmpty()) {
            carouselNextFlipDelayTicks = 14F
            return
        }

        // The highest weight wins. Ties go to the first such slot, because maxBy keeps the
        // earliest maximum.
        val (slotIndex, pageCount, _) = candidates.maxBy { it.third }
        val state = states[slotIndex]
        // Pages wrap around, so with three pages, page 2 flips to page 0.
        state.nextPage = (state.currentPage + 1) % pageCount
        // A small nonzero value marks the slot as transitioning, so the loop above advances it
        // from the next call.
        state.transitionProgress = 0.01F
        // The winning slot then waits 40–60 ticks before it can flip again, and any next flip
        // waits 28–46 ticks.
        state.cooldownTicks = 40F + Random.nextFloat() * 20F
        state.ticksSinceFlip = 0F
        carouselNextFlipDelayTicks = 28F + Random.nextFloat() * 18F
    }

    /**
     * Creates the slot states if needed and puts every slot back on page 0 with no pending flip,
     * so a new target starts its carousel from scratch.
     */
    override fun resetCarouselScheduler() {
        getOrCreateCarouselSlotStates().forEach {
            it.currentPage = 0
            it.nextPage = 0
            it.transitionProgress = 0F
            it.cooldownTicks = 0F
            it.ticksSinceFlip = 0F
        }
        carouselNextFlipDelayTicks = 50F
    }

    @Unique
    private fun assignRandomInfoFrames(count: Int) {
        availableInfoFrames = mutableListOf(null, null, null, null)
        repeat(count.coerceIn(0, availableInfoFrames.size)) {
            var index = Random.nextInt(availableInfoFrames.size)
            if (availableInfoFrames[index] != null) {
                index = availableInfoFrames.indexOfFirst { it == null }
            }
            availableInfoFrames[index] = Random.nextBoolean()
        }
    }

    @Unique
    private fun assignFixedInfoFrames(visibleSlots: List<Boolean>) {
        availableInfoFrames = mutableListOf(null, null, null, null)
        visibleSlots.take(availableInfoFrames.size).forEachIndexed { index, visible ->
            if (visible) availableInfoFrames[index] = Random.nextBoolean()
        }
    }

    @Unique
    private fun ensureInfoFrameCount(count: Int) {
        val currentCount = availableInfoFrames.count { it != null }
        if (currentCount != count.coerceIn(0, 4)) {
            assignRandomInfoFrames(count)
            resetCarouselScheduler()
        }
    }

    @Unique
    private fun ensureFixedInfoFrames(visibleSlots: List<Boolean>) {
        val desired = visibleSlots.take(4)
        val current = availableInfoFrames.map { it != null }.take(4)
        if (current != desired) {
            assignFixedInfoFrames(desired)
            resetCarouselScheduler()
        }
    }

    @Unique
    private fun getOrCreateCarouselSlotStates(): MutableList<CarouselSlotState> =
        carouselSlotStates ?: MutableList(8) { CarouselSlotState() }.also { carouselSlotStates = it }

    /**
     * Runs before the scanner's own stop logic and clears every custom scan state, so the next use
     * of the Pokédex cannot pick up a half-finished custom scan.
     */
    @Inject(method = ["stopUsing"], at = [At("HEAD")])
    private fun clearCustomScanStateOnStop(ticks: Int, identifier: class_2960, ci: CallbackInfo) {
        RestorationTankScanState.clear()
        BeehiveScanState.clear()
        NonPokemonEntityScanState.clear()
        SlowpokeTailRegrowthClientState.clear()
        variantCycleTicksBetterPokedexScanner = 0F
        RestorationTankRegistrationState.clear()
        EnvironmentalScanState.clear()
        resetCarouselScheduler()
    }

    @Inject(method = ["renderUpdate"], at = [At("TAIL")])
    private fun speedUpCustomScanRotation(context: class_332, tickCounter: class_9779, ci: CallbackInfo) {
        val registerSpin = RestorationTankRegistrationState.active && !RestorationTankRegistrationState.registerCompleted &&
            RestorationTankRegistrationState.scanProgress > 0F
        val beehiveSpin = BeehiveScanState.active && BeehiveScanState.scanProgress > 0F
        val envSpin = EnvironmentalScanState.active && !EnvironmentalScanState.completed &&
            EnvironmentalScanState.scanProgress > 0F
        val nonPokemonSpin = NonPokemonEntityScanState.active && NonPokemonEntityScanState.scanProgress > 0F &&
            NonPokemonEntityScanState.focusIntervals <= 0F
        if (registerSpin || beehiveSpin || envSpin || nonPokemonSpin) {
            // No rotation while the game is paused
            val tickDelta = tickCounter.method_60638().takeIf { !class_310.method_1551().method_1493() } ?: 0F
            // With a tick delta of 1 the ring turns 1 / 20 × 57.142857 × 9 ≈ 25.7 degrees per
            // frame. The modulo keeps the angle within 0–360.
            val updateInterval = tickDelta / 20F * 57.142857F
            innerRingRotation = (innerRingRotation + updateInterval * 9F) % 360F
        }
    }

    /**
     * Picks the scan target in order: non-Pokémon entity, Pokémon, beehive, Pokémon block,
     * and falls back to an environmental scan after being idle.
     */
    @Overwrite
    fun tryScanPokemon(user: class_746) {
        // Closing panels shrink focusIntervals by 2.5 per call, so a fully open panel at 9 goes
        // 6.5, 4, 1.5, 0 and is cleared on the fourth call. Tank closing also drops any tank
        // registration.
        if (RestorationTankScanState.closing) {
            RestorationTankScanState.focusIntervals = (RestorationTankScanState.focusIntervals - 2.5F).coerceAtLeast(0F)
            if (RestorationTankScanState.focusIntervals <= 0F) {
                RestorationTankScanState.clear()
                RestorationTankRegistrationState.clear()
            }
        }
        if (BeehiveScanState.closing) {
            BeehiveScanState.focusIntervals = (BeehiveScanState.focusIntervals - 2.5F).coerceAtLeast(0F)
            if (BeehiveScanState.focusIntervals <= 0F) {
                BeehiveScanState.clear()
            }
        }

        // Both lookups run on every call, and the non-Pokémon result takes priority over the
        // Pokémon one.
        val newTargetEntity = PokemonScanner.findScannableEntity(user, zoomLevel.toInt())
        val nonPokemonTarget = NonPokemonEntityScanner.findTarget(user, zoomLevel.toInt())

        if (nonPokemonTarget != null) {
            // Any found target pauses the idle environmental scan.
            EnvironmentalScanState.suspendForTarget()
            resetFocusedPokemonState()
            scannableEntityInFocus = null
            // A new lock happens when no non-Pokémon scan is active or when the entity id differs
            // from the one in the current snapshot.
            val freshLock = !NonPokemonEntityScanState.active ||
                NonPokemonEntityScanState.snapshot?.entityId != nonPokemonTarget.entityId
            // A target whose entity type matches the cached type goes through restoreCached with
            // 100F instead of set.
            val matchingCache = NonPokemonEntityScanState.cachedEntityTypeId == nonPokemonTarget.entityTypeId
            if (freshLock) {
                variantCycleTicksBetterPokedexScanner = 0F
                resetCarouselScheduler()
                SlowpokeTailRegrowthClientState.clear()
                // The tank and beehive panels are told to close rather than cleared, so they
                // shrink over the next calls through the closing steps at the top.
                RestorationTankScanState.beginClosing()
                BeehiveScanState.beginClosing()
                RestorationTankRegistrationState.clear()
                if (matchingCache) {
                    NonPokemonEntityScanState.restoreCached(nonPokemonTarget, 100F)
                } else {
                    NonPokemonEntityScanState.set(nonPokemonTarget)
                }
                isPokemonInFocusOwned = false
                // Targets with a fixed layout get fixed frame positions. The others get as many
                // random frames as they have frame displays, capped at four.
                if (nonPokemonTarget.useFixedSlotLayout) {
                    assignFixedInfoFrames(nonPokemonTarget.fixedVisibleSlots)
                } else {
                    assignRandomInfoFrames(nonPokemonTarget.frameDisplays.size)
                }
                newPokemonInfo = PokedexLearnedInformation.NONE
                playSound(CobblemonSounds.POKEDEX_SCAN_DETAIL)
            } else {
                // With progress rising 2.5 per call, a scan from 0 takes 40 calls to reach 100. On
                // the call that reaches 100, the result is cached and the register sound plays.
                variantCycleTicksBetterPokedexScanner += 1F
                if (nonPokemonTarget.useFixedSlotLayout) ensureFixedInfoFrames(nonPokemonTarget.fixedVisibleSlots)
                else ensureInfoFrameCount(nonPokemonTarget.frameDisplays.size)
                if (NonPokemonEntityScanState.scanProgress < 100F) {
                    NonPokemonEntityScanState.scanProgress = (NonPokemonEntityScanState.scanProgress + 2.5F).coerceAtMost(100F)
                    if (variantCycleTicksBetterPokedexScanner % 2F == 0F) playSound(CobblemonSounds.POKEDEX_SCAN_LOOP)
                    if (NonPokemonEntityScanState.scanProgress >= 100F) {
                        NonPokemonEntityScanState.markCached()
                        playSound(CobblemonSounds.POKEDEX_SCAN_REGISTER_ASPECT)
                    }
                } else {
                    // The focus phase goes 2.5, 5, 7.5, 9, so the panel is fully open on the
                    // fourth call. Only then does the carousel run.
                    NonPokemonEntityScanState.focusIntervals = (NonPokemonEntityScanState.focusIntervals + 2.5F).coerceAtMost(9F)
                    if (NonPokemonEntityScanState.focusIntervals >= 9F) {
                        NonPokemonEntityScanState.focusIntervals = 9F
                        tickCarouselScheduler(
                            (nonPokemonTarget.frameDisplays.map { it.size } +
                            nonPokemonTarget.mirroredDisplayGroups.map { it.displays.size })
                        )
                    }
                }
            }
        } else if (newTargetEntity != null) {
            // A Pokémon target also pauses the environmental scan.
            EnvironmentalScanState.suspendForTarget()
            // Compares with equals on ScannableEntity. Everything below runs only when the focused
            // entity changes.
            if (newTargetEntity != scannableEntityInFocus) {
                NonPokemonEntityScanState.clearActive()
                resetFocusedPokemonState()
                scannableEntityInFocus = newTargetEntity
                variantCycleTicksBetterPokedexScanner = 0F
                resetCarouselScheduler()
                RestorationTankScanState.beginClosing()
                BeehiveScanState.beginClosing()
                SlowpokeTailRegrowthClientState.clear()
                RestorationTankRegistrationState.clear()

                val focusedEntity = scannableEntityInFocus?.resolveEntityScan() as? PokemonEntity
                val speciesId = focusedEntity?.pokemon?.species?.resourceIdentifier?.toString()
                // A Slowpoke sends its entity id to the server once per lock and records the id it
                // asked about.
                if (focusedEntity != null && speciesId == "cobblemon:slowpoke") {
                    SlowpokeTailRegrowthClientState.requestedEntityId = focusedEntity.method_5628()
                    ClientPlayNetworking.send(SlowpokeTailRegrowthRequestPayload(focusedEntity.method_5628()))
                }

                // If no Pokémon can be resolved, the focus state is reset and the whole call ends
                // here.
                val pokemon = scannableEntityInFocus?.resolvePokemonScan() ?: run {
                    this.resetFocusedPokemonState()
                    return
                }
                val liveAspects = focusedEntity?.aspects
                isPokemonInFocusOwned = CobblemonClient.clientPokedexData.getHighestKnowledgeForSpecies(pokemon.apparentSpecies.resourceIdentifier) == PokedexEntryProgress.CAUGHT
                val hasPreviewDisplay = speciesId == "cobblemon:slowpoke" || VariantLabelResolver.hasDisplay(pokemon, liveAspects)
                // Example: a caught Slowpoke shows 2 + 1 + 1 = 4 frames, and an uncaught species
                // with no preview shows 2.
                val displayableFrames = 2 + (if (isPokemonInFocusOwned) 1 else 0) + (if (hasPreviewDisplay) 1 else 0)
                assignRandomInfoFrames(displayableFrames)

                newPokemonInfo = CobblemonClient.clientPokedexData.getNewInformation(pokemon)
                // The detail sound plays only when nothing new is learned. Otherwise the species
                // is recorded in scannedSpecies.
                if (newPokemonInfo == PokedexLearnedInformation.NONE) {
                    playSound(CobblemonSounds.POKEDEX_SCAN_DETAIL)
                } else {
                    scannedSpecies = pokemon.apparentSpecies.resourceIdentifier
                }
            } else {
                // On later calls for the same Pokémon, this method only clears any non-Pokémon
                // focus and advances the counter.
                NonPokemonEntityScanState.clearActive()
                variantCycleTicksBetterPokedexScanner += 1F
            }
        } else {
            val beehiveTarget = BeehiveScanner.findBeehiveTarget(user)
            if (beehiveTarget != null) {
                EnvironmentalScanState.suspendForTarget()
                // A beehive lock is fresh when no beehive scan is active or the block position
                // changed.
                val freshLock = !BeehiveScanState.active || BeehiveScanState.blockPos != beehiveTarget.blockPos
                if (freshLock) {
                    resetFocusedPokemonState()
                    scannableEntityInFocus = null
                    variantCycleTicksBetterPokedexScanner = 0F
                    resetCarouselScheduler()
                    SlowpokeTailRegrowthClientState.clear()
                    RestorationTankScanState.beginClosing()
                    RestorationTankRegistrationState.clear()
                    NonPokemonEntityScanState.clearActive()
                    BeehiveScanState.set(beehiveTarget)
                    // The details request goes out at lock time and is flagged as sent, so the
                    // later check below does not send it again.
                    ClientPlayNetworking.send(BeehiveDetailsRequestPayload(beehiveTarget.blockPos))
                    BeehiveScanState.markDetailsRequestSent()
                    isPokemonInFocusOwned = false
                    assignRandomInfoFrames(beehiveTarget.frameDisplays.size)
                    newPokemonInfo = PokedexLearnedInformation.NONE
                    playSound(CobblemonSounds.POKEDEX_SCAN_DETAIL)
                } else {
                    variantCycleTicksBetterPokedexScanner += 1F
                    val activeBeehiveSnapshot = BeehiveScanState.snapshot
                    // The frame count comes from the current snapshot, falling back to the
                    // target's own frame list when there is no snapshot.
                    val activeFrameCount = activeBeehiveSnapshot?.frameDisplays?.size ?: beehiveTarget.frameDisplays.size
                    ensureInfoFrameCount(activeFrameCount)
                    // Sends the details request again only if the sent flag is not set.
                    if (!BeehiveScanState.detailsRequestSent) {
                        ClientPlayNetworking.send(BeehiveDetailsRequestPayload(beehiveTarget.blockPos))
                        BeehiveScanState.markDetailsRequestSent()
                    }
                    // Progress and sounds follow the same 40-call climb as the non-Pokémon scan,
                    // but nothing is cached when it reaches 100.
                    if (BeehiveScanState.scanProgress < 100F) {
                        BeehiveScanState.scanProgress = (BeehiveScanState.scanProgress + 2.5F).coerceAtMost(100F)
                        if (variantCycleTicksBetterPokedexScanner % 2F == 0F) playSound(CobblemonSounds.POKEDEX_SCAN_LOOP)
                        if (BeehiveScanState.scanProgress >= 100F) {
                            playSound(CobblemonSounds.POKEDEX_SCAN_REGISTER_ASPECT)
                        }
                    } else {
                        BeehiveScanState.focusIntervals = (BeehiveScanState.focusIntervals + 2.5F).coerceAtMost(9F)
                        if (BeehiveScanState.focusIntervals >= 9F) {
                            BeehiveScanState.focusIntervals = 9F
                            val snapshot = BeehiveScanState.snapshot
                            ensureInfoFrameCount(snapshot?.frameDisplays?.size ?: beehiveTarget.frameDisplays.size)
                            val normalCounts = snapshot?.frameDisplays?.map { it.size } ?: emptyList()
                            // For each of the four frame slots, the matching inhabitant slot gets
                            // the rare-individual page count when that frame's first display is
                            // headed Inhabitants, and 0 otherwise. Example: frames of 3, 1 and 2
                            // displays, with frame 1 headed Inhabitants and 5 rare individuals,
                            // give [3,1,2,0,0,5,0,0].
                            val inhabitantCounts = if (snapshot == null) {
                                emptyList()
                            } else {
                                List(4) { index ->
                                    val headerLabel = snapshot.frameDisplays.getOrNull(index)?.firstOrNull()?.headerLabel
                                    if (headerLabel == "Inhabitants") snapshot.rareIndividualDisplays.size else 0
                                }
                            }
                            // Frame counts are padded to four slots so the inhabitant pages
                            // land in slots four to seven.
                            tickCarouselScheduler(
                                List(if (snapshot == null) 0 else 4) { normalCounts.getOrElse(it) { 0 } } + inhabitantCounts
                            )
                        }
                    }
                }
            } else {
            // A Pokémon block is checked only when no entity or beehive target was found.
            val pokemonBlockTarget = PokemonBlockScanner.findTarget(user)
            if (pokemonBlockTarget != null) {
                EnvironmentalScanState.suspendForTarget()
                NonPokemonEntityScanState.clearActive()
                // A tank lock is fresh when no tank scan is active or the block position changed.
                val freshLock = !RestorationTankScanState.active || RestorationTankScanState.blockPos != pokemonBlockTarget.blockPos
                val knowledge = CobblemonClient.clientPokedexData.getHighestKnowledgeForSpecies(pokemonBlockTarget.speciesId)
                // New-information data is computed only when the block resolves to a Pokémon.
                val newTankInfo = pokemonBlockTarget.resolvedPokemon?.let {
                    CobblemonClient.clientPokedexData.getNewInformation(PokedexEntityData(it, null))
                }
                // An invalid species never needs registration. Otherwise a resolved Pokémon needs
                // it when it would teach something new, and an unresolved one needs it when the
                // species is wholly unknown.
                val registrationNeeded = if (!pokemonBlockTarget.validSpecies) false
                else newTankInfo?.let { it != PokedexLearnedInformation.NONE }
                    ?: (knowledge == PokedexEntryProgress.NONE)
                // Typing is shown only for caught species, which adds one frame: 4 instead of 3
                // when no presentation is built.
                val showTankTyping = knowledge == PokedexEntryProgress.CAUGHT

                if (freshLock) {
                    resetFocusedPokemonState()
                    scannableEntityInFocus = null
                    variantCycleTicksBetterPokedexScanner = 0F
                    resetCarouselScheduler()
                    SlowpokeTailRegrowthClientState.clear()
                    BeehiveScanState.beginClosing()
                    RestorationTankRegistrationState.clear()
                    if (registrationNeeded) {
                        RestorationTankRegistrationState.setTarget(pokemonBlockTarget.blockPos, pokemonBlockTarget.speciesId)
                    } else {
                        RestorationTankRegistrationState.clear()
                    }
                    RestorationTankScanState.set(
                        pokemonBlockTarget.blockPos,
                        pokemonBlockTarget.speciesId,
                        pokemonBlockTarget.timeRemaining,
                        pokemonBlockTarget.validSpecies,
                        pokemonBlockTarget.formName,
                        pokemonBlockTarget.aspects,
                        pokemonBlockTarget.shiny,
                        pokemonBlockTarget.scanKind,
                        pokemonBlockTarget.level,
                        pokemonBlockTarget.containerName,
                        pokemonBlockTarget.gender,
                        pokemonBlockTarget.typeLabel,
                        pokemonBlockTarget.typeLabelComponent,
                        pokemonBlockTarget.extraMirroredDisplays
                    )
                    // The panel starts closed and opens through the focus phase on later calls.
                    RestorationTankScanState.focusIntervals = 0F
                    isPokemonInFocusOwned = false
                    val presentation = PokemonBlockScanPresentation.build(showTankTyping)
                    if (presentation != null) {
                        assignRandomInfoFrames(presentation.frameCount)
                    } else {
                        assignRandomInfoFrames(if (showTankTyping) 4 else 3)
                    }
                    newPokemonInfo = PokedexLearnedInformation.NONE
                    playSound(CobblemonSounds.POKEDEX_SCAN_DETAIL)
                } else {
                    variantCycleTicksBetterPokedexScanner += 1F
                    // The panel does not open while a registration scan is running. It opens once
                    // there is none or it has completed.
                    if (!RestorationTankRegistrationState.active || RestorationTankRegistrationState.registerCompleted) {
                        RestorationTankScanState.focusIntervals = (RestorationTankScanState.focusIntervals + 2.5F).coerceAtMost(9F)
                    }
                    // The registration scan runs only for the same block position and species it
                    // was started for.
                    if (RestorationTankRegistrationState.active &&
                        RestorationTankRegistrationState.blockPos == pokemonBlockTarget.blockPos &&
                        RestorationTankRegistrationState.speciesId == pokemonBlockTarget.speciesId) {
                        // The start message is sent once per registration target.
                        if (!RestorationTankRegistrationState.startSent) {
                            ClientPlayNetworking.send(StartTankScanningPayload(pokemonBlockTarget.blockPos, pokemonBlockTarget.speciesId))
                            RestorationTankRegistrationState.startSent = true
                        }
                        // Progress pauses once the finish message is sent and
                        // awaitingServerConfirm is set. This method never clears that flag or sets
                        // registerCompleted.
                        if (!RestorationTankRegistrationState.awaitingServerConfirm && !RestorationTankRegistrationState.registerCompleted) {
                            RestorationTankRegistrationState.scanProgress = (RestorationTankRegistrationState.scanProgress + 2.5F).coerceAtMost(100F)
                            if (variantCycleTicksBetterPokedexScanner % 2F == 0F) playSound(CobblemonSounds.POKEDEX_SCAN_LOOP)
                            if (RestorationTankRegistrationState.scanProgress >= 100F) {
                                ClientPlayNetworking.send(FinishTankScanningPayload(pokemonBlockTarget.blockPos, pokemonBlockTarget.speciesId))
                                RestorationTankRegistrationState.awaitingServerConfirm = true
                            }
                        }
                    }
                    // After completion the registration info stays up for 40 calls, after which
                    // the registration state is cleared and the panel can open.
                    if (RestorationTankRegistrationState.registerCompleted) {
                        RestorationTankRegistrationState.displayRegisterInfoIntervals = (RestorationTankRegistrationState.displayRegisterInfoIntervals + 1F).coerceAtMost(40F)
                        if (RestorationTankRegistrationState.displayRegisterInfoIntervals >= 40F) {
                            RestorationTankRegistrationState.clear()
                        }
                    } else if (RestorationTankScanState.focusIntervals >= 9F) {
                        // When no presentation is built, the frames and carousel are left
                        // unchanged.
                        PokemonBlockScanPresentation.build(showTankTyping)?.let { presentation ->
                            ensureInfoFrameCount(presentation.frameCount)
                            tickCarouselScheduler(presentation.pageCounts)
                        }
                    }
                }
            } else {
                // With no target at all, every custom panel is closed or cleared, and the idle
                // countdown for the environmental scan begins.
                resetFocusedPokemonState()
                scannableEntityInFocus = null
                SlowpokeTailRegrowthClientState.clear()
                RestorationTankScanState.beginClosing()
                BeehiveScanState.beginClosing()
                NonPokemonEntityScanState.clearActive()
                RestorationTankRegistrationState.clear()
                // The wait before the environmental scan starts is longer or shorter depending on
                // whether a reacquire is pending.
                val activationDelay = if (EnvironmentalScanState.reacquirePending) EnvironmentalScanState.REACQUIRE_IDLE_TICKS else EnvironmentalScanState.INITIAL_IDLE_TICKS
                if (!EnvironmentalScanState.active) {
                    // The idle count is capped at the delay, so the activation branch fires as
                    // soon as the count reaches it.
                    EnvironmentalScanState.idleTicks = (EnvironmentalScanState.idleTicks + 1F).coerceAtMost(activationDelay)
                    if (EnvironmentalScanState.idleTicks >= activationDelay) {
                        // The surroundings are sampled once at activation, and that sample sets
                        // the number of info frames.
                        val snapshot = EnvironmentalScanner.sample(user)
                        assignRandomInfoFrames(snapshot.frameDisplays.size)
                        newPokemonInfo = PokedexLearnedInformation.NONE
                        isPokemonInFocusOwned = false
                        variantCycleTicksBetterPokedexScanner = 0F
                        resetCarouselScheduler()
                        // A pending reacquire restores the sample into the earlier session.
                        // Otherwise a new scan session begins.
                        if (EnvironmentalScanState.reacquirePending) EnvironmentalScanState.restoreSnapshot(snapshot)
                        else EnvironmentalScanState.beginFreshScan(snapshot)
                        // The structure request carries the session id and is flagged as sent, so
                        // the active branch does not send it again.
                        ClientPlayNetworking.send(EnvironmentalStructureRequestPayload(EnvironmentalScanState.sessionId))
                        EnvironmentalScanState.markStructureRequestSent()
                        playSound(CobblemonSounds.POKEDEX_SCAN_DETAIL)
                    } else {
                        // The counter stays at 0 while idling, so the loop-sound parity starts
                        // fresh when the scan activates.
                        variantCycleTicksBetterPokedexScanner = 0F
                    }
                } else {
                    variantCycleTicksBetterPokedexScanner += 1F
                    // Sends the structure request again only if the sent flag is not set.
                    if (!EnvironmentalScanState.structureRequestSent) {
                        ClientPlayNetworking.send(EnvironmentalStructureRequestPayload(EnvironmentalScanState.sessionId))
                        EnvironmentalScanState.markStructureRequestSent()
                    }
                    // Once completed is set, the scan stays in the focus phase even if
                    // scanProgress later reads below 100.
                    if (!EnvironmentalScanState.completed && EnvironmentalScanState.scanProgress < 100F) {
                        EnvironmentalScanState.scanProgress = (EnvironmentalScanState.scanProgress + 2.5F).coerceAtMost(100F)
                        if (variantCycleTicksBetterPokedexScanner % 2F == 0F) playSound(CobblemonSounds.POKEDEX_SCAN_LOOP)
                        if (EnvironmentalScanState.scanProgress >= 100F) {
                            EnvironmentalScanState.completed = true
                            playSound(CobblemonSounds.POKEDEX_SCAN_REGISTER_ASPECT)
                        }
                    } else {
                        EnvironmentalScanState.focusIntervals = (EnvironmentalScanState.focusIntervals + 2.5F).coerceAtMost(9F)
                        if (EnvironmentalScanState.focusIntervals >= 9F) {
                            EnvironmentalScanState.focusIntervals = 9F
                            val snapshot = EnvironmentalScanState.snapshot
                            // With no snapshot the carousel gets an empty list and returns at
                            // once.
                            tickCarouselScheduler(snapshot?.frameDisplays?.map { it.size } ?: emptyList())
                        }
                    }
                }
            }
            }
        }
    }
}
