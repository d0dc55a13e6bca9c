package com.zaltator.betterpokedexscanner

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.CobblemonBlocks
import com.cobblemon.mod.common.CobblemonItems
import com.cobblemon.mod.common.api.fossil.Fossil
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.block.RestorationTankBlock
import com.cobblemon.mod.common.block.entity.RestorationTankBlockEntity
import com.cobblemon.mod.common.block.multiblock.FossilMultiblockStructure
import com.cobblemon.mod.common.client.CobblemonClient
import com.cobblemon.mod.common.pokedex.scanner.PokedexUsageContext
import com.cobblemon.mod.common.pokemon.Pokemon
import com.pokecapsule.block.PlacedBallBlock
import com.pokecapsule.block.PlacedBallBlockEntity
import com.pokecapsule.util.BallNbt
import net.fabricmc.loader.impl.StandInHost
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_2338
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_3965
import net.minecraft.class_9779
import standin.Screen

/**
 * The host's part, shared by the tests and the example: starts the mod in the stand-in host, sets
 * blocks in front of the player, ticks the Pokédex scanner as the game does while it is held and
 * renders frames into standin.Screen.
 */
object ScannerStage {
    val context: PokedexUsageContext get() = CobblemonClient.pokedexUsageContext

    /** A fresh host with the mod started; the scanner put away first so no scan state is left over. */
    fun start() {
        // The scanner is put away before the host resets, so no scan from an earlier test carries
        // into this one.
        context.stopUsing(100, class_2960.method_60655("cobblemon", "pokedex_red"))
        StandInHost.reset()
        Cobblemon.playerDataManager.clear()
        CobblemonClient.clientPokedexData.clear()
        CobblemonClient.storage.party.clear()
        Screen.clear()
        StandInHost.start()
        StandInHost.placePlayers(0.5, 64.0, 0.5, 0f, 0f)
    }

    /** A two-block restoration tank at [pos] restoring [properties] with [ticksLeft] of its run to go. */
    fun placeTank(pos: class_2338, properties: String, ticksLeft: Int, fossilId: String = "cobblemon:helix_fossil"): FossilMultiblockStructure {
        val world = StandInHost.world()
        val bottom = CobblemonBlocks.RESTORATION_TANK.method_9564().method_11657(RestorationTankBlock.PART, RestorationTankBlock.TankPart.BOTTOM)
        val top = CobblemonBlocks.RESTORATION_TANK.method_9564().method_11657(RestorationTankBlock.PART, RestorationTankBlock.TankPart.TOP)
        // Both halves are set; the block entity below goes only on the bottom block, which the top
        // half is read through.
        world.method_8501(pos, bottom)
        world.method_8501(pos.method_10084(), top)
        val structure = FossilMultiblockStructure(pos)
        structure.startMachine(Fossil(class_2960.method_60654(fossilId), PokemonProperties.parse(properties)))
        // Set after startMachine, so this count, not the one the machine starts with, is the
        // remaining time.
        structure.timeRemaining = ticksLeft
        // Placing again at the same position replaces the block entity, and with it the species
        // the tank holds.
        world.method_8438(RestorationTankBlockEntity(pos, bottom).also { it.multiblockStructure = structure })
        return structure
    }

    /** A Poké Ball of [ball] placed at [pos] as the occupied-balls mod places it, holding [pokemon] (empty when null). */
    fun placeBall(pos: class_2338, pokemon: Pokemon?, ball: class_1792 = CobblemonItems.POKE_BALL) {
        val world = StandInHost.world()
        val state = PlacedBallBlock.BLOCK.method_9564()
        world.method_8501(pos, state)
        val stack = class_1799(ball)
        // With no Pokémon, the ball's stack carries no Pokémon data and reads as empty.
        pokemon?.let { BallNbt.writePokemon(stack, it) }
        world.method_8438(PlacedBallBlockEntity(pos, state, stack))
    }

    /** Adds [entity] to the world [distance] blocks ahead of the player as start() places it, its box across the line of sight. */
    fun <T : net.minecraft.class_1297> spawnAhead(entity: T, distance: Double = 3.0): T {
        // Eye height minus half the entity's height centres its box on the eye line; with yaw 0
        // the player looks along +z, so the straight-ahead ray crosses it.
        entity.method_5814(0.5, StandInHost.clientPlayer().method_23320() - entity.method_17682() / 2.0, 0.5 + distance)
        StandInHost.world().method_8649(entity)
        return entity
    }

    fun aimAt(pos: class_2338) {
        // Sets the block hit result the scanner reads as the player's target.
        class_310.method_1551().field_1765 = class_3965(pos)
    }

    fun aimAtNothing() {
        class_310.method_1551().field_1765 = null
    }

    /** [count] client ticks with the scanner held, each followed by a server tick. */
    fun tick(count: Int = 1) {
        repeat(count) {
            // Client first, then server, so each iteration advances the server clock once; the
            // 15-tick start-to-finish rule counts on that.
            context.tick(StandInHost.clientPlayer())
            StandInHost.server().tick()
        }
    }

    /** [count] ticks, each followed by a rendered frame; every text drawn in any of those frames. */
    fun watch(count: Int): Set<String> = buildSet {
        // Texts are gathered across frames because paged frames draw different labels at different
        // ticks.
        repeat(count) {
            tick()
            addAll(render())
        }
    }

    /** Renders one frame and returns the texts it drew, in order. */
    fun render(): List<String> {
        // Cleared first, so only this frame's texts are returned.
        Screen.clear()
        context.renderUpdate(class_332(), class_9779.class_9781(1f))
        return Screen.texts()
    }
}
