// Stand-in for Cobblemon's CobblemonItems (com.cobblemon.mod.common): a few Poké Ball items (for a
// placed ball's stack), registered in the item registry under the cobblemon namespace.
package com.cobblemon.mod.common

import com.cobblemon.mod.common.util.cobblemonResource
import net.minecraft.class_1792
import net.minecraft.class_2378
import net.minecraft.class_7923

object CobblemonItems {
    val POKE_BALL: class_1792 = ball("poke_ball")
    val GREAT_BALL: class_1792 = ball("great_ball")

    private fun ball(name: String): class_1792 =
        class_2378.method_10230(class_7923.field_41178, cobblemonResource(name), class_1792(class_1792.class_1793()))
}
