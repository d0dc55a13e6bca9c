/*
 * Carries a snapshot of one beehive, keyed by blockPos, and converts it to and from a network
 * buffer. The snapshot holds the occupant total and limit, counts per kind, two optional species
 * ids and two flags. TYPE is built from ID and identifies the payload. CODEC is the only place its
 * wire layout is defined.
 */
package com.zaltator.betterpokedexscanner.network

import net.minecraft.class_2338
import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

data class BeehiveDetailsResponsePayload(
    val blockPos: class_2338,
    val occupantCount: Int,
    val maxOccupants: Int,
    val beeCount: Int,
    val combeeCount: Int,
    val unknownCount: Int,
    val femaleRareSpeciesId: String?,
    val shinyRareSpeciesId: String?,
    val sedated: Boolean,
    val hasSavedFlowerPos: Boolean
) : class_8710 {
    /**
     * Every instance returns the same shared TYPE, so the networking layer routes all beehive
     * responses through one payload type.
     */
    override fun method_56479(): class_8710.class_9154<BeehiveDetailsResponsePayload> = TYPE

    companion object {
        val ID: class_2960 = class_2960.method_60655("better_pokedex_scanner", "beehive_details_response")
        val TYPE: class_8710.class_9154<BeehiveDetailsResponsePayload> = class_8710.class_9154(ID)
        /**
         * The encoder and decoder lambdas must handle the fields in the same order, because
         * nothing on the wire marks where one field ends. Adding or moving a field means changing
         * both lambdas and the constructor argument order together.
         */
        val CODEC: class_9139<class_9129, BeehiveDetailsResponsePayload> = class_9139.method_56437(
            { buf, payload ->
                buf.method_10807(payload.blockPos)
                buf.method_53002(payload.occupantCount)
                buf.method_53002(payload.maxOccupants)
                buf.method_53002(payload.beeCount)
                buf.method_53002(payload.combeeCount)
                buf.method_53002(payload.unknownCount)
                // Both species ids may be null. Each is passed to method_43826 with a string
                // writer, and the decoder reads it back through the matching method_43827 call
                // with a string reader.
                buf.method_43826(payload.femaleRareSpeciesId) { target, value -> target.method_10814(value) }
                buf.method_43826(payload.shinyRareSpeciesId) { target, value -> target.method_10814(value) }
                buf.method_52964(payload.sedated)
                buf.method_52964(payload.hasSavedFlowerPos)
            },
            { buf ->
                BeehiveDetailsResponsePayload(
                    buf.method_10811(),
                    buf.readInt(),
                    buf.readInt(),
                    buf.readInt(),
                    buf.readInt(),
                    buf.readInt(),
                    buf.method_43827 { source -> source.method_19772() },
                    buf.method_43827 { source -> source.method_19772() },
                    buf.readBoolean(),
                    buf.readBoolean()
                )
            }
        )
    }
}
