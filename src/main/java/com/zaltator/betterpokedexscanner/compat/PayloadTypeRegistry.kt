package com.zaltator.betterpokedexscanner.compat

import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent
import net.neoforged.neoforge.network.registration.PayloadRegistrar

/**
 * Registers custom-payload **types** on NeoForge.
 *
 * Registration is only possible between [begin] and [end], i.e. while a
 * `RegisterPayloadHandlersEvent` is being handled; outside of that window [Registration.register]
 * throws. Incoming payloads are dispatched to the handlers recorded by [ServerPlayNetworking] and
 * [ClientPlayNetworking]:
 *
 * ```
 * PayloadTypeRegistry.playS2C().register(MyPayload.TYPE, MyPayload.CODEC)   // clientbound
 * PayloadTypeRegistry.playC2S().register(MyPayload.TYPE, MyPayload.CODEC)   // serverbound
 * ```
 */
object PayloadTypeRegistry {
    /** Non-null only between [begin] and [end], i.e. while the event is being fired. */
    @JvmField
    var registrar: PayloadRegistrar? = null

    /** Open the registrar for the current `RegisterPayloadHandlersEvent` dispatch (protocol "1"). */
    fun begin(event: RegisterPayloadHandlersEvent) {
        // Both sides must register under the same version string, so changing it alters the
        // negotiated protocol for every payload registered here.
        registrar = event.registrar("1")
    }

    /** Invalidate after the event listener returns; the registrar is event-scoped. */
    fun end() {
        // Clearing this makes any later register call fail fast instead of using a registrar from
        // a finished event.
        registrar = null
    }

    /** Fluent registrar for the serverbound half. */
    fun playC2S(): Registration = Registration(toServer = true)

    /** Fluent registrar for the clientbound half. */
    fun playS2C(): Registration = Registration(toServer = false)

    class Registration(
        private val toServer: Boolean,
    ) {
        fun <T : CustomPacketPayload> register(
            type: CustomPacketPayload.Type<T>,
            codec: StreamCodec<in RegistryFriendlyByteBuf, T>,
        ) {
            // Fails with IllegalStateException when called outside the begin/end window.
            val reg = registrar
                ?: error("payloads must be registered inside RegisterPayloadHandlersEvent")
            if (toServer) {
                // The lambda captures the type so dispatch can find the handler recorded for it.
                reg.playToServer(type, codec) { payload, ctx -> ServerPlayNetworking.dispatch(type, payload, ctx) }
            } else {
                // Clientbound payloads route through ClientReceivers, which holds what
                // ClientPlayNetworking.registerGlobalReceiver stored.
                reg.playToClient(type, codec) { payload, ctx -> ClientReceivers.dispatch(type, payload, ctx) }
            }
        }
    }
}
