/*
 * Marks which block source a scan came from; the ball scanner sets OCCUPIED_BALL.
 */
package com.zaltator.betterpokedexscanner.scanner

enum class PokemonBlockScanKind {
    RESTORATION_TANK,
    OCCUPIED_BALL,
}
