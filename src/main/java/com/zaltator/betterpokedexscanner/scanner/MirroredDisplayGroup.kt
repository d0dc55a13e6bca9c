/*
 * Pairs an anchor display index with the variant displays grouped under it.
 */
package com.zaltator.betterpokedexscanner.scanner

data class MirroredDisplayGroup(val anchorDisplayIndex: Int, val displays: List<VariantDisplay>)
