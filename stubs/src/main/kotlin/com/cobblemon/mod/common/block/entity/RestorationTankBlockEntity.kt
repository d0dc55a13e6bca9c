// Stand-in for Cobblemon's RestorationTankBlockEntity (com.cobblemon.mod.common.block.entity): the
// tank's block entity, which holds the fossil machine's multiblock structure once it is built.
package com.cobblemon.mod.common.block.entity

import com.cobblemon.mod.common.CobblemonBlockEntities
import com.cobblemon.mod.common.block.multiblock.MultiblockStructure
import net.minecraft.class_2338
import net.minecraft.class_2586
import net.minecraft.class_2680

class RestorationTankBlockEntity(pos: class_2338, state: class_2680) :
    class_2586(CobblemonBlockEntities.RESTORATION_TANK, pos, state) {
    /** The structure this tank is part of; null while the machine is not built. */
    var multiblockStructure: MultiblockStructure? = null
}
