// Stand-in for Cobblemon's CobblemonBlocks (com.cobblemon.mod.common): the restoration tank block,
// registered as cobblemon:restoration_tank.
package com.cobblemon.mod.common

import com.cobblemon.mod.common.block.RestorationTankBlock
import com.cobblemon.mod.common.util.cobblemonResource
import net.minecraft.class_2378
import net.minecraft.class_7923

object CobblemonBlocks {
    val RESTORATION_TANK: RestorationTankBlock =
        class_2378.method_10230(class_7923.field_41175, cobblemonResource("restoration_tank"), RestorationTankBlock())
}
