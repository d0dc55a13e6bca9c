package com.zaltator.betterpokedexscanner.compat

import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.network.handling.IPayloadContext

/**
 * Holds clientbound packet handlers recorded by [ClientPlayNetworking.registerGlobalReceiver].
 * Registration just stores the handler here, and [PayloadTypeRegistry] wires the dispatch
 * when the payloads are registered.
 */
internal object ClientReceivers {
    /**
     * Keyed by payload type; registering the same type again replaces the earlier handler rather
     * than adding a second one.
     */
    val receivers: HashMap<CustomPacketPayload.Type<*>, (Any, IPayloadContext) -> Unit> =
        HashMap()

    /** Dispatch an incoming payload to its recorded handler. */
    internal fun dispatch(type: CustomPacketPayload.Type<*>, payload: Any, ctx: IPayloadContext) {
        // A payload with no recorded handler is silently dropped.
        receivers[type]?.invoke(payload, ctx)
    }
}
