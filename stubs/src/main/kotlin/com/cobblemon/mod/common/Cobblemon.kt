// Stand-in for Cobblemon's main object (com.cobblemon.mod.common.Cobblemon): the server's player data.
package com.cobblemon.mod.common

import com.cobblemon.mod.common.api.storage.player.PlayerDataManager

object Cobblemon {
    val playerDataManager: PlayerDataManager = PlayerDataManager()
}
