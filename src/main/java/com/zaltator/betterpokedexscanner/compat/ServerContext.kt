package com.zaltator.betterpokedexscanner.compat

import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.handling.IPayloadContext

/**
 * Server-side packet context derived from NeoForge's [IPayloadContext].
 */
class ServerContext(private val ctx: IPayloadContext) {
    /** The receiving player. */
    fun player(): ServerPlayer = ctx.player() as ServerPlayer

    /** The server, via the player. */
    fun server(): MinecraftServer = player().server
}
