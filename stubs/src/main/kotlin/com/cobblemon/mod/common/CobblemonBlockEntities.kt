// Stand-in for Cobblemon's CobblemonBlockEntities (com.cobblemon.mod.common): the restoration tank's
// block entity type.
package com.cobblemon.mod.common

import com.cobblemon.mod.common.block.entity.RestorationTankBlockEntity
import net.minecraft.class_2591

object CobblemonBlockEntities {
    val RESTORATION_TANK: class_2591<RestorationTankBlockEntity> = class_2591(CobblemonBlocks.RESTORATION_TANK)
}
