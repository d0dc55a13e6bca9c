/*
 * Holds the client's scan of a non-Pokemon entity plus a remembered entity type id that can
 * outlive the active scan. clearActive ends the scan but keeps that id, while clear drops both.
 * markCached records the current snapshot's type id, or null when there is none. restoreCached
 * reopens a scan at a given completed progress and records its type id.
 */
package com.zaltator.betterpokedexscanner.client

import com.zaltator.betterpokedexscanner.scanner.NonPokemonEntityScanSnapshot

object NonPokemonEntityScanState {
    var active = false

    var scanProgress = 0f
    var focusIntervals = 0f

    var snapshot: NonPokemonEntityScanSnapshot? = null

    var cachedEntityTypeId: String? = null

    fun clear() {
        active = false
        scanProgress = 0f
        focusIntervals = 0f
        snapshot = null
        cachedEntityTypeId = null
    }

    fun clearActive() {
        active = false
        scanProgress = 0f
        focusIntervals = 0f
        snapshot = null
    }

    fun clearCached() {
        cachedEntityTypeId = null
    }

    fun set(snapshot: NonPokemonEntityScanSnapshot) {
        active = true
        scanProgress = 0f
        focusIntervals = 0f
        this.snapshot = snapshot
    }

    fun restoreCached(snapshot: NonPokemonEntityScanSnapshot, completedProgress: Float) {
        active = true
        scanProgress = completedProgress
        focusIntervals = 0f
        this.snapshot = snapshot
        cachedEntityTypeId = snapshot.entityTypeId
    }

    fun markCached() {
        cachedEntityTypeId = snapshot?.entityTypeId
    }
}
