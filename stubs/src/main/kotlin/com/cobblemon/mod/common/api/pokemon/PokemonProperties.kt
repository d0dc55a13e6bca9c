// Stand-in for Cobblemon's PokemonProperties (com.cobblemon.mod.common.api.pokemon): a description of
// a Pokémon (species, form, aspects, shiny, level, gender, nature, ability) that create() turns into one.
package com.cobblemon.mod.common.api.pokemon

import com.cobblemon.mod.common.api.abilities.Ability
import com.cobblemon.mod.common.pokemon.Gender
import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.class_3222

class PokemonProperties {
    /** "slowpoke" (cobblemon namespace) or "namespace:name". */
    var species: String? = null
    var form: String? = null
    var aspects: Set<String> = emptySet()
    var shiny: Boolean? = null
    var level: Int? = null
    var gender: Gender? = null
    var nature: String? = null
    var ability: String? = null

    /**
     * Makes the Pokémon these properties describe. The form is the one named, else the one the aspects
     * select; the aspect "shiny" makes it shiny. Throws when the species is missing or not registered.
     * [player] is whoever the Pokémon is made for; the stand-in does not use it.
     */
    fun create(player: class_3222? = null): Pokemon {
        val speciesName = species?.takeIf { it.isNotBlank() }
            ?: throw IllegalStateException("No species in these properties")
        val resolvedSpecies = PokemonSpecies.getByName(speciesName)
            ?: throw IllegalArgumentException("Unknown species $speciesName")
        val pokemon = Pokemon(resolvedSpecies)
        pokemon.form = form?.let { resolvedSpecies.getFormByName(it) } ?: resolvedSpecies.getForm(aspects)
        pokemon.forcedAspects += aspects.filter { it != "shiny" && it !in pokemon.form.aspects }
        pokemon.shiny = shiny ?: ("shiny" in aspects)
        level?.let { pokemon.level = it }
        gender?.let { pokemon.gender = it }
        nature?.let { name -> Natures.getNature(name)?.let { pokemon.nature = it } }
        ability?.let { pokemon.ability = Ability(it.lowercase()) }
        return pokemon
    }

    override fun toString(): String = buildList {
        species?.let { add(it) }
        form?.let { add("form=$it") }
        if (aspects.isNotEmpty()) add("aspect=${aspects.joinToString(",")}")
        shiny?.let { add("shiny=$it") }
        level?.let { add("level=$it") }
        gender?.let { add("gender=${it.name.lowercase()}") }
        nature?.let { add("nature=$it") }
        ability?.let { add("ability=$it") }
    }.joinToString(" ")

    companion object {
        /**
         * Reads properties such as "vulpix form=alola level=12 shiny gender=female nature=adamant
         * ability=drought aspect=a,b". A bare word is the species first, then "shiny", a gender, or an aspect.
         */
        fun parse(text: String): PokemonProperties {
            val properties = PokemonProperties()
            text.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.forEach { token ->
                val key = token.substringBefore('=').lowercase()
                val value = token.substringAfter('=', "")
                if (!token.contains('=')) {
                    when {
                        key == "shiny" -> properties.shiny = true
                        Gender.entries.any { it.name.equals(key, ignoreCase = true) } ->
                            properties.gender = Gender.valueOf(key.uppercase())
                        properties.species == null -> properties.species = token
                        else -> properties.aspects = properties.aspects + token
                    }
                    return@forEach
                }
                when (key) {
                    "species" -> properties.species = value
                    "form" -> properties.form = value
                    "aspect", "aspects" -> properties.aspects = properties.aspects + value.split(',').filter { it.isNotBlank() }
                    "shiny" -> properties.shiny = value.toBooleanStrictOrNull()
                    "level", "lvl" -> properties.level = value.toIntOrNull()
                    "gender" -> properties.gender = Gender.entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
                    "nature" -> properties.nature = value
                    "ability" -> properties.ability = value
                }
            }
            return properties
        }
    }
}
