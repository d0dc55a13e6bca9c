/*
 * Mutable page, transition and tick counters for one carousel slot, all starting at zero.
 */
package com.zaltator.betterpokedexscanner.scanner

data class CarouselSlotState(
    var currentPage: Int = 0,
    var nextPage: Int = 0,
    var transitionProgress: Float = 0f,
    var cooldownTicks: Float = 0f,
    var ticksSinceFlip: Float = 0f
)
