/*
 * Checks player requests on the server: whether a block is within reach and loaded, and a
 * per-player cache of a structure lookup keyed by game tick, dimension and chunk; forget drops an
 * entry.
 */
package com.zaltator.betterpokedexscanner.network

import net.minecraft.server.level.ServerPlayer
import net.minecraft.core.BlockPos
import java.util.HashMap
import java.util.UUID

object ServerGuards {

    const val MAX_PAYLOAD_DISTANCE = 64.0

    private data class StructureCacheEntry(
        val tick: Long,
        val dimension: String,
        val chunkX: Int,
        val chunkZ: Int,
        val name: String?
    )

    private val structureCache = HashMap<UUID, StructureCacheEntry>()

    private const val MIN_INTERVAL_TICKS = 40L
    private const val SAME_CHUNK_TTL_TICKS = 600L

    fun isNearLoaded(player: ServerPlayer, pos: BlockPos): Boolean {
        // Comparing squared distance from the block centre avoids a square root.
        if (player.distanceToSqr(pos.x + 0.5, pos.y + 0.5, pos.z + 0.5) > MAX_PAYLOAD_DISTANCE * MAX_PAYLOAD_DISTANCE) return false
        return player.serverLevel().hasChunkAt(pos)
    }

    // Reuses the last result for a short interval, or longer while the player stays in the same chunk.
    fun cachedStructure(player: ServerPlayer, compute: () -> String?): String? {
        val level = player.serverLevel()
        val now = level.gameTime
        val dim = level.dimension().location().toString()
        // The shift floors negatives, so block x -1 is chunk -1.
        val chunkX = player.blockPosition().x shr 4
        val chunkZ = player.blockPosition().z shr 4

        val prev = structureCache[player.uuid]
        // Fresh if under 40 ticks old anywhere, or under 600 ticks in the same chunk; at 100 ticks
        // only the same chunk reuses.
        val stale = prev == null ||
                (now - prev.tick !in 0..<MIN_INTERVAL_TICKS && !(prev.dimension == dim && prev.chunkX == chunkX && prev.chunkZ == chunkZ &&
                now - prev.tick in 0..<SAME_CHUNK_TTL_TICKS))
        // A dimension change within 40 ticks yields null without computing.
        if (!stale) return if (prev.dimension == dim) prev.name else null

        val result = compute()
        if (structureCache.size > 64) {
            // Beyond 64 entries, this drops ones older than 600 ticks or stamped after now.
            structureCache.entries.removeIf { now - it.value.tick > SAME_CHUNK_TTL_TICKS || it.value.tick > now }
        }
        structureCache[player.uuid] = StructureCacheEntry(now, dim, chunkX, chunkZ, result)
        return result
    }

    fun forget(uuid: UUID) {
        structureCache.remove(uuid)
    }
}
