/*
 * Sends the server's confirmation of a finished scan back to the client. It carries the scanned
 * species id and the information the scan added, and its codec writes and reads both fields under
 * its own id.
 */
package com.zaltator.betterpokedexscanner.network

import com.cobblemon.mod.common.api.pokedex.PokedexLearnedInformation
import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

public data class TankScanConfirmedPayload(
    val speciesId: class_2960,
    val newInformation: PokedexLearnedInformation
) : class_8710 {
    companion object {
        val ID: class_2960 = class_2960.method_60655("better_pokedex_scanner", "tank_scan_confirmed")
        val TYPE = class_8710.class_9154<TankScanConfirmedPayload>(ID)
        val CODEC = class_9139.method_56437<class_9129, TankScanConfirmedPayload>(
            { buf, value ->
                buf.method_10812(value.speciesId)
                // Written after the species id and read back in the same order, with its class
                // passed to the reader to rebuild the value.
                buf.method_10817(value.newInformation)
            },
            { buf ->
                TankScanConfirmedPayload(
                    speciesId = buf.method_10810(),
                    newInformation = buf.method_10818(PokedexLearnedInformation::class.java)
                )
            }
        )
    }
    override fun method_56479(): class_8710.class_9154<TankScanConfirmedPayload> = TYPE
}
