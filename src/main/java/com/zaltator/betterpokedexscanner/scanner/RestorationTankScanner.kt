/*
 * Works out what the restoration tank the player is targeting will produce, and builds display
 * pieces for a Pokemon: a type label, an ability line and a colored IV line.
 * findRestorationTankTarget moves a hit on the tank's top down to its bottom, then reads that
 * block's fossil structure. It returns RestorationTankScanData with more detail the further
 * resolution gets: fossil identifier only, a valid species without a Pokemon, or a created Pokemon
 * with type labels built from it. The internal builders each take a Pokemon and keep no state.
 * buildIvDisplay depends on resolveIvValues and normalizeNatureStatName using the same stat ids.
 */
package com.zaltator.betterpokedexscanner.scanner

import com.cobblemon.mod.common.CobblemonBlocks
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.api.types.ElementalType
import com.cobblemon.mod.common.block.RestorationTankBlock
import com.cobblemon.mod.common.block.entity.RestorationTankBlockEntity
import com.cobblemon.mod.common.block.multiblock.FossilMultiblockStructure
import com.cobblemon.mod.common.pokemon.Pokemon
import java.util.Locale
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_3965
import net.minecraft.class_5250
import net.minecraft.class_746

object RestorationTankScanner {
    /**
     * Finds PokemonSpecies by reflection and takes the first public method named getByIdentifier
     * with one parameter. It invokes that method with a null receiver and returns true only for a
     * non-null result. A missing method gives false through the null check, and any thrown
     * exception also gives false.
     */
    private fun isValidSpeciesId(speciesId: class_2960): Boolean {
        return try {
            val speciesClass = Class.forName("com.cobblemon.mod.common.api.pokemon.PokemonSpecies")
            val getByIdMethod = speciesClass.methods.firstOrNull { method ->
                method.name == "getByIdentifier" && method.parameterCount == 1
            }
            
            getByIdMethod?.invoke(null, speciesId) != null
        } catch (exception: Exception) {
            false
        }
    }

    fun findRestorationTankTarget(user: class_746): RestorationTankScanData? {
        // Returns null unless the current hit result is a class_3965. hitPos and blockState are
        // vars because a hit on the top part replaces them below.
        val targeted = class_310.method_1551().field_1765 as? class_3965 ?: return null
        val world = user.method_37908()
        var hitPos = targeted.method_17777()
        var blockState = world.method_8320(hitPos)
        
        if (blockState.method_26204() != CobblemonBlocks.RESTORATION_TANK) {
            return null
        }
        
        val part = blockState.method_11654(RestorationTankBlock.PART)
        // A hit on the TOP part steps one block down with method_10074 and requires a tank BOTTOM
        // there. The block entity and structure are then read from that lower position, so the
        // reported blockPos is the bottom's.
        if (part == RestorationTankBlock.TankPart.TOP) {
            hitPos = hitPos.method_10074()
            blockState = world.method_8320(hitPos)
            if (blockState.method_26204() != CobblemonBlocks.RESTORATION_TANK) {
                return null
            }
            if (blockState.method_11654(RestorationTankBlock.PART) != RestorationTankBlock.TankPart.BOTTOM) {
                return null
            }
        }
        
        // Any missing link ends the scan with null: no tank block entity, no fossil structure, or
        // no resulting fossil.
        val multiblockEntity = world.method_8321(hitPos) as? RestorationTankBlockEntity ?: return null
        val structure = multiblockEntity.multiblockStructure as? FossilMultiblockStructure ?: return null
        val fossil = structure.resultingFossil ?: return null
        
        // A tank with a fossil loaded still yields null when it is neither running nor has created
        // a Pokemon.
        if (!structure.isRunning() && !structure.hasCreatedPokemon) {
            return null
        }
        
        val resultProps = fossil.result
        val speciesRaw = resultProps.species
        
        // With no species string, the result falls back to the fossil's own identifier and sets
        // validSpecies to false. No Pokemon is created, so type labels are not set.
        if (speciesRaw.isNullOrBlank()) {
            return RestorationTankScanData(
                blockPos = hitPos,
                speciesId = fossil.identifier,
                timeRemaining = structure.timeRemaining,
                validSpecies = false,
                formName = resultProps.form,
                aspects = resultProps.aspects,
                shiny = resultProps.shiny,
            )
        }
        
        // A string with a colon is parsed as it stands, and a bare name gets the "cobblemon"
        // namespace, so "bulbasaur" becomes cobblemon:bulbasaur. A parse exception becomes null.
        val speciesId = try {
            if (speciesRaw.contains(":")) {
                class_2960.method_60654(speciesRaw)
            } else {
                class_2960.method_60655("cobblemon", speciesRaw)
            }
        } catch (_: Exception) {
            null
        }
        
        // A species that cannot be parsed or looked up is also reported with the fossil identifier
        // and validSpecies false.
        if (speciesId == null || !isValidSpeciesId(speciesId)) {
            return RestorationTankScanData(
                blockPos = hitPos,
                speciesId = fossil.identifier,
                timeRemaining = structure.timeRemaining,
                validSpecies = false,
                formName = resultProps.form,
                aspects = resultProps.aspects,
                shiny = resultProps.shiny,
            )
        }
        
        // If creating the Pokemon throws or returns null, the parsed species is reported as valid
        // but without type labels or a resolved Pokemon.
        val resultPokemon = try {
            resultProps.create()
        } catch (_: Exception) {
            null
        } ?: return RestorationTankScanData(
            blockPos = hitPos,
            speciesId = speciesId,
            timeRemaining = structure.timeRemaining,
            validSpecies = true,
            formName = resultProps.form,
            aspects = resultProps.aspects,
            shiny = resultProps.shiny,
        )
        
        // Species, form, aspects and shininess come from the created Pokemon here, not from the
        // fossil properties, and aspects are copied into a set.
        return RestorationTankScanData(
            blockPos = hitPos,
            speciesId = resultPokemon.species.resourceIdentifier,
            timeRemaining = structure.timeRemaining,
            validSpecies = true,
            formName = resultPokemon.form.name,
            aspects = resultPokemon.aspects.toSet(),
            shiny = resultPokemon.shiny,
            typeLabel = buildPokemonTypeLabel(resultPokemon),
            typeLabelComponent = buildPokemonTypeLabelComponent(resultPokemon),
            resolvedPokemon = resultPokemon,
        )
    }

    /**
     * Joins the form's type display names with "/" and appends " Type", so Grass and Poison give
     * "Grass/Poison Type". An empty type list gives "Unknown Type".
     */
    internal fun buildPokemonTypeLabel(pokemon: Pokemon): String {
        val typeNames = pokemon.form.types.map { elementalType: ElementalType ->
            elementalType.displayName.string
        }
        
        return if (typeNames.isEmpty()) {
            "Unknown Type"
        } else {
            "${typeNames.joinToString("/")} Type"
        }
    }

    /**
     * Collects the same type names as buildPokemonTypeLabel, but leaves the styling to
     * PokemonTypeLabelFormatter.
     */
    internal fun buildPokemonTypeLabelComponent(pokemon: Pokemon): class_5250 {
        val typeNames = pokemon.form.types.map { elementalType: ElementalType ->
            elementalType.displayName.string
        }
        
        return if (typeNames.isEmpty()) {
            PokemonTypeLabelFormatter.buildUnknownTypeComponent()
        } else {
            PokemonTypeLabelFormatter.buildTypeComponent(typeNames)
        }
    }

    internal fun buildAbilityDisplay(pokemon: Pokemon): VariantDisplay? {
        // Prefers a non-blank display name and falls back to a non-blank ability name. If neither
        // is available, no display is built.
        val abilityDisplayName = pokemon.ability.displayName.takeIf { it.isNotBlank() }
        val abilityName = abilityDisplayName
            ?: pokemon.ability.name?.takeIf { it.isNotBlank() }
            ?: return null
        
        // A display name is passed on as the label translation key only when it contains a
        // dot.
        val descriptionTranslationKey = abilityDisplayName
            ?.takeIf { key -> key.contains('.') }
        
        // label keeps the chosen name even when that same string is also passed as the translation
        // key.
        return VariantDisplay(
            headerLabel = "Ability",
            label = abilityName,
            labelTranslationKey = descriptionTranslationKey,
        )
    }

    internal fun buildIvDisplay(pokemon: Pokemon): VariantDisplay? {
        // The nature's raised and lowered stats are normalized to the same ids that key ivValues,
        // so they can be compared with statId below.
        val ivValues = resolveIvValues(pokemon)
        val increasedNature = pokemon.effectiveNature.increasedStat?.showdownId
            ?.let(::normalizeNatureStatName)
        val decreasedNature = pokemon.effectiveNature.decreasedStat?.showdownId
            ?.let(::normalizeNatureStatName)
        
        // Sets the display order of the stats and the color passed to the style for each stat id.
        val orderedStats = listOf(
            Triple("hp", "HP", 0x9EE865),
            Triple("attack", "Attack", 0xF5DE69),
            Triple("defense", "Defense", 0xF09A65),
            Triple("special_attack", "Sp.Atk", 0x66D8F6),
            Triple("special_defense", "Sp.Def", 0x899EEA),
            Triple("speed", "Speed", 0xE46CCA)
        )
        
        val component: class_5250 = class_2561.method_43473()
        
        // A bold "/" goes before every stat after the first, so the six values read as one run.
        orderedStats.forEachIndexed { index, (statId, _, color) ->
            if (index > 0) {
                component.method_10852(
                    class_2561.method_43470("/").method_27694 { style ->
                        style.method_10982(true)
                    }
                )
            }
            
            // A missing IV returns null for the whole display and discards the partly built
            // component. resolveIvValues supplies all six keys.
            val baseValue = ivValues[statId] ?: return null
            var renderedValue = baseValue.toString()
            
            // An attack IV of 31 with a raised attack renders as "31▲". A stat that is both raised
            // and lowered gets both marks.
            if (increasedNature == statId) {
                renderedValue += "▲"
            }
            if (decreasedNature == statId) {
                renderedValue += "▼"
            }
            
            component.method_10852(
                class_2561.method_43470(renderedValue).method_27694 { style ->
                    style.method_36139(color).method_10982(true)
                }
            )
        }
        
        // label holds the plain string of the component, for example "31/20▲/15/0/31▼/7".
        return VariantDisplay(
            headerLabel = "IVs",
            label = component.string,
            labelComponent = component,
        )
    }

    private fun resolveIvValues(pokemon: Pokemon): Map<String, Int> {
        // Reads each stat with getOrDefault, and the linked map keeps the keys in display order.
        val ivs = pokemon.ivs
        return linkedMapOf(
            "hp" to ivs.getOrDefault(Stats.HP),
            "attack" to ivs.getOrDefault(Stats.ATTACK),
            "defense" to ivs.getOrDefault(Stats.DEFENCE),
            "special_attack" to ivs.getOrDefault(Stats.SPECIAL_ATTACK),
            "special_defense" to ivs.getOrDefault(Stats.SPECIAL_DEFENCE),
            "speed" to ivs.getOrDefault(Stats.SPEED),
        )
    }

    private fun normalizeNatureStatName(value: String): String? {
        // Lowercases with Locale.ROOT and turns hyphens into underscores, so "Sp-Atk" becomes
        // "sp_atk" and then "special_attack". Unknown names give null, and no stat then gets a
        // mark.
        val normalized = value.lowercase(Locale.ROOT).replace("-", "_")
        return when (normalized) {
            "atk", "attack" -> "attack"
            "def", "defence", "defense" -> "defense"
            "spa", "spatk", "sp_atk", "sp_attack", "special_attack" -> "special_attack"
            "spd", "spdef", "sp_def", "sp_defence", "sp_defense", "special_defence", "special_defense" -> "special_defense"
            "spe", "speed" -> "speed"
            "hp" -> "hp"
            else -> null
        }
    }
}
