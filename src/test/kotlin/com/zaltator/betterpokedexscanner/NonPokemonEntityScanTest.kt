/*
 * Tests the scanner for entities other than Pokémon: which entities it targets, how far it reaches
 * at each zoom, and the condition, type, name, variant, category and equipment frames it builds.
 * make creates an entity of a type in the test world and runs a setup block on it, and spawnAhead
 * places it ahead. Most checks then call NonPokemonEntityScanner.findTarget and flatten each frame
 * into header=value rows keyed by the last part of the header key. End-to-end checks tick
 * ScannerStage and compare the rendered text or NonPokemonEntityScanState.
 */
package com.zaltator.betterpokedexscanner

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.pokemon.Pokemon
import com.zaltator.betterpokedexscanner.client.NonPokemonEntityScanState
import com.zaltator.betterpokedexscanner.scanner.NonPokemonEntityScanSnapshot
import com.zaltator.betterpokedexscanner.scanner.NonPokemonEntityScanner
import net.fabricmc.loader.impl.StandInHost
import net.minecraft.class_1297
import net.minecraft.class_1299
import net.minecraft.class_1304
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_3850
import net.minecraft.class_3852
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.Screen

class NonPokemonEntityScanTest {
    private val world get() = StandInHost.world()

    /**
     * The !! throws if method_5883 returns null; setup runs on the new entity before any caller
     * places it.
     */
    private fun <T : class_1297> make(type: class_1299<T>, setup: T.() -> Unit = {}): T = type.method_5883(world)!!.apply(setup)

    /** What the scanner finds ahead at [zoom]. */
    private fun target(zoom: Int = 0): NonPokemonEntityScanSnapshot? = NonPokemonEntityScanner.findTarget(StandInHost.clientPlayer(), zoom)

    /** Each frame's rows as "header=value" (the header key's last part). */
    private fun NonPokemonEntityScanSnapshot.rows() =
        frameDisplays.map { frame -> frame.map { "${it.headerTranslationKey!!.substringAfterLast('.')}=${it.label}" } }

    /** Spawns [entity] ahead, reads its rows and takes it away again. */
    private fun rowsFor(entity: class_1297) = ScannerStage.spawnAhead(entity).let { target()?.rows().also { world.removeEntity(entity.method_5628()) } }

    @Test
    fun `a tamed, named, wounded wolf scans into condition, type, name and category frames`() {
        ScannerStage.start()
        ScannerStage.spawnAhead(make(class_1299.field_6055) {
            method_6170(StandInHost.serverPlayer())
            method_5665(class_2561.method_43470("Rex"))
            method_6033(13.9F)
        })
        ScannerStage.tick(45)

        // Type reads Tamed Wolf once method_6170 gives the wolf an owner, and the Name row appears
        // because Rex differs from the type.
        assertEquals(listOf("Condition", "69%", "Type", "Tamed Wolf", "Variant", "Pale", "Name", "Rex", "Category", "Creature"), ScannerStage.render())
        assertEquals(0xFDE68A, Screen.DRAWN.first { it.content() == "69%" }.color())
    }

    @Test
    fun `boats, armour-less armor stands and Pokemon are left out, a dragon part is the dragon, range is twice the zoom`() {
        ScannerStage.start()
        // The first entity yields no target at all.
        assertNull(rowsFor(make(class_1299.field_6121)))
        val stand = make(class_1299.field_6131) { method_5673(class_1304.field_6173, class_1799(class_1802.field_8371)) }
        // A stand holding only a field_6173 item is skipped. Once field_6166 is filled, its type
        // row reads Armor Stand.
        assertNull(rowsFor(stand))
        stand.method_5673(class_1304.field_6166, class_1799(class_1802.field_8285))
        assertEquals(listOf("type=Armor Stand"), rowsFor(stand)!![0])
        // A PokemonEntity yields no target here.
        assertNull(rowsFor(PokemonEntity(world, Pokemon(PokemonSpecies.getByName("bulbasaur")!!))))

        val dragon = make(class_1299.field_6116) { method_5814(200.0, 64.0, 200.0) }.also(world::method_8649)
        // Only the dragon's first part from method_5690 is ahead, with the dragon itself at (200,
        // 64, 200). Yet the target reports the dragon's own id and type.
        val part = ScannerStage.spawnAhead(dragon.method_5690()[0])
        assertEquals(dragon.method_5628() to "minecraft:ender_dragon", target()!!.let { it.entityId to it.entityTypeId })
        world.removeEntity(part.method_5628())

        // 15 blocks ahead: out of reach at zoom 0; at zoom 1 the entity search reaches 12 + 2 × 2 blocks.
        ScannerStage.spawnAhead(make(class_1299.field_6115), distance = 15.0)
        assertNull(target(0))
        // Index 1 is the type frame, after the condition frame.
        assertEquals(listOf("type=Sheep"), target(1)!!.rows()[1])
    }

    @Test
    fun `the tamed prefix, and a name row only when the name says something new`() {
        ScannerStage.start()
        val cat = make(class_1299.field_16281) { method_6170(StandInHost.serverPlayer()); method_5665(class_2561.method_43470("Tamed Cat")) }
        // Frames 1 and 2 hold the type row, with the Tamed prefix from the owner, and the collar
        // colour row.
        assertEquals(listOf("type=Tamed Cat", "collar_color=Red"), rowsFor(cat)!!.let { it[1] + it[2] })
        assertEquals(listOf("type=Tamed Horse"), rowsFor(make(class_1299.field_6139) { method_6766(true) })!![1])
        // An untamed wolf named Wolf keeps the plain type.
        assertEquals(listOf("type=Wolf"), rowsFor(make(class_1299.field_6055) { method_5665(class_2561.method_43470("Wolf")) })!![1])

        val librarian = make(class_1299.field_6077) { method_7195(class_3850(class_3852.field_17060, 5)); method_5665(class_2561.method_43470("Librarian")) }
        ScannerStage.spawnAhead(librarian)
        // The name Librarian repeats the profession, so the snapshot has only condition, type and
        // category frames. The profession sits in the one mirrored group, anchored at index 1.
        assertEquals(listOf(listOf("condition=100%"), listOf("type=Villager"), listOf("category=Misc")), target()!!.rows())
        val profession = target()!!.mirroredDisplayGroups.single()
        assertEquals(1 to "Librarian (Master)", profession.anchorDisplayIndex to profession.displays.single().label)
    }

    @Test
    fun `condition is truncated to a percentage in three colour bands`() {
        ScannerStage.start()
        val sheep = ScannerStage.spawnAhead(make(class_1299.field_6115))
        // 14 reads 70% but 13.99 reads 69%, so the percentage is truncated. 70% and up get
        // 0xA7F3D0, 35% to 69% get 0xFDE68A, and below 35% get 0xFCA5A5.
        for ((health, shown) in listOf(14F to ("70%" to 0xA7F3D0), 13.99F to ("69%" to 0xFDE68A), 7F to ("35%" to 0xFDE68A), 6.9F to ("34%" to 0xFCA5A5))) {
            sheep.method_6033(health)
            // Frame 0 is the condition frame and holds exactly one row.
            assertEquals(shown, target()!!.frameDisplays[0].single().let { it.label to it.colour })
        }
    }

    @Test
    fun `an armor stand keeps four fixed slots, falls back to the hands and mirrors head and hands`() {
        ScannerStage.start()
        ScannerStage.spawnAhead(make(class_1299.field_6131) {
            method_5673(class_1304.field_6169, class_1799(class_1802.field_8743))
            method_5673(class_1304.field_6174, class_1799(class_1802.field_8523))
            method_5673(class_1304.field_6173, class_1799(class_1802.field_8371))
            method_5673(class_1304.field_6171, class_1799(class_1802.field_8255))
        })
        ScannerStage.tick(45)

        assertEquals(
            listOf("Type", "Armor Stand", "Head", "Iron Helmet", "Chest", "Iron Chestplate", "Main Hand", "Iron Sword", "Off Hand", "Shield"),
            ScannerStage.render()
        )
        // The fourth frame has no rows and is reported as null. Head and Main Hand render only
        // through mirrored rows, not through the frames.
        assertEquals(listOf(true, true, true, false), ScannerStage.context.availableInfoFrames.map { it != null })
        assertEquals(listOf(listOf("type=Armor Stand"), listOf("chest=Iron Chestplate"), listOf("off_hand=Shield"), emptyList()), NonPokemonEntityScanState.snapshot!!.rows())
    }

    @Test
    fun `a finished scan of the same entity type resumes complete, another type scans from the start`() {
        ScannerStage.start()
        val first = ScannerStage.spawnAhead(make(class_1299.field_6115))
        ScannerStage.tick(45)
        world.removeEntity(first.method_5628())

        val second = ScannerStage.spawnAhead(make(class_1299.field_6115))
        // One tick on a second sheep, after a finished sheep scan, already reports progress 100
        // for the new entity id.
        ScannerStage.tick()
        assertEquals(second.method_5628() to 100F, NonPokemonEntityScanState.snapshot!!.entityId to NonPokemonEntityScanState.scanProgress)
        ScannerStage.tick(4)
        assertTrue("Sheep" in ScannerStage.render())

        world.removeEntity(second.method_5628())
        ScannerStage.spawnAhead(make(class_1299.field_6055))
        // A wolf restarts from zero: 5 ticks reach progress 10, and nothing is rendered yet.
        ScannerStage.tick(5)
        assertEquals(10F, NonPokemonEntityScanState.scanProgress)
        assertTrue(ScannerStage.render().isEmpty())
    }
}
