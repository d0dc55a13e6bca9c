/*
 * Defines the client-to-server request for a structure lookup, which carries only a session id.
 * CODEC writes that id as a single int and reads it back with readInt. TYPE, built from ID, is
 * what the server handler is registered under.
 */
package com.zaltator.betterpokedexscanner.network

import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

data class EnvironmentalStructureRequestPayload(
    val sessionId: Int
) : class_8710 {
    override fun method_56479(): class_8710.class_9154<EnvironmentalStructureRequestPayload> = TYPE

    companion object {
        val ID: class_2960 = class_2960.method_60655("better_pokedex_scanner", "environment_structure_request")
        val TYPE: class_8710.class_9154<EnvironmentalStructureRequestPayload> = class_8710.class_9154(ID)
        val CODEC: class_9139<class_9129, EnvironmentalStructureRequestPayload> =
            class_9139.method_56437(
                { buf, payload -> buf.method_53002(payload.sessionId) },
                { buf -> EnvironmentalStructureRequestPayload(buf.readInt()) }
            )
    }
}
