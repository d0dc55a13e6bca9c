/*
 * Snapshot of one scanned non-Pokemon entity: its identity, the variant displays for each frame,
 * mirrored groups, and optional visibility flags for a fixed slot layout.
 */
package com.zaltator.betterpokedexscanner.scanner

data class NonPokemonEntityScanSnapshot(
    val entityId: Int,
    val entityTypeId: String,
    val entityName: String,
    val frameDisplays: List<List<VariantDisplay>>,
    val mirroredDisplayGroups: List<MirroredDisplayGroup> = emptyList(),
    val useFixedSlotLayout: Boolean = false,
    val fixedVisibleSlots: List<Boolean> = emptyList()
)
