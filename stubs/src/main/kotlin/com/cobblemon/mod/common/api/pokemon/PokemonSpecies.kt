// Stand-in for Cobblemon's PokemonSpecies (com.cobblemon.mod.common.api.pokemon): the species
// registry. getByIdentifier is a static method (the mod finds it by reflection and calls it with no
// instance). A few species are there from the start; register adds more.
package com.cobblemon.mod.common.api.pokemon

import com.cobblemon.mod.common.api.types.ElementalTypes
import com.cobblemon.mod.common.pokemon.FormData
import com.cobblemon.mod.common.pokemon.Species
import com.cobblemon.mod.common.pokemon.feature.SlowpokeTailRegrowthFeature
import net.minecraft.class_2960

object PokemonSpecies {
    private val speciesById = linkedMapOf<class_2960, Species>()

    /**
     * Only these nine species exist until register adds more, unlike Cobblemon, which loads every
     * species from its data.
     */
    init {
        register(Species("bulbasaur", 1, ElementalTypes.GRASS, ElementalTypes.POISON, listOf("overgrow", "chlorophyll"), 0.875F))
        register(
            Species(
                "vulpix", 37, ElementalTypes.FIRE, null, listOf("flashfire", "drought"), 0.25F,
                forms = listOf(FormData("Alola", ElementalTypes.ICE, null, listOf("alolan"))),
            )
        )
        register(
            Species(
                "slowpoke", 79, ElementalTypes.WATER, ElementalTypes.PSYCHIC, listOf("oblivious", "owntempo"), 0.5F,
                features = setOf(SlowpokeTailRegrowthFeature.NAME),
            )
        )
        register(Species("magnemite", 81, ElementalTypes.ELECTRIC, ElementalTypes.STEEL, listOf("magnetpull", "sturdy"), -1F))
        register(Species("omanyte", 138, ElementalTypes.ROCK, ElementalTypes.WATER, listOf("swiftswim", "shellarmor"), 0.875F))
        register(Species("kabuto", 140, ElementalTypes.ROCK, ElementalTypes.WATER, listOf("swiftswim", "battlearmor"), 0.875F))
        register(Species("aerodactyl", 142, ElementalTypes.ROCK, ElementalTypes.FLYING, listOf("rockhead", "pressure"), 0.875F))
        register(Species("spinda", 327, ElementalTypes.NORMAL, null, listOf("owntempo", "tangledfeet"), 0.5F))
        register(Species("combee", 415, ElementalTypes.BUG, ElementalTypes.FLYING, listOf("honeygather"), 0.875F))
    }

    /** Adds (or replaces) a species under its resource identifier. */
    @JvmStatic
    fun register(species: Species): Species {
        speciesById[species.resourceIdentifier] = species
        return species
    }

    /** The species with this identifier; null when none is registered. */
    @JvmStatic
    fun getByIdentifier(identifier: class_2960): Species? = speciesById[identifier]

    /** The species with this name ("slowpoke" in the cobblemon namespace, or "namespace:name"). */
    @JvmStatic
    fun getByName(name: String): Species? {
        val identifier = class_2960.method_12829(if (name.contains(':')) name.lowercase() else "cobblemon:${name.lowercase()}")
            ?: return null
        return getByIdentifier(identifier)
    }
}
