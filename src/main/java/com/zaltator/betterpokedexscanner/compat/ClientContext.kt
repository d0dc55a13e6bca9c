package com.zaltator.betterpokedexscanner.compat

import net.minecraft.client.Minecraft

/**
 * Client-side packet context passed to handlers registered with [ClientPlayNetworking].
 */
class ClientContext {
    /**
     * Resolved on each call rather than captured, so the context always reflects the running
     * client instance.
     */
    fun client(): Minecraft = Minecraft.getInstance()
}
