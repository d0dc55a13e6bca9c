/*
 * Holds the displays gathered by one block scan. From them it derives which display slots have
 * content and how many pages each populated slot and mirrored group contributes.
 */
package com.zaltator.betterpokedexscanner.scanner

data class PokemonBlockScanSnapshot(
    val frameDisplays: List<List<VariantDisplay>>,
    val mirroredDisplayGroups: List<MirroredDisplayGroup>,
    val primaryRenderState: VariantRenderState,
    val primaryDisplayIndex: Int?,
) {
    // The primary slot takes its displays from the render state instead of frameDisplays.
    val populatedDisplayIndices: List<Int>
        get() =
            frameDisplays.indices.filter { displayIndex ->
                if (displayIndex == primaryDisplayIndex) {
                    // Only the render state decides emptiness here, so an empty frameDisplays
                    // entry at the primary index can still count as populated.
                    primaryRenderState.primaryDisplays.isNotEmpty()
                } else {
                    frameDisplays[displayIndex].isNotEmpty()
                }
            }

    val frameCount: Int
        get() = populatedDisplayIndices.size

    /**
     * Populated slots come first in index order, followed by the sizes of non-empty mirrored
     * groups. For example, slots with 2 and 3 displays plus one 4-display group give [2, 3, 4], so
     * this list can be longer than frameCount.
     */
    val pageCounts: List<Int>
        get() =
            populatedDisplayIndices
                .map { displayIndex ->
                    if (displayIndex == primaryDisplayIndex) {
                        primaryRenderState.primaryDisplays.size.takeIf { it > 0 } ?: 1
                    } else {
                        frameDisplays.getOrNull(displayIndex)?.size?.takeIf { it > 0 } ?: 1
                    }
                } + mirroredDisplayGroups.mapNotNull { group ->
                    group.displays.size.takeIf { it > 0 }
                }
}
