// Stand-in for Cobblemon's Pokemon (com.cobblemon.mod.common.pokemon): one Pokémon's data (species,
// form, level, gender, shiny, aspects, ability, nature, IVs, features), saved to and loaded from NBT.
package com.cobblemon.mod.common.pokemon

import com.cobblemon.mod.common.api.abilities.Ability
import com.cobblemon.mod.common.api.pokemon.Natures
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.api.pokemon.feature.SpeciesFeature
import com.cobblemon.mod.common.api.pokemon.feature.SpeciesFeatures
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.pokemon.feature.SlowpokeTailRegrowthFeature
import kotlin.random.Random
import net.minecraft.class_2487
import net.minecraft.class_2960

class Pokemon(species: Species) {
    /** Changing the species resets the form to its standard form and gives it that species' features. */
    var species: Species = species
        set(value) {
            field = value
            form = value.standardForm
            features.clear()
            features.addAll(value.features.mapNotNull(SpeciesFeatures::create))
        }

    var form: FormData = species.standardForm

    /** 1 to 100. */
    var level: Int = 1
        set(value) {
            field = value.coerceIn(1, MAX_LEVEL)
        }

    /** Chosen from the species' gender ratio when the Pokémon is made. */
    var gender: Gender = randomGender(species)

    var shiny: Boolean = false

    /** The species' first ability, or "none" for a species without abilities. */
    var ability: Ability = Ability(species.abilities.firstOrNull() ?: "none")

    var nature: Nature = Natures.getRandomNature()

    /** A mint's nature, which overrides [nature] for stats. */
    var mintedNature: Nature? = null

    /** The nature that counts: the minted one when there is one. */
    val effectiveNature: Nature
        get() = mintedNature ?: nature

    var ivs: IVs = IVs.createRandomIVs()

    val features: MutableList<SpeciesFeature> = species.features.mapNotNull(SpeciesFeatures::create).toMutableList()

    /** Aspects given to this Pokémon directly (e.g. Spinda's spots), besides the form's and shininess. */
    val forcedAspects: MutableSet<String> = linkedSetOf()

    /** Every aspect: the forced ones, the form's, and "shiny" when shiny. */
    val aspects: Set<String>
        get() = buildSet {
            addAll(forcedAspects)
            addAll(form.aspects)
            if (shiny) add("shiny")
        }

    /** Writes this Pokémon into the compound and returns it. */
    fun saveToNBT(nbt: class_2487): class_2487 {
        nbt.method_10582("Species", species.resourceIdentifier.toString())
        nbt.method_10582("Form", form.name)
        nbt.method_10569("Level", level)
        nbt.method_10582("Gender", gender.name)
        nbt.method_10556("Shiny", shiny)
        nbt.method_10582("Ability", ability.name)
        nbt.method_10582("Nature", nature.name.toString())
        mintedNature?.let { nbt.method_10582("MintedNature", it.name.toString()) }
        nbt.method_10582("Aspects", forcedAspects.joinToString(","))
        val ivsNbt = class_2487()
        Stats.PERMANENT.forEach { stat -> ivs[stat]?.let { ivsNbt.method_10569(stat.showdownId, it) } }
        nbt.method_10566("IVs", ivsNbt)
        features.filterIsInstance<SlowpokeTailRegrowthFeature>().firstOrNull()?.let {
            nbt.method_10569("TailRegrowthSeconds", it.regrowthSeconds)
        }
        return nbt
    }

    override fun toString(): String = "Pokemon(${species.resourceIdentifier}, form=${form.name}, level=$level)"

    companion object {
        const val MAX_LEVEL = 100

        private fun randomGender(species: Species): Gender = when {
            species.maleRatio < 0F -> Gender.GENDERLESS
            Random.nextFloat() < species.maleRatio -> Gender.MALE
            else -> Gender.FEMALE
        }

        /** Reads a Pokémon written by [saveToNBT]; throws when its species is not registered. */
        fun loadFromNBT(nbt: class_2487): Pokemon {
            val speciesId = class_2960.method_60654(nbt.method_10558("Species"))
            val species = PokemonSpecies.getByIdentifier(speciesId)
                ?: throw IllegalArgumentException("Unknown species $speciesId")
            return Pokemon(species).apply {
                form = species.getFormByName(nbt.method_10558("Form"))
                level = nbt.method_10550("Level")
                gender = Gender.valueOf(nbt.method_10558("Gender"))
                shiny = nbt.method_10577("Shiny")
                ability = Ability(nbt.method_10558("Ability"))
                Natures.getNature(nbt.method_10558("Nature"))?.let { nature = it }
                mintedNature = if (nbt.method_10545("MintedNature")) Natures.getNature(nbt.method_10558("MintedNature")) else null
                nbt.method_10558("Aspects").split(',').filter { it.isNotBlank() }.forEach { forcedAspects += it }
                val ivsNbt = nbt.method_10562("IVs")
                ivs = IVs().also { loaded ->
                    Stats.PERMANENT.forEach { stat ->
                        if (ivsNbt.method_10545(stat.showdownId)) loaded[stat] = ivsNbt.method_10550(stat.showdownId)
                    }
                }
                if (nbt.method_10545("TailRegrowthSeconds")) {
                    features.filterIsInstance<SlowpokeTailRegrowthFeature>().forEach {
                        it.regrowthSeconds = nbt.method_10550("TailRegrowthSeconds")
                    }
                }
            }
        }
    }
}
