/*
 * Defines the client-to-server message sent when a tank scan finishes, holding a block position
 * and a species identifier; RestorationTankRegistrationNetworking registers its TYPE and CODEC and
 * routes it to FinishTankScanningHandler.
 */
package com.zaltator.betterpokedexscanner.network

import net.minecraft.class_2338
import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

/**
 * C2S packet sent when a tank scan finishes.
 * Carries the block position of the tank and the scanned species ID.
 */
data class FinishTankScanningPayload(val blockPos: class_2338, val speciesId: class_2960) : class_8710 {

    /**
     * Returning the shared companion TYPE ties every instance to the one identifier that the
     * registry and the receiver use.
     */
    override fun method_56479(): class_8710.class_9154<FinishTankScanningPayload> = TYPE

    companion object {
        val ID: class_2960 = class_2960.method_60655("better_pokedex_scanner", "finish_tank_scanning")
        val TYPE = class_8710.class_9154<FinishTankScanningPayload>(ID)

        /**
         * The encoder and decoder must stay in step: the position is written before the identifier
         * and read back in that order, so reordering only one side would garble the packet.
         */
        val CODEC: class_9139<class_9129, FinishTankScanningPayload> = class_9139.method_56437(
            { buf, payload ->
                buf.method_10807(payload.blockPos)
                buf.method_10812(payload.speciesId)
            },
            { buf ->
                FinishTankScanningPayload(
                    blockPos = buf.method_10811(),
                    speciesId = buf.method_10810()
                )
            }
        )
    }
}
