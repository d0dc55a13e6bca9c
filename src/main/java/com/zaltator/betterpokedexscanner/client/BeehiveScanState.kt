/*
 * Holds the client's single beehive scan session. set starts a session for a snapshot and resets
 * progress and flags, and clear ends it. A server details reply is merged only while the session
 * is active and still aimed at the reply's block position, so a late reply for a different hive is
 * dropped.
 */
package com.zaltator.betterpokedexscanner.client

import com.zaltator.betterpokedexscanner.network.BeehiveDetailsResponsePayload
import com.zaltator.betterpokedexscanner.scanner.BeehiveScanSnapshot

import net.minecraft.class_2338

object BeehiveScanState {
    var active = false
    var blockPos: class_2338? = null
    var snapshot: BeehiveScanSnapshot? = null

    var scanProgress: Float = 0f
    var focusIntervals: Float = 0f
    var closing = false
    /**
     * Set only by markDetailsRequestSent; set and clear both reset it, so each new session starts
     * with no request recorded.
     */
    var detailsRequestSent = false

    fun clear() {
        active = false
        blockPos = null
        snapshot = null
        scanProgress = 0f
        focusIntervals = 0f
        closing = false
        detailsRequestSent = false
    }

    fun set(snapshot: BeehiveScanSnapshot) {
        this.active = true
        this.blockPos = snapshot.blockPos
        this.snapshot = snapshot
        scanProgress = 0f
        focusIntervals = 0f
        closing = false
        detailsRequestSent = false
    }

    fun beginClosing() {
        // Does nothing without an active session, so a cleared state never gets marked as closing.
        if (active) closing = true
    }

    fun markDetailsRequestSent() {
        detailsRequestSent = true
    }

    /** Merges the server details into the snapshot if it's still for this block. */
    fun applyServerDetails(payload: BeehiveDetailsResponsePayload) {
        if (!active || blockPos != payload.blockPos) return
        val current = snapshot ?: return
        snapshot = current.withServerDetails(payload)
    }
}
