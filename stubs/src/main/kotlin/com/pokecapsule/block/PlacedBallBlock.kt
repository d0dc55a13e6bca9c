// Stand-in for the occupied-balls mod's placed ball block (com.pokecapsule.block, mod id
// cobblemon_occupied_pokeballs): the block a Poké Ball placed in the world stands as; its data is in
// PlacedBallBlockEntity. Registered as cobblemon_occupied_pokeballs:placed_ball.
package com.pokecapsule.block

import net.minecraft.class_2248
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_7923

object PlacedBallBlock {
    val BLOCK: class_2248 = class_2378.method_10230(
        class_7923.field_41175,
        class_2960.method_60655("cobblemon_occupied_pokeballs", "placed_ball"),
        class_2248(),
    )
}
