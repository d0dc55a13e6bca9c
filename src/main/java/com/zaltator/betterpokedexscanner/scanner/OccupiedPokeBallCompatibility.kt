/*
 * Reads the Pokemon stored in a placed ball block from another mod by looking up that mod's
 * classes and methods through reflection. Each lookup runs lazily once and is cached, and a
 * missing class or method becomes null. resolvePlacedBallPokemon checks that the mod is loaded and
 * that the block entity is the placed-ball type. It then fetches the ball stack, asks the BallNbt
 * singleton whether the stack holds a Pokemon, and reads it. A missing piece or a failed call at
 * any step yields null.
 */
package com.zaltator.betterpokedexscanner.scanner

import com.cobblemon.mod.common.pokemon.Pokemon
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_1799
import net.minecraft.class_1937
import net.minecraft.class_2338
import java.lang.reflect.Method

object OccupiedPokeBallCompatibility {
    private const val MOD_ID = "cobblemon_occupied_pokeballs"

    /**
     * Lazy caches the first answer, so the loader is queried only once.
     */
    private val available: Boolean by lazy {
        FabricLoader.getInstance().isModLoaded(MOD_ID)
    }

    private val placedBallBlockEntityClass: Class<*>? by lazy {
        // A failed Class.forName leaves null, so every lookup that depends on it also resolves to
        // null.
        runCatching { Class.forName("com.pokecapsule.block.PlacedBallBlockEntity") }.getOrNull()
    }

    private val getBallStackMethod: Method? by lazy {
        // Takes the first public method with this name that has no parameters, skipping any
        // overloads.
        placedBallBlockEntityClass?.methods?.firstOrNull { method ->
            method.name == "getBallStack" && method.parameterCount == 0
        }
    }

    private val ballNbtClass: Class<*>? by lazy {
        runCatching { Class.forName("com.pokecapsule.util.BallNbt") }.getOrNull()
    }

    private val ballNbtInstance: Any? by lazy {
        // The static INSTANCE field is read with a null receiver.
        ballNbtClass?.fields?.firstOrNull { field -> field.name == "INSTANCE" }?.get(null)
    }

    private val hasPokemonMethod: Method? by lazy {
        ballNbtClass?.methods?.firstOrNull { method ->
            method.name == "hasPokemon" && method.parameterCount == 1
        }
    }

    private val readPokemonMethod: Method? by lazy {
        // Matched only by name and a parameter count of two, since it is invoked below with the
        // stack and level.method_30349().
        ballNbtClass?.methods?.firstOrNull { method ->
            method.name == "readPokemon" && method.parameterCount == 2
        }
    }

    /**
     * Returns null at the first step that fails, so null means the position holds no readable
     * occupied ball.
     */
    fun resolvePlacedBallPokemon(level: class_1937, blockPos: class_2338): OccupiedPokeBallPokemonData? {
        if (!available) return null

        val blockEntity = level.method_8321(blockPos) ?: return null
        val placedBallClass = placedBallBlockEntityClass ?: return null
        if (!placedBallClass.isInstance(blockEntity)) return null

        val ballStack = runCatching {
            // runCatching absorbs reflection errors, and as? turns a result of the wrong type into
            // null.
            getBallStackMethod?.invoke(blockEntity) as? class_1799
        }.getOrNull() ?: return null
        if (ballStack.method_7960()) return null

        val ballNbt = ballNbtInstance ?: return null
        val hasPokemon = runCatching {
            // A failed or non-Boolean result counts as false.
            hasPokemonMethod?.invoke(ballNbt, ballStack) as? Boolean
        }.getOrNull() ?: false
        if (!hasPokemon) return null

        val pokemon = runCatching {
            readPokemonMethod?.invoke(ballNbt, ballStack, level.method_30349()) as? Pokemon
        }.getOrNull() ?: return null

        // The display name is the string of the stack item's method_7848 value.
        val ballTypeName = ballStack.method_7909().method_7848().string

        return OccupiedPokeBallPokemonData(
            blockPos = blockPos,
            pokemon = pokemon,
            ballDisplayName = ballTypeName
        )
    }
}
