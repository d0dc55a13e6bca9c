/*
 * Scans a mounted horse, then checks two things: how the info-frame carousel flips multi-page
 * frames over many ticks, and that stopping the Pokédex resets every custom scan state. Carousel
 * slots are read by casting ScannerStage.context to VariantCycleAccess, so the context must
 * implement that interface.
 */
package com.zaltator.betterpokedexscanner

import com.zaltator.betterpokedexscanner.client.NonPokemonEntityScanState
import com.zaltator.betterpokedexscanner.client.SlowpokeTailRegrowthClientState
import com.zaltator.betterpokedexscanner.scanner.CarouselSlotState
import com.zaltator.betterpokedexscanner.scanner.VariantCycleAccess
import net.fabricmc.loader.impl.StandInHost
import net.minecraft.class_1299
import net.minecraft.class_1304
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2960
import net.minecraft.class_5148
import net.minecraft.class_5149
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CarouselAndStopTest {
    /**
     * A getter, so ScannerStage.context is read again at each use.
     */
    private val carousel get() = ScannerStage.context as VariantCycleAccess

    /** A scanned horse: one-page frames at carousel slots 0-2, the type's mirror (variant, pattern) at 3, the condition's (saddle, armour, rider) at 4. */
    private fun scanHorse() {
        ScannerStage.start()
        val world = StandInHost.world()
        ScannerStage.spawnAhead(class_1299.field_6139.method_5883(world)!!.apply {
            setHorseVariant(class_5148.BROWN, class_5149.WHITE_DOTS)
            setSaddled(true)
            method_5673(class_1304.field_48824, class_1799(class_1802.field_8807))
            // The villager passed to method_5804 is the rider shown as the Villager page of the
            // condition frame.
            class_1299.field_6077.method_5883(world)!!.method_5804(this)
        })
        ScannerStage.tick(45)
    }

    @Test
    fun `multi-page frames flip one slot at a time and show the page their slot is on`() {
        scanHorse()
        val conditionPages = listOf("Equipped", "Diamond Horse Armor", "Villager")
        val seen = mutableSetOf<String>()
        // 400 ticks let slot 4 show all three condition pages and slot 3 show White Dots, which
        // the last assertion needs.
        repeat(400) {
            ScannerStage.tick()
            val states = (0 until 5).map(carousel::getCarouselSlotState)
            // At most one slot moves on any tick. Slots 0 to 2 hold one page each and never leave
            // page 0.
            assertTrue(states.count { it.transitionProgress > 0F } <= 1, states.toString())
            assertTrue(states.take(3).all { it.currentPage == 0 && it.transitionProgress == 0F })

            val slot = states[4]
            // The drawn page switches to nextPage once the flip is half done.
            val expected = conditionPages[if (slot.transitionProgress >= 0.5F) slot.nextPage else slot.currentPage]
            val texts = ScannerStage.render()
            val shown = texts.filter { it in conditionPages }
            // Mid-flip the value is scaled to nothing; otherwise exactly the slot's page is drawn.
            assertEquals(if (slot.transitionProgress in 0.2F..0.8F) emptyList() else listOf(expected), shown, slot.toString())
            seen += shown + texts.filter { it == "White Dots" }
        }
        assertEquals(conditionPages.toSet() + "White Dots", seen)
    }

    @Test
    fun `stopping the Pokedex clears every custom scan state and the carousel`() {
        scanHorse()
        // 70 more ticks move the carousel off its default slot states, which the check below needs
        // before stopping.
        ScannerStage.tick(70)
        // Setting a tail-regrowth percent lets the reset of that state be checked too.
        SlowpokeTailRegrowthClientState.set(7, 50)
        assertTrue((0 until 8).any { carousel.getCarouselSlotState(it) != CarouselSlotState() })

        // After stopUsing, each scan field checked below, all eight carousel slots and the variant
        // cycle counter must read their defaults.
        ScannerStage.context.stopUsing(100, class_2960.method_60655("cobblemon", "pokedex_red"))

        assertFalse(NonPokemonEntityScanState.active)
        assertNull(NonPokemonEntityScanState.snapshot)
        assertNull(NonPokemonEntityScanState.cachedEntityTypeId)
        assertNull(SlowpokeTailRegrowthClientState.percent)
        assertEquals(List(8) { CarouselSlotState() }, (0 until 8).map(carousel::getCarouselSlotState))
        assertEquals(0F, carousel.variantCycleTicksBetterPokedexScanner)
        // Held again on the same horse, the scan starts over rather than resuming complete.
        ScannerStage.tick()
        assertEquals(0F, NonPokemonEntityScanState.scanProgress)
    }
}
