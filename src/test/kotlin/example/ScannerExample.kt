package example

import com.zaltator.betterpokedexscanner.ScannerStage
import net.minecraft.class_2338
import standin.Screen

/**
 * Starts the mod in the stand-in host, puts a restoration tank that is growing an Omanyte in front
 * of the player, holds the Pokédex scanner on it until the info frames are open and prints what
 * one rendered frame draws.
 */
fun main() {
    ScannerStage.start()
    // 2.5 blocks straight ahead of the player placed by start().
    val tank = class_2338(0, 64, 3)
    ScannerStage.placeTank(tank, "omanyte", ticksLeft = 9_000)
    ScannerStage.aimAt(tank)
    // Registering the new species takes 40 ticks and its register frame 40 more; the frames then open.
    ScannerStage.tick(90)
    ScannerStage.render()
    println("The Pokédex scanner, aimed at a restoration tank:")
    // Only text entries are printed; other drawn elements are skipped.
    Screen.DRAWN.filter { it.kind() == "text" }.forEach { println("  " + it.content()) }
}
