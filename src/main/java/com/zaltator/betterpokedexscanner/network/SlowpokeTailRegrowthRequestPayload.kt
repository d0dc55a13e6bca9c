/*
 * Defines the client-to-server request naming, by entity id, the Slowpoke whose tail regrowth
 * progress the server should report. SlowpokeTailRegrowthNetworking registers it and answers with
 * a SlowpokeTailRegrowthResponsePayload.
 */
package com.zaltator.betterpokedexscanner.network

import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

/**
 * Client -> Server: Request tail regrowth progress for a specific Slowpoke entity.
 */
data class SlowpokeTailRegrowthRequestPayload(val entityId: Int) : class_8710 {

    override fun method_56479(): class_8710.class_9154<SlowpokeTailRegrowthRequestPayload> = TYPE

    companion object {
        val ID: class_2960 = class_2960.method_60655("better_pokedex_scanner", "slowpoke_tail_regrowth_request")
        val TYPE = class_8710.class_9154<SlowpokeTailRegrowthRequestPayload>(ID)
        /**
         * The codec carries only the id, writing it with method_53002 and reading it back with
         * readInt, so both ends must treat it as one int.
         */
        val CODEC: class_9139<class_9129, SlowpokeTailRegrowthRequestPayload> =
            class_9139.method_56437(
                { buf, p -> buf.method_53002(p.entityId) },
                { buf -> SlowpokeTailRegrowthRequestPayload(buf.readInt()) }
            )
    }
}
