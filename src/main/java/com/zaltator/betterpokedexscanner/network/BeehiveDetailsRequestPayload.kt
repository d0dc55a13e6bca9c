/*
 * Network payload that carries a single block position under the ID
 * better_pokedex_scanner:beehive_details_request. The codec writes only that position and rebuilds
 * the payload by reading it back, so both sides must keep this one-field layout.
 */
package com.zaltator.betterpokedexscanner.network

import net.minecraft.class_2338
import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

data class BeehiveDetailsRequestPayload(
    val blockPos: class_2338
) : class_8710 {

    /**
     * Returns the shared TYPE, which ties every instance to the ID declared in the companion.
     */
    override fun method_56479(): class_8710.class_9154<BeehiveDetailsRequestPayload> = TYPE

    companion object {
        val ID: class_2960 = class_2960.method_60655("better_pokedex_scanner", "beehive_details_request")

        val TYPE: class_8710.class_9154<BeehiveDetailsRequestPayload> = class_8710.class_9154(ID)

        val CODEC: class_9139<class_9129, BeehiveDetailsRequestPayload> = class_9139.method_56437(
            { buf: class_9129, value: BeehiveDetailsRequestPayload -> buf.method_10807(value.blockPos) },
            { buf: class_9129 -> BeehiveDetailsRequestPayload(buf.method_10811()) }
        )
    }
}
