/*
 * Tracks the client's environmental scan one session at a time, tagging each session with an
 * increasing sessionId. beginFreshScan starts an incomplete scan, and restoreSnapshot starts one
 * already marked completed. suspendForTarget drops the snapshot but records in reacquirePending
 * that a completed scan existed. applyStructureResult accepts a structure name only when its
 * session id matches the current one.
 */
package com.zaltator.betterpokedexscanner.client

import com.zaltator.betterpokedexscanner.scanner.EnvironmentalScanSnapshot

object EnvironmentalScanState {
    const val INITIAL_IDLE_TICKS = 100f
    const val REACQUIRE_IDLE_TICKS = 60f

    var sessionId = 0

    var active = false

    var completed = false

    var scanProgress = 0f
    var focusIntervals = 0f
    var idleTicks = 0f
    var reacquirePending = false
    var structureRequestSent = false

    var snapshot: EnvironmentalScanSnapshot? = null

    fun clear() {
        // Moving to a new session lets a reply from any earlier session fail the session check;
        // the counter is not reset, so a later scan never reuses an earlier scan's id.
        sessionId += 1
        active = false
        completed = false
        scanProgress = 0f
        focusIntervals = 0f
        idleTicks = 0f
        reacquirePending = false
        structureRequestSent = false
        snapshot = null
    }

    fun beginFreshScan(snapshot: EnvironmentalScanSnapshot) {
        // A new id means a structure reply sent for the previous session fails the check in
        // applyStructureResult.
        sessionId += 1
        active = true
        completed = false
        scanProgress = 0f
        focusIntervals = 0f
        idleTicks = 0f
        reacquirePending = false
        structureRequestSent = false
        this.snapshot = snapshot
    }

    fun restoreSnapshot(snapshot: EnvironmentalScanSnapshot) {
        sessionId += 1
        active = true
        completed = true
        scanProgress = 0f
        focusIntervals = 0f
        idleTicks = 0f
        reacquirePending = false
        structureRequestSent = false
        this.snapshot = snapshot
    }

    /**
     * sessionId is left unchanged here, but snapshot becomes null, so a late structure result is
     * still discarded at the null check in applyStructureResult.
     */
    fun suspendForTarget() {
        // Sticky: suspending a completed scan sets the flag, and a second suspension with no
        // snapshot keeps it true until a start or clear resets it.
        reacquirePending = reacquirePending || (completed && snapshot != null)
        active = false
        completed = false
        scanProgress = 0f
        focusIntervals = 0f
        idleTicks = 0f
        structureRequestSent = false
        snapshot = null
    }

    fun markStructureRequestSent() {
        structureRequestSent = true
    }

    fun applyStructureResult(sessionId: Int, structureName: String?) {
        if (this.sessionId != sessionId) return
        val currentSnapshot = snapshot ?: return
        snapshot = currentSnapshot.copy(nearbyStructureName = structureName)
    }
}
