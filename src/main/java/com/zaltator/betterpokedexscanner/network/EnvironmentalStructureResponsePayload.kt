/*
 * Defines the server's reply to a structure lookup: the session id from the request plus an
 * optional structure name. CODEC writes the int id, then a presence flag, then the name only when
 * it exists. The decoder reads them back in that same order.
 */
package com.zaltator.betterpokedexscanner.network

import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

data class EnvironmentalStructureResponsePayload(
    val sessionId: Int,
    val structureName: String?
) : class_8710 {
    override fun method_56479(): class_8710.class_9154<EnvironmentalStructureResponsePayload> = TYPE

    companion object {
        val ID: class_2960 = class_2960.method_60655("better_pokedex_scanner", "environment_structure_response")
        val TYPE: class_8710.class_9154<EnvironmentalStructureResponsePayload> = class_8710.class_9154(ID)
        val CODEC: class_9139<class_9129, EnvironmentalStructureResponsePayload> =
            class_9139.method_56437(
                { buf, payload ->
                    buf.method_53002(payload.sessionId)
                    // The flag tells the decoder whether a string follows. A null name is encoded
                    // as just the int and a false flag, while a present name adds the string after
                    // a true flag.
                    buf.method_52964(payload.structureName != null)
                    if (payload.structureName != null) {
                        buf.method_10814(payload.structureName)
                    }
                },
                { buf ->
                    EnvironmentalStructureResponsePayload(
                        sessionId = buf.readInt(),
                        structureName = if (buf.readBoolean()) buf.method_19772() else null
                    )
                }
            )
    }
}
