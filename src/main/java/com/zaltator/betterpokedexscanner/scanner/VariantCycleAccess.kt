/*
 * Contract for per-slot carousel state, a scheduler ticked with page counts, and a tick counter.
 */
package com.zaltator.betterpokedexscanner.scanner

interface VariantCycleAccess {
    fun getCarouselSlotState(index: Int): CarouselSlotState

    fun tickCarouselScheduler(pageCounts: List<Int>)

    fun resetCarouselScheduler()

    var variantCycleTicksBetterPokedexScanner: Float
}
