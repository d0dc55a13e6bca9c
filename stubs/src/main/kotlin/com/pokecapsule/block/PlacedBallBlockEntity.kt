// Stand-in for the occupied-balls mod's PlacedBallBlockEntity (com.pokecapsule.block, mod id
// cobblemon_occupied_pokeballs): a Poké Ball placed as a block, holding the ball's item stack (which
// may hold a Pokémon, see BallNbt).
package com.pokecapsule.block

import net.minecraft.class_1799
import net.minecraft.class_2338
import net.minecraft.class_2586
import net.minecraft.class_2680

class PlacedBallBlockEntity(
    pos: class_2338,
    state: class_2680,
    /** The placed ball; empty when nothing was placed. */
    var ballStack: class_1799 = class_1799.field_8037,
) : class_2586(pos, state)
