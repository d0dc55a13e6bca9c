// Stand-in for Cobblemon's RestorationTankBlock (com.cobblemon.mod.common.block): the two-block-high
// fossil restoration tank; its PART property tells the bottom from the top half.
package com.cobblemon.mod.common.block

import net.minecraft.class_2248
import net.minecraft.class_2754
import net.minecraft.class_3542

class RestorationTankBlock : class_2248(PART) {
    enum class TankPart : class_3542 {
        BOTTOM,
        TOP;

        override fun method_15434(): String = name.lowercase()
    }

    companion object {
        val PART: class_2754<TankPart> = class_2754.method_11850("part", TankPart::class.java)
    }
}
