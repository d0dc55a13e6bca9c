// Stand-in for Cobblemon's PokemonScanner (com.cobblemon.mod.common.pokedex.scanner): finds the
// entity the Pokédex points at — the nearest non-player entity whose box the line of sight from the
// player's eyes crosses within the scan range. Blocks do not stop the line (no physics here).
package com.cobblemon.mod.common.pokedex.scanner

import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import net.minecraft.class_1297
import net.minecraft.class_1657

object PokemonScanner {
    /** Range in blocks at zoom level 0. */
    const val BASE_SCAN_DISTANCE = 12.0
    /** Range added per zoom level. */
    const val DISTANCE_PER_ZOOM_LEVEL = 2.0

    /** The scannable entity in view, if the entity in view is one. */
    fun findScannableEntity(player: class_1657, zoomLevel: Int): ScannableEntity? =
        detectEntity(player, zoomLevel) as? ScannableEntity

    /**
     * The nearest entity (other than players) that the player's line of sight hits within
     * BASE_SCAN_DISTANCE + zoomLevel × DISTANCE_PER_ZOOM_LEVEL blocks; null when none.
     */
    fun detectEntity(player: class_1657, zoomLevel: Int): class_1297? {
        val maxDistance = BASE_SCAN_DISTANCE + zoomLevel.coerceAtLeast(0) * DISTANCE_PER_ZOOM_LEVEL
        val originX = player.method_23317()
        val originY = player.method_23320()
        val originZ = player.method_23321()
        val pitch = Math.toRadians(player.method_36455().toDouble())
        val yaw = Math.toRadians(-player.method_36454().toDouble())
        val dirX = sin(yaw) * cos(pitch)
        val dirY = -sin(pitch)
        val dirZ = cos(yaw) * cos(pitch)

        var closest: class_1297? = null
        var closestDistance = maxDistance
        for (entity in player.method_37908().getEntities()) {
            if (entity === player || entity is class_1657) continue
            val halfWidth = entity.method_17681() / 2.0
            val distance = rayBoxDistance(
                originX, originY, originZ, dirX, dirY, dirZ,
                entity.method_23317() - halfWidth, entity.method_23318(), entity.method_23321() - halfWidth,
                entity.method_23317() + halfWidth, entity.method_23318() + entity.method_17682(), entity.method_23321() + halfWidth,
            ) ?: continue
            if (distance <= closestDistance) {
                closest = entity
                closestDistance = distance
            }
        }
        return closest
    }

    /** Distance along the ray to where it enters the box (0 when it starts inside); null when it misses. */
    private fun rayBoxDistance(
        ox: Double, oy: Double, oz: Double,
        dx: Double, dy: Double, dz: Double,
        minX: Double, minY: Double, minZ: Double,
        maxX: Double, maxY: Double, maxZ: Double,
    ): Double? {
        var near = 0.0
        var far = Double.MAX_VALUE
        val axes = arrayOf(
            doubleArrayOf(ox, dx, minX, maxX),
            doubleArrayOf(oy, dy, minY, maxY),
            doubleArrayOf(oz, dz, minZ, maxZ),
        )
        for ((origin, direction, low, high) in axes.map { it.toList() }) {
            if (kotlin.math.abs(direction) < 1.0E-9) {
                if (origin < low || origin > high) return null
            } else {
                val t1 = (low - origin) / direction
                val t2 = (high - origin) / direction
                near = max(near, min(t1, t2))
                far = min(far, max(t1, t2))
                if (near > far) return null
            }
        }
        return near
    }
}
