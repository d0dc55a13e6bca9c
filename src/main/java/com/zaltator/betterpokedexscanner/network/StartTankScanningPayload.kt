/*
 * Describes a client's request to start scanning the Pokemon at a block position, carrying the
 * claimed species id. The codec sends these two fields over the network under the payload's own
 * id.
 */
package com.zaltator.betterpokedexscanner.network

import net.minecraft.class_2338
import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

public data class StartTankScanningPayload(
    val blockPos: class_2338,
    val speciesId: class_2960
) : class_8710 {
    companion object {
        val ID: class_2960 = class_2960.method_60655("better_pokedex_scanner", "start_tank_scanning")
        val TYPE = class_8710.class_9154<StartTankScanningPayload>(ID)
        /**
         * The writer and reader must keep the same order, block position first and then species
         * id, or each field would be decoded as the other.
         */
        val CODEC = class_9139.method_56437<class_9129, StartTankScanningPayload>(
            { buf, value ->
                buf.method_10807(value.blockPos)
                buf.method_10812(value.speciesId)
            },
            { buf ->
                StartTankScanningPayload(
                    blockPos = buf.method_10811(),
                    speciesId = buf.method_10810()
                )
            }
        )
    }
    override fun method_56479(): class_8710.class_9154<StartTankScanningPayload> = TYPE
}
