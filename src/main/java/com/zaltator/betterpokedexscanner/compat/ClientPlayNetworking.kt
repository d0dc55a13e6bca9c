package com.zaltator.betterpokedexscanner.compat

import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.network.PacketDistributor

/**
 * Client-side networking helpers over the NeoForge custom-payload API.
 *
 * Sending goes straight to NeoForge. Receiving does not: [registerGlobalReceiver] just
 * records the handler in [ClientReceivers], and [PayloadTypeRegistry] dispatches to it
 * once the payload type has been registered.
 */
object ClientPlayNetworking {
    /**
     * Register a handler for a clientbound payload type. The handler is stored in
     * [ClientReceivers] and invoked when [PayloadTypeRegistry] dispatches an incoming payload.
     */
    fun <T : CustomPacketPayload> registerGlobalReceiver(
        type: CustomPacketPayload.Type<T>,
        handler: (payload: T, context: ClientContext) -> Unit,
    ) {
        // The cast is unchecked; correctness relies on the map key being the same type the handler
        // was registered for, which dispatch guarantees by looking up by type.
        @Suppress("UNCHECKED_CAST")
        ClientReceivers.receivers[type] = { payload, _ -> handler(payload as T, ClientContext()) }
    }

    fun send(payload: CustomPacketPayload) {
        // Always goes to the server connection; no per-type registration check is made here.
        PacketDistributor.sendToServer(payload)
    }
}
