/*
 * Client-side record of a tail regrowth percent for one entity id. set updates the active entity
 * and percent but leaves requestedEntityId untouched.
 */
package com.zaltator.betterpokedexscanner.client

object SlowpokeTailRegrowthClientState {
    var activeEntityId: Int? = null
    var percent: Int? = null
    var requestedEntityId: Int? = null

    fun clear() {
        activeEntityId = null
        percent = null
        requestedEntityId = null
    }

    fun set(entityId: Int, percent: Int) {
        activeEntityId = entityId
        this.percent = percent
    }
}
