/*
 * Draws the Cobblemon Pokédex scanner HUD with extra cases for restoration tanks, beehives,
 * environments and non-Pokémon entities, alongside the usual Pokémon scan. renderScanRings and
 * renderInfoFrames overwrite the target renderer's methods, and renderCustomScanOverlay runs at
 * the tail of renderScanOverlay. Each frame the code reads shared client state objects
 * (RestorationTankRegistrationState, RestorationTankScanState, EnvironmentalScanState,
 * BeehiveScanState, NonPokemonEntityScanState and SlowpokeTailRegrowthClientState) to pick at most
 * one scan mode. It then lays out four slot positions per side from fixed pixel offsets. Slots
 * that hold several values page through them using tick and carousel state read from the usage
 * context through VariantCycleAccess, shrinking the old value out and growing the next one in.
 */
package com.zaltator.betterpokedexscanner.mixin

import com.cobblemon.mod.common.api.gui.blitk
import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress
import com.cobblemon.mod.common.api.pokedex.PokedexLearnedInformation
import com.cobblemon.mod.common.api.text.bold
import com.cobblemon.mod.common.api.text.font
import com.cobblemon.mod.common.api.text.text
import com.cobblemon.mod.common.client.CobblemonClient
import com.cobblemon.mod.common.client.CobblemonResources
import com.cobblemon.mod.common.client.gui.battle.BattleOverlay
import com.cobblemon.mod.common.client.pokedex.PokedexScannerRenderer
import com.cobblemon.mod.common.client.pokedex.PokedexScannerRenderer.Companion.INNER_INFO_FRAME_STEM_WIDTH
import com.cobblemon.mod.common.client.pokedex.PokedexScannerRenderer.Companion.INNER_INFO_FRAME_WIDTH
import com.cobblemon.mod.common.client.pokedex.PokedexScannerRenderer.Companion.OUTER_INFO_FRAME_WIDTH
import com.cobblemon.mod.common.client.render.drawScaledText
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.pokedex.scanner.PokedexUsageContext
import com.cobblemon.mod.common.pokemon.Gender
import com.cobblemon.mod.common.util.lang
import com.zaltator.betterpokedexscanner.client.BeehiveScanState
import com.zaltator.betterpokedexscanner.client.EnvironmentalScanState
import com.zaltator.betterpokedexscanner.client.NonPokemonEntityScanState
import com.zaltator.betterpokedexscanner.client.RestorationTankRegistrationState
import com.zaltator.betterpokedexscanner.client.RestorationTankScanState
import com.zaltator.betterpokedexscanner.client.ScannerRenderConstants
import com.zaltator.betterpokedexscanner.client.SlowpokeTailRegrowthClientState
import com.zaltator.betterpokedexscanner.scanner.BeehiveScanSnapshot
import com.zaltator.betterpokedexscanner.scanner.EnvironmentalScanSnapshot
import com.zaltator.betterpokedexscanner.scanner.LevelThreatColorResolver
import com.zaltator.betterpokedexscanner.scanner.NonPokemonEntityScanSnapshot
import com.zaltator.betterpokedexscanner.scanner.PokemonBlockScanPresentation
import com.zaltator.betterpokedexscanner.scanner.PokemonBlockScanSnapshot
import com.zaltator.betterpokedexscanner.scanner.PokemonTypeLabelFormatter
import com.zaltator.betterpokedexscanner.scanner.VariantCycleAccess
import com.zaltator.betterpokedexscanner.scanner.VariantDisplay
import com.zaltator.betterpokedexscanner.scanner.VariantLabelResolver
import com.zaltator.betterpokedexscanner.scanner.VariantRenderState
import com.mojang.blaze3d.systems.RenderSystem
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_4587
import net.minecraft.class_5250
import org.joml.Quaternionf
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.Overwrite
import org.spongepowered.asm.mixin.Shadow
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

/**
 * Mixin applies this class onto PokedexScannerRenderer, so its members run as part of that
 * renderer; this is why the shadowed getRegisterText can be called directly. Being abstract, it is
 * never created on its own.
 */
@Mixin(PokedexScannerRenderer::class)
abstract class PokedexScannerRendererMixin {

    @Shadow
    abstract fun getRegisterText(info: PokedexLearnedInformation): class_5250

    /**
     * Replaces the base ring drawing so that progress from any custom scan drives the ring
     * animation, not just usageContext.scanningProgress. The largest of the five progress values
     * wins. The outer ring, the segment ring and the inner ring are then drawn around the screen
     * centre, each with its own rotation.
     */
    @Overwrite
    fun renderScanRings(
        poseStack: class_4587,
        usageContext: PokedexUsageContext,
        centerX: Int,
        centerY: Int,
        opacity: Float
    ) {
        // Angle in degrees taken from the usage interval counter; for example usageIntervals 725
        // gives 5. The rings below use half of this angle, so they turn half a degree per
        // interval.
        val rotation = (usageContext.usageIntervals % 360)
        // A tank scan only counts while registration is active and not yet finished. Once
        // registerCompleted is set, it stops feeding the ring even if scanProgress still holds its
        // last value.
        val tankScanProgress = if (
            RestorationTankRegistrationState.active &&
            !RestorationTankRegistrationState.registerCompleted
        ) {
            RestorationTankRegistrationState.scanProgress
        } else {
            0f
        }
        // The environmental scan follows the same rule: after completed is set, its progress no
        // longer moves the ring.
        val environmentScanProgress = if (
            EnvironmentalScanState.active &&
            !EnvironmentalScanState.completed
        ) {
            EnvironmentalScanState.scanProgress
        } else {
            0f
        }
        // Beehive progress counts whenever that scan is active, with no completion or focus check.
        val beehiveScanProgress = if (BeehiveScanState.active) {
            BeehiveScanState.scanProgress
        } else {
            0f
        }
        // A non-Pokémon entity scan only drives the ring before its info frames open. Once
        // focusIntervals rises above zero, its progress is ignored here.
        val nonPokemonEntityScanProgress = if (
            NonPokemonEntityScanState.active &&
            NonPokemonEntityScanState.focusIntervals <= 0f
        ) {
            NonPokemonEntityScanState.scanProgress
        } else {
            0f
        }
        // Nested max picks the largest value; for example Pokémon 0, tank 35, beehive 60 and the
        // rest 0 gives 60. Every custom term is 0 when its scan is idle, so with no custom scan
        // this equals the base scanningProgress.
        val effectiveScanningProgress = max(
            usageContext.scanningProgress,
            max(tankScanProgress, max(environmentScanProgress, max(beehiveScanProgress, nonPokemonEntityScanProgress)))
        )

        // The method_22903 here is balanced by the method_22909 on the last line of the method.
        // method_46416 receives the screen centre, and every ring below is drawn at minus half its
        // size, so the rings sit centred on that point.
        poseStack.method_22903()
        poseStack.method_46416(centerX.toFloat(), centerY.toFloat(), 0f)

        // Outer scan ring
        poseStack.method_22903()
        // The outer ring turns against the segments: its angle is -rotation*0.5 degrees, theirs is
        // +rotation*0.5.
        poseStack.method_22907(Quaternionf().rotateZ(Math.toRadians(-rotation * 0.5).toFloat()))
        // The outer ring always uses the caller's opacity; scan progress never dims it.
        blitk(
            matrixStack = poseStack,
            texture = PokedexScannerRenderer.SCAN_RING_OUTER,
            x = -(PokedexScannerRenderer.SCAN_RING_OUTER_DIAMETER / 2),
            y = -(PokedexScannerRenderer.SCAN_RING_OUTER_DIAMETER / 2),
            height = PokedexScannerRenderer.SCAN_RING_OUTER_DIAMETER,
            width = PokedexScannerRenderer.SCAN_RING_OUTER_DIAMETER,
            alpha = opacity
        )
        poseStack.method_22909()

        // Line segments on the scan ring; they fade out early in a scan, then
        // reappear one by one as the scan progresses.
        var alpha = opacity
        // Forty is the full set of segments. At 4.5 degrees apart they span 0 to 175.5 degrees,
        // and this count holds whenever no scan is running.
        var ringSegmentCount = 40

        // Only a positive effective progress changes the segment ring.
        if (effectiveScanningProgress > 0f) {
            if (effectiveScanningProgress < 20) {
                // During the first 20 progress points all 40 segments fade rather than disappear;
                // progress 10 lowers alpha by 0.5 from the caller's opacity.
                alpha -= (effectiveScanningProgress * 0.05f)
            } else {
                if (alpha != opacity) {
                    alpha = opacity
                }
                // From progress 20 onward alpha is back at the caller's opacity, and segments
                // return one per two progress points. Progress 20 gives 0 segments, 61 gives
                // floor(41 / 2) = 20, and 100 gives all 40.
                ringSegmentCount = floor((effectiveScanningProgress - 20.0) / 2.0).toInt()
            }
        }
        for (i in 0 until ringSegmentCount) {
            // Each segment gets an absolute angle, i*4.5 degrees plus half the current rotation,
            // so the whole set spins together while keeping its spacing.
            val segmentRotation = Quaternionf().rotateZ(Math.toRadians(i * 4.5 + rotation * 0.5).toFloat())

            // Each segment's rotation is an absolute angle, not an increment, so it is applied
            // inside its own method_22903/method_22909 pair rather than on top of the previous
            // segment.
            poseStack.method_22903()
            poseStack.method_22907(segmentRotation)
            blitk(
                matrixStack = poseStack,
                texture = PokedexScannerRenderer.SCAN_RING_MIDDLE,
                x = -(PokedexScannerRenderer.SCAN_RING_MIDDLE_WIDTH / 2),
                y = -(PokedexScannerRenderer.SCAN_RING_MIDDLE_HEIGHT / 2f),
                height = PokedexScannerRenderer.SCAN_RING_MIDDLE_HEIGHT,
                width = PokedexScannerRenderer.SCAN_RING_MIDDLE_WIDTH,
                alpha = alpha
            )
            poseStack.method_22909()
        }

        poseStack.method_22903()
        // The inner ring follows usageContext.innerRingRotation rather than the interval counter,
        // and turns by the negative of that angle.
        poseStack.method_22907(Quaternionf().rotateZ(Math.toRadians(-usageContext.innerRingRotation.toDouble()).toFloat()))
        blitk(
            matrixStack = poseStack,
            texture = PokedexScannerRenderer.SCAN_RING_INNER,
            x = -(PokedexScannerRenderer.SCAN_RING_INNER_DIAMETER / 2),
            y = -(PokedexScannerRenderer.SCAN_RING_INNER_DIAMETER / 2),
            height = PokedexScannerRenderer.SCAN_RING_INNER_DIAMETER,
            width = PokedexScannerRenderer.SCAN_RING_INNER_DIAMETER,
            alpha = opacity
        )
        poseStack.method_22909()

        // Closes the level opened at the top of the method; every method_22903 in this method has
        // a matching method_22909 before it returns.
        poseStack.method_22909()
    }

    /**
     * Runs after the base renderScanOverlay has finished. It adds the centre mark and the pointer
     * pair for custom scans, or the registration banner once a tank registers. When none of the
     * five cases apply it returns at once, so a plain Pokémon scan draws exactly as the base
     * renderer leaves it.
     */
    @Inject(method = ["renderScanOverlay"], at = [At("TAIL")])
    private fun renderCustomScanOverlay(
        graphics: class_332,
        tickDelta: Float,
        ci: CallbackInfo,
    ) {
        // Read from the client because the injected method only receives graphics, tickDelta and
        // the callback.
        val usageContext = CobblemonClient.pokedexUsageContext
        // The tank mark shows while a registration scan is running and has made some progress. It
        // gives way to the banner once registerCompleted is set.
        val showTankUnknown = RestorationTankRegistrationState.active &&
            !RestorationTankRegistrationState.registerCompleted &&
            RestorationTankRegistrationState.scanProgress > 0f
        // The banner shows after registration completes, for as long as
        // displayRegisterInfoIntervals stays above zero.
        val showTankRegister = RestorationTankRegistrationState.registerCompleted &&
            RestorationTankRegistrationState.displayRegisterInfoIntervals > 0f
        // The environment mark shows only while the scan is active, not completed, and has made
        // some progress.
        val showEnvironmentUnknown = EnvironmentalScanState.active &&
            !EnvironmentalScanState.completed &&
            EnvironmentalScanState.scanProgress > 0f
        // Beehive and non-Pokémon marks show only before focusIntervals rises above zero; after
        // that their info frames take over in renderInfoFrames.
        val showBeehiveUnknown = BeehiveScanState.active &&
            BeehiveScanState.scanProgress > 0f &&
            BeehiveScanState.focusIntervals <= 0f
        val showNonPokemonEntityUnknown = NonPokemonEntityScanState.active &&
            NonPokemonEntityScanState.scanProgress > 0f &&
            NonPokemonEntityScanState.focusIntervals <= 0f
        // This exit comes before enableBlend, so blend state is only touched when something will
        // actually be drawn.
        if (
            !showTankUnknown &&
            !showTankRegister &&
            !showEnvironmentUnknown &&
            !showBeehiveUnknown &&
            !showNonPokemonEntityUnknown
        ) {
            return
        }

        // The centre is computed from the window size values with integer division, which drops
        // the odd pixel; a width of 427 gives 213.
        val screenWidth = class_310.method_1551().method_22683().method_4486()
        val screenHeight = class_310.method_1551().method_22683().method_4502()
        val centerX = screenWidth / 2
        val centerY = screenHeight / 2
        val matrices = graphics.method_51448()
        // Fades in with the scanner transition: transitionIntervals 4 gives 0.4, and anything from
        // 10 up gives 1.
        val opacity = if (usageContext.transitionIntervals >= 10f) 1f else usageContext.transitionIntervals / 10f

        // Blending is switched on for the translucent textures below and switched off again on the
        // last line of the method.
        RenderSystem.enableBlend()

        // The banner and the unknown mark are exclusive: the banner branch draws no mark and no
        // pointers.
        if (showTankRegister) {
            // The centre frame texture is a strip of six stacked frames. vOffset picks frame
            // min(ceil(countdown), 5), so a countdown of 2.3 shows frame 3, and any value above 4
            // shows frame 5, the last one.
            blitk(
                matrixStack = matrices,
                texture = PokedexScannerRenderer.CENTER_INFO_FRAME,
                x = centerX - (PokedexScannerRenderer.CENTER_INFO_FRAME_WIDTH / 2),
                y = centerY - (PokedexScannerRenderer.CENTER_INFO_FRAME_HEIGHT / 2),
                height = PokedexScannerRenderer.CENTER_INFO_FRAME_HEIGHT,
                width = PokedexScannerRenderer.CENTER_INFO_FRAME_WIDTH,
                vOffset = (PokedexScannerRenderer.CENTER_INFO_FRAME_HEIGHT * min(
                    ceil(RestorationTankRegistrationState.displayRegisterInfoIntervals.toDouble()).toInt(),
                    5,
                )).toFloat(),
                textureHeight = PokedexScannerRenderer.CENTER_INFO_FRAME_HEIGHT * 6,
                alpha = opacity,
            )
            // Text waits until the countdown is at least 5. Between 4 and 5 the last frame shows
            // without text.
            if (RestorationTankRegistrationState.displayRegisterInfoIntervals >= 5f) {
                drawScaledText(
                    context = graphics,
                    font = CobblemonResources.DEFAULT_LARGE,
                    text = getRegisterText(RestorationTankRegistrationState.newInformation),
                    x = centerX,
                    y = centerY - (PokedexScannerRenderer.CENTER_INFO_FRAME_HEIGHT / 2) + 4,
                    centered = true,
                    shadow = true,
                )
            }
        } else {
            // Priority follows the flag order: tank, environment, beehive, then non-Pokémon. The
            // else branch is reached only when the non-Pokémon flag is the one set: the early
            // return rules out all five flags being false, and the banner has its own branch.
            val progress = when {
                showTankUnknown -> RestorationTankRegistrationState.scanProgress
                showEnvironmentUnknown -> EnvironmentalScanState.scanProgress
                showBeehiveUnknown -> BeehiveScanState.scanProgress
                else -> NonPokemonEntityScanState.scanProgress
            }
            // Environmental scans get their own mark texture and size; every other custom scan
            // uses the base renderer's unknown mark.
            val unknownTexture = if (showEnvironmentUnknown) {
                ScannerRenderConstants.ENVIRONMENT_SCAN_MARK
            } else {
                PokedexScannerRenderer.UNKNOWN_MARK
            }
            val unknownWidth = if (showEnvironmentUnknown) ScannerRenderConstants.ENVIRONMENT_SCAN_MARK_WIDTH else PokedexScannerRenderer.UNKNOWN_MARK_WIDTH
            val unknownHeight = if (showEnvironmentUnknown) ScannerRenderConstants.ENVIRONMENT_SCAN_MARK_HEIGHT else PokedexScannerRenderer.UNKNOWN_MARK_HEIGHT
            // Mark opacity is tied to progress. It rises 0.1 per point, then fades over the last
            // 10 points: progress 5 gives 0.5, 95 gives 0.5 and 100 gives 0. In between the value
            // exceeds 1 and is capped by the min with opacity below.
            var centerOpacity = if (progress > 90f) ((100f - progress) * 0.1f) else (progress * 0.1f)
            val unknownX = centerX - (unknownWidth / 2)
            // The extra 2 pixels place the mark slightly below the exact centre.
            val unknownY = centerY - (unknownHeight / 2) + 2
            blitk(
                matrixStack = matrices,
                texture = unknownTexture,
                x = unknownX,
                y = unknownY,
                height = unknownHeight,
                width = unknownWidth,
                alpha = max(0f, min(opacity, centerOpacity)),
            )

            // The pointer pair is drawn inside two nested levels, both closed after the second
            // pointer. method_46416 receives the centre, so the pointer offsets below are measured
            // from it.
            matrices.method_22903()
            matrices.method_46416(centerX.toFloat(), centerY.toFloat(), 0f)
            matrices.method_22903()
            // The pointers turn by half the inner ring angle, in the opposite sense to the inner
            // ring, which uses the negative full angle.
            matrices.method_22907(Quaternionf().rotateZ(Math.toRadians(usageContext.innerRingRotation * 0.5).toFloat()))
            // Left pointer: the left half of a texture twice POINTER_WIDTH wide. Its right edge
            // sits POINTER_OFFSET to the left of centre.
            blitk(
                matrixStack = matrices,
                texture = PokedexScannerRenderer.POINTER,
                x = -PokedexScannerRenderer.POINTER_WIDTH - PokedexScannerRenderer.POINTER_OFFSET,
                y = -(PokedexScannerRenderer.POINTER_HEIGHT / 2),
                height = PokedexScannerRenderer.POINTER_HEIGHT,
                width = PokedexScannerRenderer.POINTER_WIDTH,
                textureWidth = PokedexScannerRenderer.POINTER_WIDTH * 2,
                alpha = max(0f, min(opacity, centerOpacity)),
            )
            // Right pointer: uOffset of POINTER_WIDTH selects the texture's right half. It starts
            // POINTER_OFFSET to the right of centre, mirroring the left pointer.
            blitk(
                matrixStack = matrices,
                texture = PokedexScannerRenderer.POINTER,
                x = PokedexScannerRenderer.POINTER_OFFSET,
                y = -(PokedexScannerRenderer.POINTER_HEIGHT / 2),
                height = PokedexScannerRenderer.POINTER_HEIGHT,
                width = PokedexScannerRenderer.POINTER_WIDTH,
                uOffset = PokedexScannerRenderer.POINTER_WIDTH,
                textureWidth = PokedexScannerRenderer.POINTER_WIDTH * 2,
                alpha = max(0f, min(opacity, centerOpacity)),
            )
            // Two closes for the two levels opened above, restoring the stack before blending is
            // switched off.
            matrices.method_22909()
            matrices.method_22909()
        }

        // Reached on both branches, pairing the enableBlend above.
        RenderSystem.disableBlend()
    }

    /**
     * Packs a 0xRRGGBB colour from a percentage: red falls and green rises linearly, and blue is
     * always 0. The input is clamped first, so -5 acts as 0 (0xFF0000) and 150 as 100 (0x00FF00).
     * At 50 both channels are 255*50/100 = 127, giving 0x7F7F00; integer division truncates each
     * channel.
     */
    private fun interpolateRedToGreen(percent: Int): Int {
        val clamped = percent.coerceIn(0, 100)
        val red = 255 * (100 - clamped) / 100
        val green = 255 * clamped / 100
        val blue = 0
        return (red shl 16) or (green shl 8) or blue
    }

    /**
     * Packs a colour running from red 160 down to 0 and blue 255 down to 0, with green fixed at
     * 255. At 50, red is 80 and blue is 255 - 127 = 128, giving 0x50FF80; input outside 0..100 is
     * clamped first.
     */
    private fun interpolateCyanToGreen(percent: Int): Int {
        val clamped = percent.coerceIn(0, 100)
        val red = 160 - 160 * clamped / 100
        val green = 255
        val blue = 255 - 255 * clamped / 100
        return (red shl 16) or (green shl 8) or blue
    }

    /**
     * Replaces the base info-frame drawing. It first settles on one mode: a tank registration with
     * nothing in focus draws nothing; otherwise it uses tank, beehive, environment, non-Pokémon,
     * or the focused Pokémon. It then walks usageContext.availableInfoFrames, drawing each
     * available slot's frame and, once the focus counter reaches 9, its text. Custom modes hand
     * slots to the helper renderers below. The Pokémon path draws level, name, types and variant
     * pages inline.
     */
    @Overwrite
    fun renderInfoFrames(
        graphics: class_332,
        poseStack: class_4587,
        usageContext: PokedexUsageContext,
        centerX: Int,
        centerY: Int,
        opacity: Float
    ) {
        // A registration in progress blocks the beehive, environment and non-Pokémon modes.
        // Combined with nothing in focus, it makes the method return before drawing anything.
        val tankRegistrationActive = RestorationTankRegistrationState.active &&
            RestorationTankRegistrationState.speciesId != null &&
            !RestorationTankRegistrationState.registerCompleted
        // Every custom mode needs nothing scannable in focus, so a focused entity always beats
        // them. tankActive does not test the registration flag, but the two together imply nothing
        // in focus, which hits the early return. Past that return, at most one of the five flags
        // is true.
        val tankActive = usageContext.scannableEntityInFocus == null &&
            RestorationTankScanState.active &&
            RestorationTankScanState.speciesId != null &&
            RestorationTankScanState.focusIntervals > 0f
        // Beehive, environment and non-Pokémon each require all the flags computed before them to
        // be false, which fixes their priority in that order.
        val beehiveActive = usageContext.scannableEntityInFocus == null &&
            !tankRegistrationActive &&
            !tankActive &&
            BeehiveScanState.active &&
            BeehiveScanState.snapshot != null &&
            BeehiveScanState.focusIntervals > 0f
        val environmentActive = usageContext.scannableEntityInFocus == null &&
            !tankRegistrationActive &&
            !tankActive &&
            !beehiveActive &&
            EnvironmentalScanState.active &&
            EnvironmentalScanState.snapshot != null &&
            EnvironmentalScanState.focusIntervals > 0f
        val nonPokemonEntityActive = usageContext.scannableEntityInFocus == null &&
            !tankRegistrationActive &&
            !tankActive &&
            !beehiveActive &&
            !environmentActive &&
            NonPokemonEntityScanState.active &&
            NonPokemonEntityScanState.snapshot != null &&
            NonPokemonEntityScanState.focusIntervals > 0f
        // Registration with nothing in focus leaves the frames empty; the registration visuals
        // come from renderCustomScanOverlay instead.
        if (tankRegistrationActive && usageContext.scannableEntityInFocus == null) {
            return
        }

        // Animation counter for the chosen mode; with no custom mode, the base focus counter is
        // used. Because at most one flag is true here, the branch order does not change the
        // result.
        val effectiveFocusIntervals = when {
            environmentActive -> EnvironmentalScanState.focusIntervals
            nonPokemonEntityActive -> NonPokemonEntityScanState.focusIntervals
            beehiveActive -> BeehiveScanState.focusIntervals
            tankActive -> RestorationTankScanState.focusIntervals
            else -> usageContext.focusIntervals
        }
        // Zero or below means the frames have not started opening, so nothing is drawn.
        if (effectiveFocusIntervals <= 0f) {
            return
        }

        // Tank typing is revealed only for a species the player has caught. That choice changes
        // the presentation built next and moves the primary variant slot from the third displayed
        // slot to the fourth.
        val tankTypeVisible = tankActive && isTankTypingVisible()
        // Built once per call and shared by every tank slot in the loop, so all of them read the
        // same snapshot.
        val pokemonBlockSnapshot = if (tankActive) {
            PokemonBlockScanPresentation.build(tankTypeVisible)
        } else {
            null
        }
        // The displayed-slot count at which the tank's primary variant pages appear: 4 when typing
        // takes slot 3, otherwise 3.
        val tankPrimaryDisplayCounter = if (tankTypeVisible) 4 else 3
        // A focused entity counts as the Pokémon path only while no registration is running. Types
        // show when usageContext.isPokemonInFocusOwned is true, which pushes the variant slot from
        // 3 to 4, just as for tanks.
        val pokemonActive = usageContext.scannableEntityInFocus != null && !tankRegistrationActive
        val pokemonTypeVisible = pokemonActive && usageContext.isPokemonInFocusOwned
        val pokemonPrimaryDisplayCounter = if (pokemonTypeVisible) 4 else 3

        // A 1-based count of available slots seen so far. It decides what each slot shows, while
        // the slot position (index) decides where the slot is drawn.
        var infoDisplayedCounter = 0
        // Each entry's position is the slot index, from 0 to 3.
        for ((index, isLeftSide) in usageContext.availableInfoFrames.withIndex()) {
            // A null entry means the slot is unavailable and is skipped without counting;
            // otherwise the Boolean tells whether the slot sits on the left.
            if (isLeftSide != null) {
                infoDisplayedCounter += 1
                // Tank slots map to the snapshot's populated display indices in order. When there
                // are fewer populated entries than available slots, the extra slots are skipped
                // entirely, frame included. For example, populated [0, 2, 3] makes the first
                // available slot show display 0 and the second show display 2.
                val pokemonBlockDisplayIndex = if (tankActive) {
                    pokemonBlockSnapshot?.populatedDisplayIndices?.getOrNull(infoDisplayedCounter - 1) ?: continue
                } else {
                    index
                }
                // Beehive and non-Pokémon data are dense lists, so they use the count rather than
                // the position: the first available slot shows entry 0 even if it is slot 2.
                val beehiveDisplayIndex = if (beehiveActive) infoDisplayedCounter - 1 else index
                val nonPokemonEntityDisplayIndex = if (nonPokemonEntityActive) infoDisplayedCounter - 1 else index

                // Is an inner frame?
                val isInnerFrame = (index == 1 || index == 2)

                // Height of Frame.
                val frameHeight = if(isInnerFrame) PokedexScannerRenderer.INNER_INFO_FRAME_HEIGHT else PokedexScannerRenderer.OUTER_INFO_FRAME_HEIGHT

                // For left and right info frames, the X added varies.
                val xOffset = (if(isInnerFrame) -177 else -120) + (if(isLeftSide) 0 else if(isInnerFrame) 234 else 148)

                // Vertical offset of each slot from the centre, from -80 for slot 0 down to 25 for
                // slot 3; any other index gets 0. Together with xOffset, a right-hand inner slot 1
                // lands at (centerX + 57, centerY - 26), since -177 + 234 = 57.
                val yOffset = when (index) {
                    0 -> -80
                    1 -> -26
                    2 -> 6
                    3 -> 25
                    else -> 0
                }
                // A slot that pages through several values needs its frame to shrink and regrow on
                // every page. In that case the static frame below is skipped and the paging
                // renderer draws the frame instead. Each branch repeats the slot choice its
                // renderer makes, so keep the two in step when adding a mode or moving a slot.
                val shouldUseAnimatedPrimaryFrame = effectiveFocusIntervals >= 9f && when {
                    environmentActive -> getEnvironmentalDisplaysForFrame(EnvironmentalScanState.snapshot, index).size > 1
                    nonPokemonEntityActive -> getNonPokemonEntityDisplaysForFrame(NonPokemonEntityScanState.snapshot, nonPokemonEntityDisplayIndex).size > 1
                    beehiveActive -> getBeehiveDisplaysForFrame(BeehiveScanState.snapshot, beehiveDisplayIndex).size > 1
                    // For tanks this covers the primary variant slot; a presentation is built just
                    // to count its pages.
                    tankActive && !tankRegistrationActive && infoDisplayedCounter == tankPrimaryDisplayCounter -> {
                        buildTankPrimaryRenderState().primaryDisplays.size > 1
                    }
                    // For a focused Pokémon, the same page list the variant slot will draw is
                    // built here only to count its pages.
                    usageContext.scannableEntityInFocus != null && infoDisplayedCounter == pokemonPrimaryDisplayCounter -> {
                        val scanData = usageContext.scannableEntityInFocus?.resolvePokemonScan()
                        val focusedEntity = usageContext.scannableEntityInFocus?.resolveEntityScan() as? PokemonEntity
                        scanData != null && buildPokemonPrimaryRenderState(scanData, focusedEntity).primaryDisplays.size > 1
                    }
                    else -> false
                }
                // Tank slots also page when their own display list has more than one entry. The
                // primary display index counts the primary render state's pages instead, matching
                // how renderPokemonBlockInfoFrame dispatches.
                val shouldUseAnimatedBlockFrame = effectiveFocusIntervals >= 9f &&
                    tankActive &&
                    !tankRegistrationActive &&
                    (pokemonBlockSnapshot?.let { snapshot ->
                        if (snapshot.primaryDisplayIndex == pokemonBlockDisplayIndex) {
                            // Same page list renderPrimaryDisplayFrame will cycle for this slot.
                            snapshot.primaryRenderState.primaryDisplays.size > 1
                        } else {
                            (snapshot.frameDisplays.getOrNull(pokemonBlockDisplayIndex)?.size ?: 0) > 1
                        }
                    } ?: false)

                // Draw out the scan frame
                if (!shouldUseAnimatedPrimaryFrame && !shouldUseAnimatedBlockFrame) {
                    // Static frame: vOffset selects row ceil(focus) of a ten-row strip, so the
                    // frame opens as the focus counter climbs; focus 3.2 selects row 4.
                    blitk(
                        matrixStack = poseStack,
                        texture = PokedexScannerRenderer.infoFrameResource(isLeftSide, index),
                        x = centerX + xOffset,
                        y = centerY + yOffset,
                        height = frameHeight,
                        width = if(isInnerFrame) PokedexScannerRenderer.INNER_INFO_FRAME_WIDTH else PokedexScannerRenderer.OUTER_INFO_FRAME_WIDTH,
                        vOffset = (ceil(effectiveFocusIntervals) * frameHeight).toFloat(),
                        textureHeight = frameHeight * 10,
                        alpha = opacity
                    )
                }

                // Frame text offset, for text.
                val xOffsetText = if(isInnerFrame) ((INNER_INFO_FRAME_WIDTH - INNER_INFO_FRAME_STEM_WIDTH) / 2) + (if(isLeftSide) 0 else INNER_INFO_FRAME_STEM_WIDTH) else (OUTER_INFO_FRAME_WIDTH / 2)
                // Text offsets per slot, added to the slot's yOffset; slot 3 text sits 42 pixels
                // below that offset.
                val yOffsetText = when (index) {
                    0 -> 5
                    1 -> 4
                    2 -> 8
                    3 -> 42
                    else -> 0
                }
                // Text appears only from focus 9 onward; before that, only frames are drawn.
                if (effectiveFocusIntervals >= 9f && (usageContext.scannableEntityInFocus != null || tankActive || beehiveActive || environmentActive || nonPokemonEntityActive)) {
                    // May be null; the Pokémon branches skip the slot with continue when it is.
                    val pokedexEntityData = usageContext.scannableEntityInFocus?.resolvePokemonScan()
                    val environmentalSnapshot = EnvironmentalScanState.snapshot
                    val beehiveSnapshot = BeehiveScanState.snapshot
                    val nonPokemonEntitySnapshot = NonPokemonEntityScanState.snapshot

                    // Beehive slots are drawn entirely by the helper and bypass the per-count
                    // branches. The ?: continue inside the argument skips the slot if the snapshot
                    // is null.
                    if (beehiveActive) {
                        renderBeehiveInfoFrame(
                            graphics = graphics,
                            poseStack = poseStack,
                            usageContext = usageContext,
                            snapshot = beehiveSnapshot ?: continue,
                            displayIndex = beehiveDisplayIndex,
                            slotIndex = index,
                            isLeftSide = isLeftSide,
                            centerX = centerX,
                            centerY = centerY,
                            xOffset = xOffset,
                            yOffset = yOffset,
                            xOffsetText = xOffsetText,
                            frameHeight = frameHeight,
                            effectiveFocusIntervals = effectiveFocusIntervals,
                            opacity = opacity,
                        )
                        continue
                    }
                    // Non-Pokémon entity slots draw their own content plus any mirrored groups
                    // anchored to this slot on the opposite side, then bypass the per-count
                    // branches.
                    if (nonPokemonEntityActive) {
                        val snapshot = nonPokemonEntitySnapshot ?: continue
                        renderNonPokemonEntityInfoFrame(
                            graphics = graphics,
                            poseStack = poseStack,
                            usageContext = usageContext,
                            snapshot = snapshot,
                            displayIndex = nonPokemonEntityDisplayIndex,
                            slotIndex = index,
                            isLeftSide = isLeftSide,
                            centerX = centerX,
                            centerY = centerY,
                            xOffset = xOffset,
                            yOffset = yOffset,
                            xOffsetText = xOffsetText,
                            frameHeight = frameHeight,
                            effectiveFocusIntervals = effectiveFocusIntervals,
                            opacity = opacity,
                        )
                        // Drawn after the main slot, so mirrored frames sit on top of anything the
                        // loop draws at that opposite position earlier.
                        renderNonPokemonEntityMirroredFrames(
                            graphics = graphics,
                            poseStack = poseStack,
                            usageContext = usageContext,
                            snapshot = snapshot,
                            displayIndex = nonPokemonEntityDisplayIndex,
                            slotIndex = index,
                            isLeftSide = isLeftSide,
                            centerX = centerX,
                            centerY = centerY,
                            yOffset = yOffset,
                            frameHeight = frameHeight,
                            effectiveFocusIntervals = effectiveFocusIntervals,
                            opacity = opacity,
                        )
                        continue
                    }

                    // Count 1 is the level slot for a Pokémon; environment and tank modes draw
                    // their own first display there instead.
                    if(infoDisplayedCounter == 1) {
                        if (environmentActive) {
                            renderEnvironmentalInfoFrame(
                                graphics = graphics,
                                poseStack = poseStack,
                                usageContext = usageContext,
                                snapshot = environmentalSnapshot ?: continue,
                                index = index,
                                isLeftSide = isLeftSide,
                                centerX = centerX,
                                centerY = centerY,
                                xOffset = xOffset,
                                yOffset = yOffset,
                                xOffsetText = xOffsetText,
                                frameHeight = frameHeight,
                                effectiveFocusIntervals = effectiveFocusIntervals,
                                opacity = opacity,
                            )
                        } else if (tankActive && !tankRegistrationActive) {
                            val snapshot = pokemonBlockSnapshot ?: continue
                            renderPokemonBlockInfoFrame(
                                graphics = graphics,
                                poseStack = poseStack,
                                usageContext = usageContext,
                                snapshot = snapshot,
                                displayIndex = pokemonBlockDisplayIndex,
                                slotIndex = index,
                                isLeftSide = isLeftSide,
                                centerX = centerX,
                                centerY = centerY,
                                xOffset = xOffset,
                                yOffset = yOffset,
                                xOffsetText = xOffsetText,
                                frameHeight = frameHeight,
                                effectiveFocusIntervals = effectiveFocusIntervals,
                                opacity = opacity,
                            )
                            renderPokemonBlockMirroredFrames(
                                graphics = graphics,
                                poseStack = poseStack,
                                usageContext = usageContext,
                                snapshot = snapshot,
                                displayIndex = pokemonBlockDisplayIndex,
                                slotIndex = index,
                                isLeftSide = isLeftSide,
                                centerX = centerX,
                                centerY = centerY,
                                yOffset = yOffset,
                                frameHeight = frameHeight,
                                effectiveFocusIntervals = effectiveFocusIntervals,
                                opacity = opacity,
                            )
                        } else {
                            val entityData = pokedexEntityData ?: continue
                            // The level is coloured by LevelThreatColorResolver, falling back to
                            // white when it returns null.
                            drawScaledText(
                                context = graphics,
                                font = CobblemonResources.DEFAULT_LARGE,
                                text = lang("ui.lv.number", entityData.pokemon.level).bold(),
                                x = centerX + xOffset + xOffsetText,
                                y = centerY + yOffset + yOffsetText,
                                centered = true,
                                shadow = true,
                                colour = LevelThreatColorResolver.resolveColour(entityData.pokemon.level, false) ?: 0xFFFFFF,
                            )
                        }
                    }
                    // For the Scanned Pokemon's name.
                    if (infoDisplayedCounter == 2) {
                        // Environment and tank modes reuse the same helpers for every count; only
                        // the Pokémon path differs per count.
                        if (environmentActive) {
                            renderEnvironmentalInfoFrame(
                                graphics = graphics,
                                poseStack = poseStack,
                                usageContext = usageContext,
                                snapshot = environmentalSnapshot ?: continue,
                                index = index,
                                isLeftSide = isLeftSide,
                                centerX = centerX,
                                centerY = centerY,
                                xOffset = xOffset,
                                yOffset = yOffset,
                                xOffsetText = xOffsetText,
                                frameHeight = frameHeight,
                                effectiveFocusIntervals = effectiveFocusIntervals,
                                opacity = opacity,
                            )
                        } else if (tankActive && !tankRegistrationActive) {
                            val snapshot = pokemonBlockSnapshot ?: continue
                            renderPokemonBlockInfoFrame(
                                graphics = graphics,
                                poseStack = poseStack,
                                usageContext = usageContext,
                                snapshot = snapshot,
                                displayIndex = pokemonBlockDisplayIndex,
                                slotIndex = index,
                                isLeftSide = isLeftSide,
                                centerX = centerX,
                                centerY = centerY,
                                xOffset = xOffset,
                                yOffset = yOffset,
                                xOffsetText = xOffsetText,
                                frameHeight = frameHeight,
                                effectiveFocusIntervals = effectiveFocusIntervals,
                                opacity = opacity,
                            )
                            renderPokemonBlockMirroredFrames(
                                graphics = graphics,
                                poseStack = poseStack,
                                usageContext = usageContext,
                                snapshot = snapshot,
                                displayIndex = pokemonBlockDisplayIndex,
                                slotIndex = index,
                                isLeftSide = isLeftSide,
                                centerX = centerX,
                                centerY = centerY,
                                yOffset = yOffset,
                                frameHeight = frameHeight,
                                effectiveFocusIntervals = effectiveFocusIntervals,
                                opacity = opacity,
                            )
                        } else {
                            val entityData = pokedexEntityData ?: continue
                            // The caught indicator is drawn at 0.5 scale, so its position is divided by that scale.

                            val entityScan = usageContext.scannableEntityInFocus?.resolveEntityScan()
                            // hasTrainer is true when method_6139 on the focused PokemonEntity
                            // returns non-null; a focus that is not a PokemonEntity gives false.
                            val hasTrainer = (entityScan as? PokemonEntity)?.method_6139() != null

                            // Uses the apparent species, so the name follows what the scan data
                            // reports rather than the entity's own species field.
                            val nameText = entityData.apparentSpecies.translatedName.bold()

                            // With the half-scale header sitting 2 pixels up, the name moves 2
                            // pixels down. The gender symbol and caught icon below add the same 2
                            // pixels to stay on the name's line.
                            if (hasTrainer) {
                                // "Trainer-owned" header on top
                                drawScaledText(
                                    context = graphics,
                                    text = lang("ui.pokedex.scan.trainer_owned"),
                                    x = centerX + xOffset + xOffsetText,
                                    y = centerY + yOffset + yOffsetText - 2,
                                    scale = 0.5f,
                                    centered = true,
                                    shadow = true
                                )
                                // Pokemon name below header
                                drawScaledText(
                                    context = graphics,
                                    font = CobblemonResources.DEFAULT_LARGE,
                                    text = nameText,
                                    x = centerX + xOffset + xOffsetText,
                                    y = centerY + yOffset + yOffsetText + 2,
                                    centered = true,
                                    shadow = true
                                )
                            } else {
                                // No trainer: name centered
                                drawScaledText(
                                    context = graphics,
                                    font = CobblemonResources.DEFAULT_LARGE,
                                    text = nameText,
                                    x = centerX + xOffset + xOffsetText,
                                    y = centerY + yOffset + yOffsetText,
                                    centered = true,
                                    shadow = true,
                                )
                            }


                            // Genderless Pokémon get no symbol.
                            val gender = entityData.pokemon.gender
                            if (gender != Gender.GENDERLESS) {
                                val isMale = gender == Gender.MALE
                                val textSymbol = if(isMale)
                                    "♂".text().bold()
                                else
                                    "♀".text().bold()
                                // The symbol is not centred, so x is its left edge, placed 2
                                // pixels past the right end of the centred name. A name 40 pixels
                                // wide in the large font puts it 22 pixels right of the text
                                // centre.
                                drawScaledText(
                                    context = graphics,
                                    font = CobblemonResources.DEFAULT_LARGE,
                                    text = textSymbol,
                                    x = centerX + xOffset + xOffsetText + 2 + class_310.method_1551().field_1772.method_27525(nameText.font(CobblemonResources.DEFAULT_LARGE)) / 2,
                                    y = centerY + yOffset + yOffsetText + (if (hasTrainer) 2 else 0),
                                    shadow = true,
                                    colour = if (isMale) 0x32CBFF else 0xFC5454
                                )
                            }

                            // The 10x10 indicator at half scale is 5 pixels wide. Starting 7
                            // pixels left of the name's left end, it leaves a 2-pixel gap before
                            // the name.
                            if (usageContext.isPokemonInFocusOwned) {
                                blitk(
                                    matrixStack = poseStack,
                                    texture = BattleOverlay.caughtIndicator,
                                    x = (centerX + xOffset + xOffsetText - 7 - class_310.method_1551().field_1772.method_27525(nameText.font(CobblemonResources.DEFAULT_LARGE)) / 2) / 0.5f,
                                    y = (centerY + yOffset + yOffsetText + (if (hasTrainer) 2 else 0) + 2) / 0.5f,
                                    height = 10,
                                    width = 10,
                                    scale = 0.5f
                                )
                            }
                        }
                    }
                    // For the scanned Type(s) OR the variant tag if variants exist.
                    if(infoDisplayedCounter == 3) {
                        if (environmentActive) {
                            renderEnvironmentalInfoFrame(
                                graphics = graphics,
                                poseStack = poseStack,
                                usageContext = usageContext,
                                snapshot = environmentalSnapshot ?: continue,
                                index = index,
                                isLeftSide = isLeftSide,
                                centerX = centerX,
                                centerY = centerY,
                                xOffset = xOffset,
                                yOffset = yOffset,
                                xOffsetText = xOffsetText,
                                frameHeight = frameHeight,
                                effectiveFocusIntervals = effectiveFocusIntervals,
                                opacity = opacity,
                            )
                        } else if (tankActive && !tankRegistrationActive) {
                            val snapshot = pokemonBlockSnapshot ?: continue
                            renderPokemonBlockInfoFrame(
                                graphics = graphics,
                                poseStack = poseStack,
                                usageContext = usageContext,
                                snapshot = snapshot,
                                displayIndex = pokemonBlockDisplayIndex,
                                slotIndex = index,
                                isLeftSide = isLeftSide,
                                centerX = centerX,
                                centerY = centerY,
                                xOffset = xOffset,
                                yOffset = yOffset,
                                xOffsetText = xOffsetText,
                                frameHeight = frameHeight,
                                effectiveFocusIntervals = effectiveFocusIntervals,
                                opacity = opacity,
                            )
                            renderPokemonBlockMirroredFrames(
                                graphics = graphics,
                                poseStack = poseStack,
                                usageContext = usageContext,
                                snapshot = snapshot,
                                displayIndex = pokemonBlockDisplayIndex,
                                slotIndex = index,
                                isLeftSide = isLeftSide,
                                centerX = centerX,
                                centerY = centerY,
                                yOffset = yOffset,
                                frameHeight = frameHeight,
                                effectiveFocusIntervals = effectiveFocusIntervals,
                                opacity = opacity,
                            )
                        } else {
                            val entityData = pokedexEntityData ?: continue
                            // Types are named only when isPokemonInFocusOwned is true; otherwise
                            // this slot shows the variant pages.
                            if (pokemonTypeVisible) {
                                // Labels are plain strings, so PokemonTypeLabelFormatter rebuilds
                                // the styled text from them.
                                val typeLabels = entityData.apparentForm.types.map { it.displayName.string }
                                val typeText = PokemonTypeLabelFormatter.buildTypeComponent(typeLabels)
                                val typeWidth = class_310.method_1551().field_1772.method_27525(typeText.font(CobblemonResources.DEFAULT_LARGE))
                                // When the combined label is wider than the text room
                                // (OUTER_INFO_FRAME_WIDTH minus 8) and there is a second type, it
                                // splits into two lines. The first type with a bold slash goes 4
                                // pixels up; the second with a bold " Type" suffix goes 3 down. A
                                // single type never splits, however wide. typeLabels[1] relies on
                                // a non-null secondary type giving a second entry in types.
                                if (typeWidth > OUTER_INFO_FRAME_WIDTH - 8 && entityData.apparentForm.secondaryType != null) {
                                    val firstLineText = PokemonTypeLabelFormatter.buildTypeNamesComponent(listOf(typeLabels[0]))
                                        .method_10852(class_2561.method_43470("/").method_27694 { it.method_10982(true) })
                                    drawScaledText(
                                        context = graphics,
                                        font = CobblemonResources.DEFAULT_LARGE,
                                        text = firstLineText,
                                        x = centerX + xOffset + xOffsetText,
                                        y = centerY + yOffset + yOffsetText - 4,
                                        centered = true,
                                        shadow = true
                                    )
                                    // Second line of the split label, drawn 7 pixels below the
                                    // first.
                                    val secondLineText = PokemonTypeLabelFormatter.buildTypeNamesComponent(listOf(typeLabels[1]))
                                        .method_10852(class_2561.method_43470(" Type").method_27694 { it.method_10982(true) })
                                    drawScaledText(
                                        context = graphics,
                                        font = CobblemonResources.DEFAULT_LARGE,
                                        text = secondLineText,
                                        x = centerX + xOffset + xOffsetText,
                                        y = centerY + yOffset + yOffsetText + 3,
                                        centered = true,
                                        shadow = true
                                    )
                                } else {
                                    drawScaledText(
                                        context = graphics,
                                        font = CobblemonResources.DEFAULT_LARGE,
                                        text = typeText,
                                        x = centerX + xOffset + xOffsetText, y = centerY + yOffset + yOffsetText, centered = true, shadow = true,
                                    )
                                }
                            } else {
                                // When types are hidden, the slot shows the variant values from
                                // buildPokemonPrimaryRenderState, paged by
                                // renderPrimaryDisplayFrame.
                                renderPrimaryDisplayFrame(
                                    graphics = graphics,
                                    poseStack = poseStack,
                                    usageContext = usageContext,
                                    renderState = buildPokemonPrimaryRenderState(entityData, usageContext.scannableEntityInFocus?.resolveEntityScan() as? PokemonEntity),
                                    index = index,
                                    isLeftSide = isLeftSide,
                                    centerX = centerX,
                                    centerY = centerY,
                                    xOffset = xOffset,
                                    yOffset = yOffset,
                                    xOffsetText = xOffsetText,
                                    frameHeight = frameHeight,
                                    effectiveFocusIntervals = effectiveFocusIntervals,
                                    opacity = opacity,
                                )
                            }
                        }
                    }
                    // Primary display: pages through the variant values, shrinking the old value out
                    // and growing the next one in.
                    if(infoDisplayedCounter == 4) {
                        if (environmentActive) {
                            // The environment's count-4 slot also gets the nearby structure tag,
                            // which renderEnvironmentalStructureTag draws in outer slot 3 on the
                            // opposite side.
                            val snapshot = environmentalSnapshot ?: continue
                            renderEnvironmentalInfoFrame(
                                graphics = graphics,
                                poseStack = poseStack,
                                usageContext = usageContext,
                                snapshot = snapshot,
                                index = index,
                                isLeftSide = isLeftSide,
                                centerX = centerX,
                                centerY = centerY,
                                xOffset = xOffset,
                                yOffset = yOffset,
                                xOffsetText = xOffsetText,
                                frameHeight = frameHeight,
                                effectiveFocusIntervals = effectiveFocusIntervals,
                                opacity = opacity,
                            )
                            // Drawn after the environment slot itself; it returns without drawing
                            // when the snapshot has no nearby structure name.
                            renderEnvironmentalStructureTag(
                                graphics = graphics,
                                poseStack = poseStack,
                                snapshot = snapshot,
                                isLeftSide = isLeftSide,
                                centerX = centerX,
                                centerY = centerY,
                                opacity = opacity,
                                effectiveFocusIntervals = effectiveFocusIntervals,
                            )
                        } else if (tankActive && !tankRegistrationActive) {
                            val snapshot = pokemonBlockSnapshot ?: continue
                            renderPokemonBlockInfoFrame(
                                graphics = graphics,
                                poseStack = poseStack,
                                usageContext = usageContext,
                                snapshot = snapshot,
                                displayIndex = pokemonBlockDisplayIndex,
                                slotIndex = index,
                                isLeftSide = isLeftSide,
                                centerX = centerX,
                                centerY = centerY,
                                xOffset = xOffset,
                                yOffset = yOffset,
                                xOffsetText = xOffsetText,
                                frameHeight = frameHeight,
                                effectiveFocusIntervals = effectiveFocusIntervals,
                                opacity = opacity,
                            )
                            renderPokemonBlockMirroredFrames(
                                graphics = graphics,
                                poseStack = poseStack,
                                usageContext = usageContext,
                                snapshot = snapshot,
                                displayIndex = pokemonBlockDisplayIndex,
                                slotIndex = index,
                                isLeftSide = isLeftSide,
                                centerX = centerX,
                                centerY = centerY,
                                yOffset = yOffset,
                                frameHeight = frameHeight,
                                effectiveFocusIntervals = effectiveFocusIntervals,
                                opacity = opacity,
                            )
                        } else {
                            // Pokémon count 4: the variant pages are built inline here rather than
                            // through buildPokemonPrimaryRenderState, using slot-3 rows. The
                            // frame-skip check at the top of the loop counts pages with that
                            // builder, so both must produce the same list.
                            val entityData = pokedexEntityData ?: continue
                            val entityScan = usageContext.scannableEntityInFocus
                                ?.resolveEntityScan() as? PokemonEntity
                            // The entity's aspects are passed to the resolver, or null when the
                            // focus is not a PokemonEntity.
                            val liveAspects = entityScan?.aspects
                            val renderState = VariantLabelResolver.resolveRenderState(scanData = entityData, liveAspects = liveAspects)

                            // Slowpoke tail regrowth, only when this entity is the one being regrown
                            val serverVariantDisplays = mutableListOf<VariantDisplay>()
                            val entityId = entityScan?.method_5628()
                            val speciesId = entityScan?.pokemon?.species?.resourceIdentifier?.toString()
                            val tailPercent = SlowpokeTailRegrowthClientState.percent
                            // Tail state applies only to species id "cobblemon:slowpoke", and only
                            // when this exact entity id is the one SlowpokeTailRegrowthClientState
                            // tracks and a percent is known.
                            if (speciesId == "cobblemon:slowpoke" && entityId != null) {
                                val activeId = SlowpokeTailRegrowthClientState.activeEntityId
                                if (activeId != null && activeId == entityId && tailPercent != null) {
                                    // Zero or below reads "Sheared" and 100 or above reads "Fully
                                    // Grown", both under a "Tail Health" header. Anything between
                                    // shows the percent under "Tail Regrowth", for example "37%".
                                    // interpolateRedToGreen colours 37 with red 160 and green 94.
                                    val displayLabel = when {
                                        tailPercent <= 0 -> "Sheared"
                                        tailPercent >= 100 -> "Fully Grown"
                                        else -> null
                                    }
                                    if (displayLabel != null) {
                                        serverVariantDisplays.add(
                                            VariantDisplay(
                                                label = displayLabel,
                                                headerLabel = "Tail Health",
                                                colour = interpolateRedToGreen(tailPercent),
                                            )
                                        )
                                    } else {
                                        serverVariantDisplays.add(
                                            VariantDisplay(
                                                label = "$tailPercent%",
                                                headerLabel = "Tail Regrowth",
                                                colour = interpolateRedToGreen(tailPercent),
                                            )
                                        )
                                    }
                                }
                            }
                            // distinctBy keeps the first of any displays that share header label,
                            // header key and label. A resolver entry identical to a tail entry
                            // therefore appears once, in the resolver's position.
                            val combinedPrimaryDisplays = (renderState.primaryDisplays + serverVariantDisplays).distinctBy {
                                Triple(it.headerLabel, it.headerTranslationKey, it.label)
                            }

                            if (combinedPrimaryDisplays.isNotEmpty()) {
                                // Page cycling: each page is held for 80 ticks, followed by a 10 tick transition
                                val totalCycleTime = 90f
                                val pageCycleTime = 80f // Ticks each page is held
                                // Ticks come from the usage context through VariantCycleAccess, so
                                // every slot reading them shares one clock.
                                val cycleTime = (usageContext as VariantCycleAccess).variantCycleTicksBetterPokedexScanner % totalCycleTime
                                // Three pages at tick 265 gives cycleTime 85, page floor(265 / 90)
                                // % 3 = 2 and next page 0.
                                val currentPage = ((usageContext as VariantCycleAccess).variantCycleTicksBetterPokedexScanner / totalCycleTime).toInt() % combinedPrimaryDisplays.size
                                val nextPage = (currentPage + 1) % combinedPrimaryDisplays.size
                                // A single page never transitions; with several, the last 10 ticks
                                // of each 90-tick cycle are the transition.
                                val isTransitioning = combinedPrimaryDisplays.size > 1 && cycleTime >= pageCycleTime
                                // Transition progress runs from 0 to just under 1; cycleTime 85
                                // gives 0.5.
                                val transitionProgress = if (isTransitioning) ((cycleTime - pageCycleTime) / 10f).coerceIn(0f, 1f) else 0f
                                val currentFrameIntervals = ceil(effectiveFocusIntervals).toInt().coerceIn(0, 9)
                                // Only slot 3 shrinks its frame while paging. collapseAmount rises
                                // from 0 to 1 over the first half of the transition and falls
                                // back, taking up to 2 rows off; at progress 0.5 a focus row of 9
                                // drops to 7.
                                val pageFrameIntervals = if (index == 3 && combinedPrimaryDisplays.size > 1 && isTransitioning) {
                                    val collapseAmount = if (transitionProgress < 0.5f) transitionProgress / 0.5f else (1f - transitionProgress) / 0.5f
                                    (currentFrameIntervals - (collapseAmount * 2f).roundToInt()).coerceIn(0, 9)
                                } else {
                                    currentFrameIntervals
                                }
                                // Pixel offset of the chosen row in the ten-row strip.
                                val pageFrameVOffset = pageFrameIntervals * frameHeight
                                
                                // The value switches to the next page at the transition's
                                // midpoint, while the frame is most collapsed and the text scale
                                // is 0.
                                val displayedPrimaryDisplay = combinedPrimaryDisplays[if (isTransitioning && transitionProgress >= 0.5f) nextPage else currentPage]
                                // A prepared labelComponent is preferred; otherwise the plain
                                // label is wrapped and made bold.
                                val valueToDraw = (displayedPrimaryDisplay.labelComponent?.method_27661() ?: class_2561.method_43470(displayedPrimaryDisplay.label).method_27661().bold())
                                // Slot-3 rows: header at +40 and value at +44 below it, or +42 for
                                // a bare Shiny value, whose header is omitted.
                                val headerYPage4 = centerY + yOffset + 40
                                val captionValueYPage4 = centerY + yOffset + 44
                                val valueYPage4 = centerY + yOffset + 42
                                val primaryValueYPage4 = if (displayedPrimaryDisplay.showShinyIcon && !displayedPrimaryDisplay.needsSeparateShinyTag && displayedPrimaryDisplay.label == "Shiny") {
                                    valueYPage4
                                } else {
                                    captionValueYPage4
                                }
                                // Text room inside an outer frame, leaving 4 pixels on each side.
                                val maxSpacePage4 = OUTER_INFO_FRAME_WIDTH - 8
                                // A translation key header wins; otherwise the literal header
                                // label is used, or "Variant" when neither is set.
                                val header = if (!displayedPrimaryDisplay.headerTranslationKey.isNullOrBlank()) {
                                    class_2561.method_43471(displayedPrimaryDisplay.headerTranslationKey)
                                } else {
                                    class_2561.method_43470(displayedPrimaryDisplay.headerLabel ?: "Variant")
                                }
                                // The paging frame is drawn here only for slot 3 with several
                                // pages, because its row changes tick by tick during the
                                // transition.
                                if (index == 3 && combinedPrimaryDisplays.size > 1) {
                                    blitk(
                                        matrixStack = poseStack,
                                        texture = PokedexScannerRenderer.infoFrameResource(isLeftSide, index),
                                        x = centerX + xOffset,
                                        y = centerY + yOffset,
                                        height = PokedexScannerRenderer.OUTER_INFO_FRAME_HEIGHT,
                                        width = PokedexScannerRenderer.OUTER_INFO_FRAME_WIDTH,
                                        vOffset = pageFrameVOffset.toFloat(),
                                        textureHeight = PokedexScannerRenderer.OUTER_INFO_FRAME_HEIGHT * 10,
                                        alpha = opacity
                                    )
                                }
                                // During a transition the header shrinks from 0.5 to 0 over the
                                // first 0.2 of progress, stays at 0 until 0.8, then grows back;
                                // progress 0.1 gives 0.25.
                                val headerScale = if (combinedPrimaryDisplays.size > 1) {
                                    if (!isTransitioning) {
                                        0.5f
                                    } else if (transitionProgress < 0.2f) {
                                        0.5f * (1f - (transitionProgress / 0.2f))
                                    } else if (transitionProgress < 0.8f) {
                                        0f
                                    } else {
                                        0.5f * ((transitionProgress - 0.8f) / 0.3f)
                                    }
                                } else {
                                    0.5f
                                }
                                // Values wider than the text room settle at 0.75 scale.
                                // animationScale then follows the header's shrink, hide and grow
                                // shape, starting from that settled scale.
                                val fullWidthCheckPage4 = class_310.method_1551().field_1772.method_27525(valueToDraw.method_27661().font(CobblemonResources.DEFAULT_LARGE))
                                val needsFallbackScalePage4 = fullWidthCheckPage4 > maxSpacePage4
                                val expectedScalePage4 = if (needsFallbackScalePage4) 0.75f else 1f
                                val animationScalePage4 = if (!isTransitioning) {
                                    expectedScalePage4
                                } else if (transitionProgress < 0.2f) {
                                    expectedScalePage4 * (1f - (transitionProgress / 0.2f))
                                } else if (transitionProgress < 0.8f) {
                                    0f
                                } else {
                                    expectedScalePage4 * ((transitionProgress - 0.8f) / 0.3f)
                                }
                                // The left edge uses the settled scale, not the animated one, so
                                // the shiny icon holds its place while the value shrinks and
                                // grows.
                                val animatedTextWidthPage4 = (fullWidthCheckPage4 * expectedScalePage4).toInt()
                                val animatedLeftXPage4 = centerX + xOffset + xOffsetText - (animatedTextWidthPage4 / 2)
                                // The header is left out only for a bare Shiny value: shiny icon,
                                // no separate tag, and label exactly "Shiny".
                                if (!displayedPrimaryDisplay.showShinyIcon || displayedPrimaryDisplay.needsSeparateShinyTag || displayedPrimaryDisplay.label != "Shiny") {
                                    drawScaledText(
                                        context = graphics,
                                        text = header,
                                        x = centerX + xOffset + xOffsetText,
                                        y = headerYPage4,
                                        centered = true,
                                        shadow = true,
                                        scale = headerScale,
                                    )
                                }
                                // The icon sits 2 pixels left of the value's left edge. Its
                                // coordinates are divided by the icon scale, as with the other
                                // scaled blits in this file.
                                if (displayedPrimaryDisplay.showShinyIcon) {
                                    val iconScale = ScannerRenderConstants.SHINY_ICON_SCALE
                                    val iconVisualWidth = (ScannerRenderConstants.SHINY_ICON_SIZE * iconScale).toInt()
                                    blitk(
                                        matrixStack = poseStack,
                                        texture = ScannerRenderConstants.SHINY_ICON,
                                        x = (animatedLeftXPage4 - 2 - iconVisualWidth) / iconScale,
                                        y = (if (displayedPrimaryDisplay.showShinyIcon && !displayedPrimaryDisplay.needsSeparateShinyTag && displayedPrimaryDisplay.label == "Shiny") primaryValueYPage4 else captionValueYPage4) / iconScale,
                                        width = ScannerRenderConstants.SHINY_ICON_SIZE,
                                        height = ScannerRenderConstants.SHINY_ICON_SIZE,
                                        scale = iconScale
                                    )
                                }
                                // Styled components go through drawScaledStyledText, which applies
                                // no display colour; plain labels use drawScaledText with the
                                // display's colour, or white when none is set.
                                if (displayedPrimaryDisplay.labelComponent != null) {
                                    drawScaledStyledText(
                                        context = graphics,
                                        text = valueToDraw.method_27661(),
                                        x = centerX + xOffset + xOffsetText,
                                        y = if (displayedPrimaryDisplay.showShinyIcon && !displayedPrimaryDisplay.needsSeparateShinyTag && displayedPrimaryDisplay.label == "Shiny") {
                                            valueYPage4.toFloat()
                                        } else {
                                            captionValueYPage4.toFloat()
                                        },
                                        scale = animationScalePage4,
                                        centered = true,
                                        shadow = true,
                                    )
                                } else {
                                    drawScaledText(
                                        context = graphics,
                                        font = CobblemonResources.DEFAULT_LARGE,
                                        text = valueToDraw.method_27661(),
                                        x = centerX + xOffset + xOffsetText,
                                        y = if (displayedPrimaryDisplay.showShinyIcon && !displayedPrimaryDisplay.needsSeparateShinyTag && displayedPrimaryDisplay.label == "Shiny") {
                                            valueYPage4
                                        } else {
                                            captionValueYPage4
                                        },
                                        scale = animationScalePage4,
                                        centered = true,
                                        shadow = true,
                                        colour = displayedPrimaryDisplay.colour ?: 0xFFFFFF,
                                    )
                                }

                                // When the resolver asks for a separate shiny tag, it is drawn
                                // unpaged in outer slot 3 on the opposite side. It gets its own
                                // frame at the current focus row, the icon, and a bold Shiny value
                                // at +42.
                                if (index == 3 && renderState.showSeparateShinyTag) {
                                    val shinyOnRight = !isLeftSide
                                    val shinyIndex = 3
                                    // Offset of the outer slot opposite this one: -120 when this
                                    // slot is on the right, and 28 when it is on the left.
                                    val shinyXOffset = -120 + (if (shinyOnRight) 0 else 148)
                                    val shinyYOffset = 25
                                    val shinyValue = class_2561.method_43470("Shiny").method_27661().bold()
                                    // Uses the fixed slot-3 offset of 25, which equals this slot's
                                    // yOffset since only index 3 reaches this block.
                                    val shinyValueY = centerY + shinyYOffset + 42
                                    val shinyCenterX = centerX + shinyXOffset + (OUTER_INFO_FRAME_WIDTH / 2)
                                    val shinyMaxSpace = OUTER_INFO_FRAME_WIDTH - 8
                                    val shinyFullWidth = class_310.method_1551().field_1772.method_27525(shinyValue.method_27661().font(CobblemonResources.DEFAULT_LARGE))
                                    val shinyMustWrap = shinyFullWidth > shinyMaxSpace
                                    val shinyExpectedScale = if (shinyMustWrap) 0.75f else 1f
                                    // The tag is never animated, so its scale is the settled one:
                                    // 0.75 only when "Shiny" overflows the text room.
                                    val shinyAnimatedValueScale = shinyExpectedScale
                                    val shinyAnimatedTextWidth = (shinyFullWidth * shinyAnimatedValueScale).toInt()
                                    val shinyAnimatedLeftX = shinyCenterX - (shinyAnimatedTextWidth / 2)

                                    // The first argument is the opposite side's value, so the
                                    // frame texture faces the side the tag is drawn on.
                                    val shinyFramePage4 = PokedexScannerRenderer.infoFrameResource(shinyOnRight, shinyIndex)
                                    blitk(
                                        matrixStack = poseStack,
                                        texture = shinyFramePage4,
                                        x = centerX + shinyXOffset,
                                        y = centerY + shinyYOffset,
                                        height = PokedexScannerRenderer.OUTER_INFO_FRAME_HEIGHT,
                                        width = PokedexScannerRenderer.OUTER_INFO_FRAME_WIDTH,
                                        vOffset = (ceil(effectiveFocusIntervals) * PokedexScannerRenderer.OUTER_INFO_FRAME_HEIGHT).toFloat(),
                                        textureHeight = PokedexScannerRenderer.OUTER_INFO_FRAME_HEIGHT * 10,
                                        alpha = opacity
                                    )

                                    // Same icon placement as for the page value: 2 pixels left of
                                    // the text, with coordinates divided by the icon scale.
                                    val shinyIconScale = ScannerRenderConstants.SHINY_ICON_SCALE
                                    val shinyIconVisualWidth = (ScannerRenderConstants.SHINY_ICON_SIZE * shinyIconScale).toInt()
                                    blitk(
                                        matrixStack = poseStack,
                                        texture = ScannerRenderConstants.SHINY_ICON,
                                        x = (shinyAnimatedLeftX - 2 - shinyIconVisualWidth) / shinyIconScale,
                                        y = shinyValueY / shinyIconScale,
                                        width = ScannerRenderConstants.SHINY_ICON_SIZE,
                                        height = ScannerRenderConstants.SHINY_ICON_SIZE,
                                        scale = shinyIconScale
                                    )

                                    drawScaledText(
                                        context = graphics,
                                        font = CobblemonResources.DEFAULT_LARGE,
                                        text = shinyValue.method_27661(),
                                        x = shinyCenterX,
                                        y = shinyValueY,
                                        scale = shinyAnimatedValueScale,
                                        centered = true,
                                        shadow = true,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Environmental snapshots are laid out by slot position, so the slot index picks both the
     * display list and the carousel key. An empty list draws nothing, leaving only any static
     * frame the caller drew.
     */
    private fun renderEnvironmentalInfoFrame(
        graphics: class_332,
        poseStack: class_4587,
        usageContext: PokedexUsageContext,
        snapshot: EnvironmentalScanSnapshot,
        index: Int,
        isLeftSide: Boolean,
        centerX: Int,
        centerY: Int,
        xOffset: Int,
        yOffset: Int,
        xOffsetText: Int,
        frameHeight: Int,
        effectiveFocusIntervals: Float,
        opacity: Float,
    ) {
        // A null-safe lookup; an index past the snapshot's lists gives an empty list.
        val displays = getEnvironmentalDisplaysForFrame(snapshot, index)
        if (displays.isEmpty()) {
            return
        }

        renderCyclingInfoDisplay(
            graphics = graphics,
            poseStack = poseStack,
            usageContext = usageContext,
            displays = displays,
            index = index,
            schedulerIndex = index,
            isLeftSide = isLeftSide,
            centerX = centerX,
            centerY = centerY,
            xOffset = xOffset,
            yOffset = yOffset,
            xOffsetText = xOffsetText,
            frameHeight = frameHeight,
            effectiveFocusIntervals = effectiveFocusIntervals,
            opacity = opacity,
            forceDrawFrame = false,
        )
    }

    /**
     * Draws a non-Pokémon entity slot. With a fixed slot layout the slot index picks the display
     * list; otherwise the dense display index does. Geometry always comes from the slot. The
     * chosen index also keys the carousel, so each list pages on its own.
     */
    private fun renderNonPokemonEntityInfoFrame(
        graphics: class_332,
        poseStack: class_4587,
        usageContext: PokedexUsageContext,
        snapshot: NonPokemonEntityScanSnapshot,
        displayIndex: Int,
        slotIndex: Int,
        isLeftSide: Boolean,
        centerX: Int,
        centerY: Int,
        xOffset: Int,
        yOffset: Int,
        xOffsetText: Int,
        frameHeight: Int,
        effectiveFocusIntervals: Float,
        opacity: Float,
    ) {
        // useFixedSlotLayout makes list 2 always appear in slot 2, even when earlier slots are
        // unavailable.
        val frameIndex = if (snapshot.useFixedSlotLayout) {
            slotIndex
        } else {
            displayIndex
        }
        // Returns nothing to draw when the list is missing or empty, which the check below turns
        // into an early return.
        val displays = getNonPokemonEntityDisplaysForFrame(snapshot, frameIndex)
        if (displays.isEmpty()) {
            return
        }

        renderCyclingInfoDisplay(
            graphics = graphics,
            poseStack = poseStack,
            usageContext = usageContext,
            displays = displays,
            index = slotIndex,
            schedulerIndex = frameIndex,
            isLeftSide = isLeftSide,
            centerX = centerX,
            centerY = centerY,
            xOffset = xOffset,
            yOffset = yOffset,
            xOffsetText = xOffsetText,
            frameHeight = frameHeight,
            effectiveFocusIntervals = effectiveFocusIntervals,
            opacity = opacity,
            forceDrawFrame = false,
        )
    }

    /**
     * Draws every mirrored group anchored to this slot's display, in the same slot position on the
     * opposite side. The anchor follows the same fixed-or-dense rule as
     * renderNonPokemonEntityInfoFrame, so a group lines up with the display it extends.
     */
    private fun renderNonPokemonEntityMirroredFrames(
        graphics: class_332,
        poseStack: class_4587,
        usageContext: PokedexUsageContext,
        snapshot: NonPokemonEntityScanSnapshot,
        displayIndex: Int,
        slotIndex: Int,
        isLeftSide: Boolean,
        centerX: Int,
        centerY: Int,
        yOffset: Int,
        frameHeight: Int,
        effectiveFocusIntervals: Float,
        opacity: Float,
    ) {
        // Must match the frameIndex rule in renderNonPokemonEntityInfoFrame, or groups attach to
        // the wrong slot.
        val anchorIndex = if (snapshot.useFixedSlotLayout) {
            slotIndex
        } else {
            displayIndex
        }
        val mirroredSide = !isLeftSide
        // Opposite-side offset: inner slots go to -177 or 57 and outer slots to -120 or 28,
        // depending on which side the mirror lands on.
        val xOffset = when (slotIndex) {
            1, 2 -> -177
            else -> -120
        } + (if (mirroredSide) 0 else if (slotIndex == 1 || slotIndex == 2) 234 else 148)

        // Groups anchored elsewhere, or with no displays, are skipped.
        snapshot.mirroredDisplayGroups.forEachIndexed { mirroredGroupIndex, mirroredGroup ->
            if (mirroredGroup.anchorDisplayIndex != anchorIndex || mirroredGroup.displays.isEmpty()) {
                return@forEachIndexed
            }

            // Carousel keys continue after the frame lists, so with 4 frame lists group 0 pages on
            // key 4 and group 1 on key 5. forceDrawFrame makes the frame appear even when a group
            // holds a single value.
            renderCyclingInfoDisplay(
                graphics = graphics,
                poseStack = poseStack,
                usageContext = usageContext,
                displays = mirroredGroup.displays,
                index = slotIndex,
                schedulerIndex = snapshot.frameDisplays.size + mirroredGroupIndex,
                isLeftSide = mirroredSide,
                centerX = centerX,
                centerY = centerY,
                xOffset = xOffset,
                yOffset = yOffset,
                xOffsetText = getInfoFrameTextOffset(slotIndex, mirroredSide),
                frameHeight = frameHeight,
                effectiveFocusIntervals = effectiveFocusIntervals,
                opacity = opacity,
                forceDrawFrame = true,
            )
        }
    }

    /**
     * A null snapshot or an out-of-range index gives an empty list; callers treat that as nothing
     * to draw.
     */
    private fun getEnvironmentalDisplaysForFrame(
        snapshot: EnvironmentalScanSnapshot?,
        index: Int,
    ): List<VariantDisplay> {
        return snapshot?.frameDisplays?.getOrNull(index).orEmpty()
    }

    /**
     * Same null-safe lookup, for non-Pokémon entity snapshots.
     */
    private fun getNonPokemonEntityDisplaysForFrame(
        snapshot: NonPokemonEntityScanSnapshot?,
        index: Int,
    ): List<VariantDisplay> {
        return snapshot?.frameDisplays?.getOrNull(index).orEmpty()
    }

    /**
     * Draws a beehive slot from its dense display index. Then, only for the slot whose first
     * display is headed "Inhabitants" and only when rare individual displays exist, it draws those
     * displays in the same slot position on the opposite side.
     */
    private fun renderBeehiveInfoFrame(
        graphics: class_332,
        poseStack: class_4587,
        usageContext: PokedexUsageContext,
        snapshot: BeehiveScanSnapshot,
        displayIndex: Int,
        slotIndex: Int,
        isLeftSide: Boolean,
        centerX: Int,
        centerY: Int,
        xOffset: Int,
        yOffset: Int,
        xOffsetText: Int,
        frameHeight: Int,
        effectiveFocusIntervals: Float,
        opacity: Float,
    ) {
        // An empty list returns before the mirrored part, so an empty inhabitants slot also gets
        // no rare individuals.
        val displays = getBeehiveDisplaysForFrame(snapshot, displayIndex)
        if (displays.isEmpty()) {
            return
        }

        renderCyclingInfoDisplay(
            graphics = graphics,
            poseStack = poseStack,
            usageContext = usageContext,
            displays = displays,
            index = slotIndex,
            schedulerIndex = displayIndex,
            isLeftSide = isLeftSide,
            centerX = centerX,
            centerY = centerY,
            xOffset = xOffset,
            yOffset = yOffset,
            xOffsetText = xOffsetText,
            frameHeight = frameHeight,
            effectiveFocusIntervals = effectiveFocusIntervals,
            opacity = opacity,
            forceDrawFrame = false,
        )

        // Only the inhabitants slot gets the mirrored list, and only when it is non-empty.
        if (!isBeehiveInhabitantsFrame(snapshot, displayIndex) || snapshot.rareIndividualDisplays.isEmpty()) {
            return
        }

        val mirroredSide = !isLeftSide
        // Opposite-side offset computed as in the other mirrored helpers: -177 or 57 for inner
        // slots, -120 or 28 for outer ones.
        val xOffset = when (slotIndex) {
            1, 2 -> -177
            else -> -120
        } + (if (mirroredSide) 0 else if (slotIndex == 1 || slotIndex == 2) 234 else 148)

        // Rare individuals page on key 4 plus the display index, so display 1 uses key 5.
        renderCyclingInfoDisplay(
            graphics = graphics,
            poseStack = poseStack,
            usageContext = usageContext,
            displays = snapshot.rareIndividualDisplays,
            index = slotIndex,
            schedulerIndex = 4 + displayIndex,
            isLeftSide = mirroredSide,
            centerX = centerX,
            centerY = centerY,
            xOffset = xOffset,
            yOffset = yOffset,
            xOffsetText = getInfoFrameTextOffset(slotIndex, mirroredSide),
            frameHeight = frameHeight,
            effectiveFocusIntervals = effectiveFocusIntervals,
            opacity = opacity,
            forceDrawFrame = true,
        )
    }

    /**
     * Same null-safe lookup, for beehive snapshots.
     */
    private fun getBeehiveDisplaysForFrame(
        snapshot: BeehiveScanSnapshot?,
        index: Int,
    ): List<VariantDisplay> {
        return snapshot?.frameDisplays?.getOrNull(index).orEmpty()
    }

    /**
     * Matched on the literal header label of the slot's first display, so a change to that label
     * in the snapshot must be made here too.
     */
    private fun isBeehiveInhabitantsFrame(snapshot: BeehiveScanSnapshot, index: Int): Boolean {
        return getBeehiveDisplaysForFrame(snapshot, index).firstOrNull()?.headerLabel == "Inhabitants"
    }

    /**
     * Same text-centre rule as the inline xOffsetText in renderInfoFrames. Inner frames centre on
     * the part beside the stem, shifted by the stem width when on the right; outer frames centre
     * on half their width.
     */
    private fun getInfoFrameTextOffset(index: Int, isLeftSide: Boolean): Int {
        val isInnerFrame = (index == 1 || index == 2)
        return if (isInnerFrame) {
            ((INNER_INFO_FRAME_WIDTH - INNER_INFO_FRAME_STEM_WIDTH) / 2) + (if (isLeftSide) 0 else INNER_INFO_FRAME_STEM_WIDTH)
        } else {
            (OUTER_INFO_FRAME_WIDTH / 2)
        }
    }

    /**
     * Tank slots: the primary display index gets the clock-paged variant treatment through
     * renderPrimaryDisplayFrame. Any other index pages its own display list with the carousel,
     * keyed by that display index.
     */
    private fun renderPokemonBlockInfoFrame(
        graphics: class_332,
        poseStack: class_4587,
        usageContext: PokedexUsageContext,
        snapshot: PokemonBlockScanSnapshot,
        displayIndex: Int,
        slotIndex: Int,
        isLeftSide: Boolean,
        centerX: Int,
        centerY: Int,
        xOffset: Int,
        yOffset: Int,
        xOffsetText: Int,
        frameHeight: Int,
        effectiveFocusIntervals: Float,
        opacity: Float,
    ) {
        // Non-primary slot; an empty list draws nothing.
        if (snapshot.primaryDisplayIndex != displayIndex) {
            val displays = snapshot.frameDisplays.getOrNull(displayIndex).orEmpty()
            if (displays.isEmpty()) {
                return
            }

            renderCyclingInfoDisplay(
                graphics = graphics,
                poseStack = poseStack,
                usageContext = usageContext,
                displays = displays,
                index = slotIndex,
                schedulerIndex = displayIndex,
                isLeftSide = isLeftSide,
                centerX = centerX,
                centerY = centerY,
                xOffset = xOffset,
                yOffset = yOffset,
                xOffsetText = xOffsetText,
                frameHeight = frameHeight,
                effectiveFocusIntervals = effectiveFocusIntervals,
                opacity = opacity,
                forceDrawFrame = false,
            )
            return
        }

        // Primary slot: pages the snapshot's primary render state, including any separate shiny
        // tag.
        renderPrimaryDisplayFrame(
            graphics = graphics,
            poseStack = poseStack,
            usageContext = usageContext,
            renderState = snapshot.primaryRenderState,
            index = slotIndex,
            isLeftSide = isLeftSide,
            centerX = centerX,
            centerY = centerY,
            xOffset = xOffset,
            yOffset = yOffset,
            xOffsetText = xOffsetText,
            frameHeight = frameHeight,
            effectiveFocusIntervals = effectiveFocusIntervals,
            opacity = opacity,
        )
    }

    /**
     * Mirrored tank groups work like the non-Pokémon ones, anchored on the display index and keyed
     * from snapshot.frameCount upward, so with 3 frames group 0 uses key 3.
     */
    private fun renderPokemonBlockMirroredFrames(
        graphics: class_332,
        poseStack: class_4587,
        usageContext: PokedexUsageContext,
        snapshot: PokemonBlockScanSnapshot,
        displayIndex: Int,
        slotIndex: Int,
        isLeftSide: Boolean,
        centerX: Int,
        centerY: Int,
        yOffset: Int,
        frameHeight: Int,
        effectiveFocusIntervals: Float,
        opacity: Float,
    ) {
        val mirroredSide = !isLeftSide
        // Opposite-side offset, the same rule as in the other mirrored helpers.
        val xOffset = when (slotIndex) {
            1, 2 -> -177
            else -> -120
        } + (if (mirroredSide) 0 else if (slotIndex == 1 || slotIndex == 2) 234 else 148)

        // Every group anchored to this display index is drawn at the same opposite position.
        snapshot.mirroredDisplayGroups.forEachIndexed { mirroredGroupIndex, mirroredGroup ->
            if (mirroredGroup.anchorDisplayIndex != displayIndex || mirroredGroup.displays.isEmpty()) {
                return@forEachIndexed
            }

            renderCyclingInfoDisplay(
                graphics = graphics,
                poseStack = poseStack,
                usageContext = usageContext,
                displays = mirroredGroup.displays,
                index = slotIndex,
                schedulerIndex = snapshot.frameCount + mirroredGroupIndex,
                isLeftSide = mirroredSide,
                centerX = centerX,
                centerY = centerY,
                xOffset = xOffset,
                yOffset = yOffset,
                xOffsetText = getInfoFrameTextOffset(slotIndex, mirroredSide),
                frameHeight = frameHeight,
                effectiveFocusIntervals = effectiveFocusIntervals,
                opacity = opacity,
                forceDrawFrame = true,
            )
        }
    }

    /**
     * Typing shows only at CAUGHT knowledge; with no species id the answer is false.
     */
    private fun isTankTypingVisible(): Boolean {
        val speciesId = RestorationTankScanState.speciesId ?: return false
        // Reads the highest knowledge recorded for the species in the client's Pokédex data.
        val knowledge = CobblemonClient.clientPokedexData.getHighestKnowledgeForSpecies(speciesId)
        return knowledge == PokedexEntryProgress.CAUGHT
    }

    /**
     * Builds a fresh presentation on each call instead of reusing the loop's snapshot. A null
     * result becomes an empty state, which counts as no paging.
     */
    private fun buildTankPrimaryRenderState(): VariantRenderState {
        return PokemonBlockScanPresentation.build(isTankTypingVisible())?.primaryRenderState
            ?: VariantRenderState(primaryDisplays = emptyList(), showSeparateShinyTag = false)
    }

    /**
     * Builds the Pokémon variant pages: the resolver's displays for the scan data and entity
     * aspects, plus a tail entry for the tracked Slowpoke, with duplicates removed by header
     * label, header key and label. The frame-skip check and the not-owned slot-3 path both use
     * this. The inline count-4 code repeats the same steps, so both must stay in step.
     */
    private fun buildPokemonPrimaryRenderState(
        scanData: Any,
        focusedEntity: PokemonEntity?,
    ): VariantRenderState {
        // scanData is passed through untyped; a null focusedEntity gives null aspects.
        val renderState = VariantLabelResolver.resolveRenderState(scanData = scanData, liveAspects = focusedEntity?.aspects)
        val serverVariantDisplays = mutableListOf<VariantDisplay>()
        val entityId = focusedEntity?.method_5628()
        val speciesId = focusedEntity?.pokemon?.species?.resourceIdentifier?.toString()
        val tailPercent = SlowpokeTailRegrowthClientState.percent
        // Same tail rules as the inline slot-4 code: this entity id must be the tracked one and a
        // percent must be known.
        if (speciesId == "cobblemon:slowpoke" && entityId != null) {
            val activeId = SlowpokeTailRegrowthClientState.activeEntityId
            if (activeId != null && activeId == entityId && tailPercent != null) {
                val displayLabel = when {
                    tailPercent <= 0 -> "Sheared"
                    tailPercent >= 100 -> "Fully Grown"
                    else -> null
                }
                if (displayLabel != null) {
                    serverVariantDisplays.add(
                        VariantDisplay(
                            label = displayLabel,
                            headerLabel = "Tail Health",
                            colour = interpolateRedToGreen(tailPercent),
                        )
                    )
                } else {
                    serverVariantDisplays.add(
                        VariantDisplay(
                            label = "$tailPercent%",
                            headerLabel = "Tail Regrowth",
                            colour = interpolateRedToGreen(tailPercent),
                        )
                    )
                }
            }
        }
        // The shiny tag flag comes from the resolver alone; tail entries never change it.
        return VariantRenderState(
            primaryDisplays = (renderState.primaryDisplays + serverVariantDisplays).distinctBy {
                Triple(it.headerLabel, it.headerTranslationKey, it.label)
            },
            showSeparateShinyTag = renderState.showSeparateShinyTag,
        )
    }

    /**
     * Draws a component scaled about (x, y) without applying any display colour. A zero or
     * negative scale draws nothing.
     */
    private fun drawScaledStyledText(
        context: class_332,
        text: class_2561,
        x: Int,
        y: Float,
        scale: Float,
        shadow: Boolean,
        centered: Boolean,
    ) {
        // The scale is exactly 0 in the middle of every transition, so nothing is drawn then.
        if (scale <= 0f) return
        // The component is measured and drawn after method_27661 and the DEFAULT_LARGE font are
        // applied, so the width matches what is drawn.
        val targetFont = text.method_27661().font(CobblemonResources.DEFAULT_LARGE)
        val font = class_310.method_1551().field_1772
        val width = font.method_27525(targetFont)
        // The centring offset is half the unscaled width, rounded; width 41 gives -20.5, which
        // roundToInt rounds up to -20.
        val drawX = if (centered) (-(width / 2f)).roundToInt() else 0
        context.method_51448().method_22903()
        context.method_51448().method_46416(x.toFloat(), y, 0f)
        context.method_51448().method_22905(scale, scale, 1f)
        // The colour argument is fixed at 0xFFFFFF.
        context.method_51439(font, targetFont, drawX, 0, 0xFFFFFF, shadow)
        context.method_51448().method_22909()
    }

    /**
     * Pages a variant render state in any slot, not only slot 3. Paging is clock-based, read from
     * VariantCycleAccess like the inline slot-4 code. Header and value rows depend on the slot.
     * Frames collapse by up to 4 rows for inner slots and 2 for outer ones. An optional separate
     * shiny tag goes in the same slot index on the opposite side.
     */
    private fun renderPrimaryDisplayFrame(
        graphics: class_332,
        poseStack: class_4587,
        usageContext: PokedexUsageContext,
        renderState: VariantRenderState,
        index: Int,
        isLeftSide: Boolean,
        centerX: Int,
        centerY: Int,
        xOffset: Int,
        yOffset: Int,
        xOffsetText: Int,
        frameHeight: Int,
        effectiveFocusIntervals: Float,
        opacity: Float,
    ) {
        // Nothing is drawn for an empty state, which also protects the page indexing below.
        val primaryDisplays = renderState.primaryDisplays
        if (primaryDisplays.isEmpty()) {
            return
        }

        // Slots 1 and 2 use the inner frame size and the others the outer one, which also sets the
        // text room below.
        val isInnerFrame = (index == 1 || index == 2)
        val frameWidth = if (isInnerFrame) PokedexScannerRenderer.INNER_INFO_FRAME_WIDTH else PokedexScannerRenderer.OUTER_INFO_FRAME_WIDTH
        val totalCycleTime = 90f
        val pageCycleTime = 80f
        // Two pages at tick 170 give cycleTime 80, page floor(170 / 90) % 2 = 1 and next page 0;
        // the transition starts at progress 0.
        val cycleTime = (usageContext as VariantCycleAccess).variantCycleTicksBetterPokedexScanner % totalCycleTime
        val currentPage = ((usageContext as VariantCycleAccess).variantCycleTicksBetterPokedexScanner / totalCycleTime).toInt() % primaryDisplays.size
        val nextPage = (currentPage + 1) % primaryDisplays.size
        val isTransitioning = primaryDisplays.size > 1 && cycleTime >= pageCycleTime
        val transitionProgress = if (isTransitioning) ((cycleTime - pageCycleTime) / 10f).coerceIn(0f, 1f) else 0f
        // The focus row is capped to 0..9, the rows available in the ten-row strip.
        val currentFrameIntervals = ceil(effectiveFocusIntervals).toInt().coerceIn(0, 9)
        val pageFrameIntervals = if (primaryDisplays.size > 1 && isTransitioning) {
            val collapseAmount = if (transitionProgress < 0.5f) transitionProgress / 0.5f else (1f - transitionProgress) / 0.5f
            // Inner frames collapse by up to 4 rows and outer ones by 2; at the midpoint, a focus
            // row of 9 becomes 5 or 7.
            val collapseStepRange = if (isInnerFrame) 4f else 2f
            (currentFrameIntervals - (collapseAmount * collapseStepRange).roundToInt()).coerceIn(0, 9)
        } else {
            currentFrameIntervals
        }
        val pageFrameVOffset = pageFrameIntervals * frameHeight

        // With one page the caller's static frame stays; only a paging frame is drawn here.
        if (primaryDisplays.size > 1) {
            blitk(
                matrixStack = poseStack,
                texture = PokedexScannerRenderer.infoFrameResource(isLeftSide, index),
                x = centerX + xOffset,
                y = centerY + yOffset,
                height = frameHeight,
                width = frameWidth,
                vOffset = pageFrameVOffset.toFloat(),
                textureHeight = frameHeight * 10,
                alpha = opacity
            )
        }

        // Switches to the next page at the transition's midpoint, as in the inline slot-4 code.
        val displayedPrimaryDisplay = primaryDisplays[if (isTransitioning && transitionProgress >= 0.5f) nextPage else currentPage]
        val valueToDraw = (displayedPrimaryDisplay.labelComponent?.method_27661() ?: class_2561.method_43470(displayedPrimaryDisplay.label).method_27661().bold())
        val header = if (!displayedPrimaryDisplay.headerTranslationKey.isNullOrBlank()) {
            class_2561.method_43471(displayedPrimaryDisplay.headerTranslationKey)
        } else {
            class_2561.method_43470(displayedPrimaryDisplay.headerLabel ?: "Variant")
        }
        // Header rows: +40 for slot 3, and +3, +2 and +6 for slots 0, 1 and 2.
        val headerY = if (index == 3) {
            centerY + yOffset + 40
        } else {
            centerY + yOffset + when (index) {
                0 -> 3
                1 -> 2
                2 -> 6
                else -> 3
            }
        }
        // Caption value rows sit 4 pixels below the header: +44, +7, +6 and +10.
        val captionValueY = if (index == 3) {
            centerY + yOffset + 44
        } else {
            centerY + yOffset + when (index) {
                0 -> 7
                1 -> 6
                2 -> 10
                else -> 7
            }
        }
        // Slot 3 raises a bare Shiny value to +42; elsewhere the raised row equals the caption
        // row.
        val valueY = if (index == 3) {
            centerY + yOffset + 42f
        } else {
            captionValueY.toFloat()
        }
        // Only a bare Shiny value (icon, no separate tag, label "Shiny") uses the raised row.
        val primaryValueY = if (displayedPrimaryDisplay.showShinyIcon && !displayedPrimaryDisplay.needsSeparateShinyTag && displayedPrimaryDisplay.label == "Shiny") {
            valueY
        } else {
            captionValueY.toFloat()
        }
        // A bare Shiny value moves up a further 2 pixels in slot 3 and 2.4 in inner slots; outer
        // slots 0 keeps it as is.
        val shinyValueY = if (index == 3) {
            primaryValueY - 2f
        } else if (isInnerFrame) {
            primaryValueY - 2.4f
        } else {
            primaryValueY
        }
        // The same shrink, hide and grow curve as the inline code; a single page keeps the header
        // at 0.5.
        val headerScale = if (primaryDisplays.size > 1) {
            if (!isTransitioning) {
                0.5f
            } else if (transitionProgress < 0.2f) {
                0.5f * (1f - (transitionProgress / 0.2f))
            } else if (transitionProgress < 0.8f) {
                0f
            } else {
                0.5f * ((transitionProgress - 0.8f) / 0.3f)
            }
        } else {
            0.5f
        }
        // Text room is the frame width less 4 pixels per side, so inner slots get their own limit.
        val maxSpace = frameWidth - 8
        val fullWidthCheck = class_310.method_1551().field_1772.method_27525(valueToDraw.method_27661().font(CobblemonResources.DEFAULT_LARGE))
        val needsFallbackScale = fullWidthCheck > maxSpace
        // An overflowing value settles at 0.75 scale.
        val expectedScale = if (needsFallbackScale) 0.75f else 1f
        val animationScale = if (!isTransitioning) {
            expectedScale
        } else if (transitionProgress < 0.2f) {
            expectedScale * (1f - (transitionProgress / 0.2f))
        } else if (transitionProgress < 0.8f) {
            0f
        } else {
            expectedScale * ((transitionProgress - 0.8f) / 0.3f)
        }
        // The header is left out only for a bare Shiny value.
        if (!displayedPrimaryDisplay.showShinyIcon || displayedPrimaryDisplay.needsSeparateShinyTag || displayedPrimaryDisplay.label != "Shiny") {
            drawScaledText(
                context = graphics,
                text = header,
                x = centerX + xOffset + xOffsetText,
                y = headerY,
                centered = true,
                shadow = true,
                scale = headerScale,
            )
        }
        // Built from the settled scale, so the shiny icon does not move during the animation.
        val animatedTextWidth = (fullWidthCheck * expectedScale).toInt()
        val animatedLeftX = centerX + xOffset + xOffsetText - (animatedTextWidth / 2)
        // The icon follows the value's row, including the extra lift for a bare Shiny value.
        if (displayedPrimaryDisplay.showShinyIcon) {
            val iconScale = ScannerRenderConstants.SHINY_ICON_SCALE
            val iconVisualWidth = (ScannerRenderConstants.SHINY_ICON_SIZE * iconScale).toInt()
            blitk(
                matrixStack = poseStack,
                texture = ScannerRenderConstants.SHINY_ICON,
                x = (animatedLeftX - 2 - iconVisualWidth) / iconScale,
                y = (if (displayedPrimaryDisplay.showShinyIcon && !displayedPrimaryDisplay.needsSeparateShinyTag && displayedPrimaryDisplay.label == "Shiny") shinyValueY else primaryValueY) / iconScale,
                width = ScannerRenderConstants.SHINY_ICON_SIZE,
                height = ScannerRenderConstants.SHINY_ICON_SIZE,
                scale = iconScale
            )
        }
        // Styled components keep their own formatting through drawScaledStyledText; plain labels
        // take the display's colour or white.
        if (displayedPrimaryDisplay.labelComponent != null) {
            drawScaledStyledText(
                context = graphics,
                text = valueToDraw.method_27661(),
                x = centerX + xOffset + xOffsetText,
                y = if (displayedPrimaryDisplay.showShinyIcon && !displayedPrimaryDisplay.needsSeparateShinyTag && displayedPrimaryDisplay.label == "Shiny") {
                    shinyValueY
                } else {
                    primaryValueY
                },
                scale = animationScale,
                centered = true,
                shadow = true,
            )
        } else {
            drawScaledText(
                context = graphics,
                font = CobblemonResources.DEFAULT_LARGE,
                text = valueToDraw.method_27661(),
                x = centerX + xOffset + xOffsetText,
                y = if (displayedPrimaryDisplay.showShinyIcon && !displayedPrimaryDisplay.needsSeparateShinyTag && displayedPrimaryDisplay.label == "Shiny") {
                    shinyValueY
                } else {
                    primaryValueY
                },
                scale = animationScale,
                centered = true,
                shadow = true,
                colour = displayedPrimaryDisplay.colour ?: 0xFFFFFF,
            )
        }

        // Without a separate shiny tag, drawing ends here.
        if (!renderState.showSeparateShinyTag) {
            return
        }

        val shinyOnRight = !isLeftSide
        val shinyIndex = index
        val shinyIsInnerFrame = (shinyIndex == 1 || shinyIndex == 2)
        // Mirrors this slot to the other side: -177 or 57 for inner slots, -120 or 28 for outer
        // ones.
        val shinyXOffset = (if (shinyIsInnerFrame) -177 else -120) + (if (shinyOnRight) 0 else if (shinyIsInnerFrame) 234 else 148)
        // The text centre is taken for the mirrored side, so an inner slot's stem shift flips with
        // it.
        val shinyXOffsetText = getInfoFrameTextOffset(shinyIndex, shinyOnRight)
        val shinyCenterX = centerX + shinyXOffset + shinyXOffsetText
        val shinyValue = class_2561.method_43470("Shiny").method_27661().bold()
        val shinyFullWidth = class_310.method_1551().field_1772.method_27525(shinyValue.method_27661().font(CobblemonResources.DEFAULT_LARGE))
        // Checked against this slot's text room, so a narrower inner slot can shrink the tag where
        // an outer slot would not.
        val shinyMustWrap = shinyFullWidth > maxSpace
        val shinyExpectedScale = if (shinyMustWrap) 0.75f else 1f
        val shinyAnimatedTextWidth = (shinyFullWidth * shinyExpectedScale).toInt()
        val shinyAnimatedLeftX = shinyCenterX - (shinyAnimatedTextWidth / 2)

        // The tag's frame is unpaged, at the current focus row capped to 9.
        blitk(
            matrixStack = poseStack,
            texture = PokedexScannerRenderer.infoFrameResource(shinyOnRight, shinyIndex),
            x = centerX + shinyXOffset,
            y = centerY + yOffset,
            height = frameHeight,
            width = frameWidth,
            vOffset = (ceil(effectiveFocusIntervals).toInt().coerceIn(0, 9) * frameHeight).toFloat(),
            textureHeight = frameHeight * 10,
            alpha = opacity
        )

        val iconScale = ScannerRenderConstants.SHINY_ICON_SCALE
        val iconVisualWidth = (ScannerRenderConstants.SHINY_ICON_SIZE * iconScale).toInt()
        // The icon sits 2 pixels left of the tag text, on the same row as the value.
        blitk(
            matrixStack = poseStack,
            texture = ScannerRenderConstants.SHINY_ICON,
            x = (shinyAnimatedLeftX - 2 - iconVisualWidth) / iconScale,
            y = shinyValueY / iconScale,
            width = ScannerRenderConstants.SHINY_ICON_SIZE,
            height = ScannerRenderConstants.SHINY_ICON_SIZE,
            scale = iconScale
        )

        // The tag stays at its settled scale; it does not animate with the pages.
        drawScaledText(
            context = graphics,
            font = CobblemonResources.DEFAULT_LARGE,
            text = shinyValue.method_27661(),
            x = shinyCenterX,
            y = shinyValueY,
            scale = shinyExpectedScale,
            centered = true,
            shadow = true,
        )
    }

    /**
     * General paging renderer for display lists. Page numbers and transition progress come from a
     * per-key carousel state held by the usage context, so each schedulerIndex pages independently
     * of the others and of the tick clock. Callers must pass a non-empty list; every caller in
     * this class checks first, since the displays[...] lookup below needs at least one entry.
     */
    private fun renderCyclingInfoDisplay(
        graphics: class_332,
        poseStack: class_4587,
        usageContext: PokedexUsageContext,
        displays: List<VariantDisplay>,
        index: Int,
        schedulerIndex: Int,
        isLeftSide: Boolean,
        centerX: Int,
        centerY: Int,
        xOffset: Int,
        yOffset: Int,
        xOffsetText: Int,
        frameHeight: Int,
        effectiveFocusIntervals: Float,
        opacity: Float,
        forceDrawFrame: Boolean,
    ) {
        val isInnerFrame = (index == 1 || index == 2)
        val frameWidth = if (isInnerFrame) PokedexScannerRenderer.INNER_INFO_FRAME_WIDTH else PokedexScannerRenderer.OUTER_INFO_FRAME_WIDTH
        // The key chooses which carousel state this list follows; two lists sharing a key page in
        // lockstep.
        val carouselState = (usageContext as VariantCycleAccess).getCarouselSlotState(schedulerIndex)
        // Progress is clamped to 0..1, and any positive value counts as a transition.
        val transitionProgress = carouselState.transitionProgress.coerceIn(0f, 1f)
        val isTransitioning = transitionProgress > 0f
        // Pages are clamped into range, so a carousel page past the end shows the last display:
        // page 5 with 3 displays shows display 2.
        val currentPage = carouselState.currentPage.coerceIn(0, max(0, displays.size - 1))
        val nextPage = carouselState.nextPage.coerceIn(0, max(0, displays.size - 1))
        // The focus row is capped to 0..9, as in renderPrimaryDisplayFrame.
        val currentFrameIntervals = ceil(effectiveFocusIntervals).toInt().coerceIn(0, 9)
        val pageFrameIntervals = if (displays.size > 1 && isTransitioning) {
            val collapseAmount = if (transitionProgress < 0.5f) transitionProgress / 0.5f else (1f - transitionProgress) / 0.5f
            val collapseStepRange = if (isInnerFrame) 4f else 2f
            (currentFrameIntervals - (collapseAmount * collapseStepRange).roundToInt()).coerceIn(0, 9)
        } else {
            currentFrameIntervals
        }
        val pageFrameVOffset = pageFrameIntervals * frameHeight

        // Frames are drawn here when paging, or when forced for mirrored positions that have no
        // static frame of their own.
        if (forceDrawFrame || displays.size > 1) {
            blitk(
                matrixStack = poseStack,
                texture = PokedexScannerRenderer.infoFrameResource(isLeftSide, index),
                x = centerX + xOffset,
                y = centerY + yOffset,
                height = frameHeight,
                width = frameWidth,
                vOffset = pageFrameVOffset.toFloat(),
                textureHeight = frameHeight * 10,
                alpha = opacity
            )
        }

        // Switches to the next page at the transition's midpoint.
        val displayedValue = displays[if (isTransitioning && transitionProgress >= 0.5f) nextPage else currentPage]
        // The header falls back from translation key to literal label. With neither, no header is
        // drawn and the value moves to the middle row.
        val hasHeader = !displayedValue.headerTranslationKey.isNullOrBlank() || !displayedValue.headerLabel.isNullOrBlank()
        val header = if (!displayedValue.headerTranslationKey.isNullOrBlank()) {
            class_2561.method_43471(displayedValue.headerTranslationKey)
        } else if (!displayedValue.headerLabel.isNullOrBlank()) {
            class_2561.method_43470(displayedValue.headerLabel ?: "Info")
        } else {
            class_2561.method_43473()
        }
        // Value source order: a prepared component, then a translation key, then the literal
        // label; the last two are made bold.
        val value = displayedValue.labelComponent?.method_27661() ?: if (!displayedValue.labelTranslationKey.isNullOrBlank()) {
            class_2561.method_43471(displayedValue.labelTranslationKey).method_27661().bold()
        } else {
            class_2561.method_43470(displayedValue.label).method_27661().bold()
        }

        // The header follows the same shrink, hide and grow curve used elsewhere; a single display
        // keeps it at 0.5.
        val headerScale = if (displays.size > 1) {
            if (!isTransitioning) {
                0.5f
            } else if (transitionProgress < 0.2f) {
                0.5f * (1f - (transitionProgress / 0.2f))
            } else if (transitionProgress < 0.8f) {
                0f
            } else {
                0.5f * ((transitionProgress - 0.8f) / 0.3f)
            }
        } else {
            0.5f
        }
        val maxSpace = frameWidth - 8
        val fullWidthCheck = class_310.method_1551().field_1772.method_27525(value.method_27661().font(CobblemonResources.DEFAULT_LARGE))
        // Values headed "IVs" keep full scale even when they overflow the text room.
        val expectedScale = if (displayedValue.headerLabel == "IVs") {
            1f
        } else {
            if (fullWidthCheck > maxSpace) 0.75f else 1f
        }
        // Animated from the settled scale, reaching 0 between transition progress 0.2 and 0.8.
        val animationScale = if (!isTransitioning) {
            expectedScale
        } else if (transitionProgress < 0.2f) {
            expectedScale * (1f - (transitionProgress / 0.2f))
        } else if (transitionProgress < 0.8f) {
            0f
        } else {
            expectedScale * ((transitionProgress - 0.8f) / 0.3f)
        }

        // Header and caption rows per slot, the same as in renderPrimaryDisplayFrame.
        val headerY = if (index == 3) {
            centerY + yOffset + 40
        } else {
            centerY + yOffset + when (index) {
                0 -> 3
                1 -> 2
                2 -> 6
                else -> 3
            }
        }
        val captionValueY = if (index == 3) {
            centerY + yOffset + 44
        } else {
            centerY + yOffset + when (index) {
                0 -> 7
                1 -> 6
                2 -> 10
                else -> 7
            }
        }
        // Headerless values sit midway between the header and caption rows: slot 0 gives +5, slot
        // 3 gives +42.
        val valueY = (headerY + captionValueY) / 2f
        if (hasHeader) {
            drawScaledText(
                context = graphics,
                text = header,
                x = centerX + xOffset + xOffsetText,
                y = headerY,
                centered = true,
                shadow = true,
                scale = headerScale,
            )
        }

        // Edges use the settled scale, so icons on either side hold their places while the value
        // animates.
        val animatedTextWidth = (fullWidthCheck * expectedScale).toInt()
        val animatedCenterX = centerX + xOffset + xOffsetText
        val animatedLeftX = animatedCenterX - (animatedTextWidth / 2)
        val animatedRightX = animatedCenterX + (animatedTextWidth / 2)
        // With a header the value takes the caption row; without one it takes the midway row.
        val valueYPosition = if (hasHeader) captionValueY.toFloat() else valueY

        // Icons are skipped while animationScale is 0, because their positions are divided by a
        // scale that includes it.
        if (displayedValue.showShinyIcon && animationScale > 0f) {
            val iconScale = ScannerRenderConstants.SHINY_ICON_SCALE
            val iconVisualWidth = (ScannerRenderConstants.SHINY_ICON_SIZE * iconScale).toInt()
            val animatedIconScale = iconScale * animationScale
            blitk(
                matrixStack = poseStack,
                texture = ScannerRenderConstants.SHINY_ICON,
                x = (animatedLeftX - 2 - iconVisualWidth) / animatedIconScale,
                y = valueYPosition / animatedIconScale,
                width = ScannerRenderConstants.SHINY_ICON_SIZE,
                height = ScannerRenderConstants.SHINY_ICON_SIZE,
                scale = animatedIconScale
            )
        }

        if (displayedValue.genderIcon != null && displayedValue.genderIcon != Gender.GENDERLESS && animationScale > 0f) {
            val isMale = displayedValue.genderIcon == Gender.MALE
            val symbol = if (isMale) "♂" else "♀"
            val symbolText = class_2561.method_43470(symbol).method_27661().bold()
            val symbolWidth = (class_310.method_1551().field_1772.method_27525(symbolText.font(CobblemonResources.DEFAULT_LARGE)) * animationScale).toInt()
            // A trailing symbol sits 2 pixels right of the value, others 2 pixels left of it. Its
            // width shrinks with the animation, so a leading symbol stays 2 pixels from the
            // value's edge.
            val symbolX = if (displayedValue.trailingGenderIcon) {
                animatedRightX + 2
            } else {
                animatedLeftX - 2 - symbolWidth
            }
            drawScaledText(
                context = graphics,
                font = CobblemonResources.DEFAULT_LARGE,
                text = symbolText,
                x = symbolX,
                y = valueYPosition,
                scale = animationScale,
                shadow = false,
                colour = if (isMale) 0x32CBFF else 0xFC5454,
            )
        }

        if (displayedValue.showCaughtIcon && animationScale > 0f) {
            // A 10-pixel texture at half scale times the animation, placed 2 pixels left of the
            // value and 2 below its row.
            val iconScale = 0.5f * animationScale
            val iconVisualWidth = (10 * iconScale).toInt()
            blitk(
                matrixStack = poseStack,
                texture = BattleOverlay.caughtIndicator,
                x = (animatedLeftX - 2 - iconVisualWidth) / iconScale,
                y = (valueYPosition + 2f) / iconScale,
                width = 10,
                height = 10,
                scale = iconScale
            )
        }

        // Styled components keep their own formatting; plain values take the display's colour or
        // white.
        if (displayedValue.labelComponent != null) {
            drawScaledStyledText(
                context = graphics,
                text = value,
                x = animatedCenterX,
                y = valueYPosition,
                scale = animationScale,
                centered = true,
                shadow = true,
            )
        } else {
            drawScaledText(
                context = graphics,
                font = CobblemonResources.DEFAULT_LARGE,
                text = value,
                x = animatedCenterX,
                y = valueYPosition,
                scale = animationScale,
                centered = true,
                shadow = true,
                colour = displayedValue.colour ?: 0xFFFFFF,
            )
        }
    }

    /**
     * Draws the nearby structure name, when the snapshot has one, in outer slot 3 on the opposite
     * side. It draws the frame at the current focus row, a half-scale header from a translation
     * key, then the name on one or two lines.
     */
    private fun renderEnvironmentalStructureTag(
        graphics: class_332,
        poseStack: class_4587,
        snapshot: EnvironmentalScanSnapshot,
        isLeftSide: Boolean,
        centerX: Int,
        centerY: Int,
        opacity: Float,
        effectiveFocusIntervals: Float,
    ) {
        // Without a structure name nothing is drawn, not even the frame.
        val structureName = snapshot.nearbyStructureName ?: return
        val mirroredSide = !isLeftSide
        // Opposite side of an outer slot: -120 when the mirror lands on the left, 28 when on the
        // right.
        val xOffset = -120 + (if (mirroredSide) 0 else 148)
        val yOffset = 25
        val centerTextX = centerX + xOffset + (OUTER_INFO_FRAME_WIDTH / 2)
        val maxSpace = OUTER_INFO_FRAME_WIDTH - 8
        // Wrapped against the outer frame's text room, 4 pixels in from each side.
        val wrappedLines = wrapStructureName(structureName, maxSpace)
        // Each line gets a scale of 1, 0.75 or 0.6 based on how far it overflows. The smallest of
        // these is used for all lines, so every line fits.
        val lineScale = wrappedLines
            .map { line ->
                val width = class_310.method_1551().field_1772.method_27525(class_2561.method_43470(line).font(CobblemonResources.DEFAULT_LARGE))
                when {
                    width <= maxSpace -> 1f
                    width <= (maxSpace / 0.75f).toInt() -> 0.75f
                    else -> 0.6f
                }
            }
            .minOrNull() ?: 1f
        // Two lines are never drawn above 0.70; a single line uses lineScale as it is.
        val valueScale = if (wrappedLines.size > 1) minOf(lineScale, 0.70f) else lineScale
        val frameHeight = PokedexScannerRenderer.OUTER_INFO_FRAME_HEIGHT
        val frameWidth = PokedexScannerRenderer.OUTER_INFO_FRAME_WIDTH

        // The frame row follows ceil(focus) without the 0..9 cap used by the paging renderers.
        blitk(
            matrixStack = poseStack,
            texture = PokedexScannerRenderer.infoFrameResource(mirroredSide, 3),
            x = centerX + xOffset,
            y = centerY + yOffset,
            height = frameHeight,
            width = frameWidth,
            vOffset = (ceil(effectiveFocusIntervals) * PokedexScannerRenderer.OUTER_INFO_FRAME_HEIGHT).toFloat(),
            textureHeight = PokedexScannerRenderer.OUTER_INFO_FRAME_HEIGHT * 10,
            alpha = opacity
        )

        // The header key sits at +39.5, half a pixel above the +40 header row used elsewhere.
        drawScaledText(
            context = graphics,
            text = class_2561.method_43471("betterpokedexscanner.header.environment.nearby_structure"),
            x = centerTextX,
            y = centerY + yOffset + 40 - 0.5,
            centered = true,
            shadow = true,
            scale = 0.5f,
        )
        // Two lines start at +43 and step 4 pixels (+43, +47); a single line sits at +44.
        val firstLineY = if (wrappedLines.size > 1) {
            centerY + yOffset + 43
        } else {
            centerY + yOffset + 44
        }
        // Every line shares one scale, so wrapped lines match in size.
        wrappedLines.forEachIndexed { index, line ->
            drawScaledText(
                context = graphics,
                font = CobblemonResources.DEFAULT_LARGE,
                text = class_2561.method_43470(line).method_27661().bold(),
                x = centerTextX,
                y = firstLineY + index * 4,
                scale = valueScale,
                centered = true,
                shadow = true,
            )
        }
    }

    /**
     * Splits a structure name into one or two lines at a space. The whole name comes back as one
     * line when it has no non-blank words, only one word, or already fits the room. Otherwise
     * every split point is scored and the best pair is returned. Words are rejoined with single
     * spaces, so runs of spaces collapse in split results.
     */
    private fun wrapStructureName(structureName: String, maxSpace: Int): List<String> {
        // Splitting on single spaces and dropping blanks means a double space yields no empty
        // word.
        val tokens = structureName.split(' ').filter { it.isNotBlank() }
        if (tokens.isEmpty()) {
            return listOf(structureName)
        }

        val font = class_310.method_1551().field_1772
        // Measured in the same large font the name is drawn in.
        val singleLineWidth = font.method_27525(class_2561.method_43470(structureName).font(CobblemonResources.DEFAULT_LARGE))
        if (tokens.size == 1 || singleLineWidth <= maxSpace) {
            return listOf(structureName)
        }

        var bestSplit: List<String>? = null
        var bestScore = Int.MAX_VALUE

        // Pick the two-line split that overflows least and keeps both lines closest in width
        for (splitIndex in 1 until tokens.size) {
            // Each split point puts the first splitIndex words on line one and the rest on line
            // two, so neither line is ever empty.
            val firstLine = tokens.take(splitIndex).joinToString(" ")
            val secondLine = tokens.drop(splitIndex).joinToString(" ")
            val firstWidth = font.method_27525(class_2561.method_43470(firstLine).font(CobblemonResources.DEFAULT_LARGE))
            val secondWidth = font.method_27525(class_2561.method_43470(secondLine).font(CobblemonResources.DEFAULT_LARGE))
            // Only width past the room counts as overflow; a line that fits adds nothing.
            val overflowPenalty = max(0, firstWidth - maxSpace) + max(0, secondWidth - maxSpace)
            val balancePenalty = abs(firstWidth - secondWidth)
            // Overflow weighs four times the imbalance. With room 80, widths 90 and 30 score 40 +
            // 60 = 100, while widths 50 and 70 score 0 + 20 = 20, so the second split wins. Ties
            // keep the earlier split because the comparison is strict.
            val score = overflowPenalty * 4 + balancePenalty
            if (score < bestScore) {
                bestScore = score
                bestSplit = listOf(firstLine, secondLine)
            }
        }

        return bestSplit ?: listOf(structureName)
    }
}
