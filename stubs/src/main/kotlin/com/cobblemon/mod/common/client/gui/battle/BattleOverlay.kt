// Stand-in for Cobblemon's BattleOverlay (com.cobblemon.mod.common.client.gui.battle): only the
// caught-indicator texture the scanner reuses.
package com.cobblemon.mod.common.client.gui.battle

import com.cobblemon.mod.common.util.cobblemonResource
import net.minecraft.class_2960

class BattleOverlay {
    companion object {
        /** The Poké Ball mark shown beside a species the player has caught. */
        val caughtIndicator: class_2960 = cobblemonResource("textures/gui/battle/battle_status_caught.png")
    }
}
