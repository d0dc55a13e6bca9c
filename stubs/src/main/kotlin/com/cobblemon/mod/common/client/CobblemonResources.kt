// Stand-in for Cobblemon's CobblemonResources (com.cobblemon.mod.common.client): font identifiers.
package com.cobblemon.mod.common.client

import com.cobblemon.mod.common.util.cobblemonResource
import net.minecraft.class_2960

object CobblemonResources {
    /** The large pixel font used by Cobblemon's interfaces. */
    val DEFAULT_LARGE: class_2960 = cobblemonResource("default_large")
}
