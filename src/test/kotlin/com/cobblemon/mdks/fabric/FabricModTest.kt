/*
 * Checks that calling register with a CommandDispatcher on a Brigadier literal builder named
 * pokedexscan adds a root child of that name, where a fresh dispatcher has none beforehand.
 */
package com.cobblemon.mdks.fabric

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import net.minecraft.class_2168
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class FabricModTest {
    @Test
    fun `register adds the literal command to the dispatcher`() {
        val dispatcher = CommandDispatcher<class_2168>()
        assertNull(dispatcher.root.getChild("pokedexscan"))

        LiteralArgumentBuilder.literal<class_2168>("pokedexscan").register(dispatcher)

        assertEquals("pokedexscan", dispatcher.root.getChild("pokedexscan")?.name)
    }
}
