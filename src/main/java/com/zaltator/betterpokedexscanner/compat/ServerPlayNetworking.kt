package com.zaltator.betterpokedexscanner.compat

import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.PacketDistributor
import net.neoforged.neoforge.network.handling.IPayloadContext

/**
 * Server-side networking helpers over the NeoForge custom-payload API: handler registration
 * for serverbound payloads and sending to a player.
 */
object ServerPlayNetworking {
    /**
     * One handler per type; re-registering a type overwrites the previous handler.
     */
    private val receivers: HashMap<CustomPacketPayload.Type<*>, (Any, ServerContext) -> Unit> =
        HashMap()

    /** Register a handler for a serverbound payload type. */
    fun <T : CustomPacketPayload> registerGlobalReceiver(
        type: CustomPacketPayload.Type<T>,
        handler: (payload: T, context: ServerContext) -> Unit,
    ) {
        // Safe only because dispatch looks up by the same type key the payload arrived under.
        @Suppress("UNCHECKED_CAST")
        receivers[type] = { payload, context -> handler(payload as T, context) }
    }

    /** Dispatch an incoming payload to its registered handler. */
    internal fun dispatch(type: CustomPacketPayload.Type<*>, payload: Any, ctx: IPayloadContext) {
        // The context wrapper is created per payload; unregistered types are ignored.
        receivers[type]?.invoke(payload, ServerContext(ctx))
    }

    fun send(player: ServerPlayer, payload: CustomPacketPayload) {
        PacketDistributor.sendToPlayer(player, payload)
    }
}
