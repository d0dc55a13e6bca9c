/*
 * Defines the server-to-client reply carrying an entity id and a regrowth percentage, which the
 * server clamps to 0–100 before sending.
 */
package com.zaltator.betterpokedexscanner.network

import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

/**
 * Server -> Client: Tail regrowth progress percentage (0-100).
 */
data class SlowpokeTailRegrowthResponsePayload(val entityId: Int, val percent: Int) : class_8710 {

    override fun method_56479(): class_8710.class_9154<SlowpokeTailRegrowthResponsePayload> = TYPE

    companion object {
        val ID: class_2960 = class_2960.method_60655("better_pokedex_scanner", "slowpoke_tail_regrowth_response")
        val TYPE = class_8710.class_9154<SlowpokeTailRegrowthResponsePayload>(ID)
        /**
         * The fields travel as two ints, id first and percent second, and the two readInt calls
         * must follow that order or the values would swap.
         */
        val CODEC: class_9139<class_9129, SlowpokeTailRegrowthResponsePayload> =
            class_9139.method_56437(
                { buf, p -> buf.method_53002(p.entityId); buf.method_53002(p.percent) },
                { buf -> SlowpokeTailRegrowthResponsePayload(buf.readInt(), buf.readInt()) }
            )
    }
}
