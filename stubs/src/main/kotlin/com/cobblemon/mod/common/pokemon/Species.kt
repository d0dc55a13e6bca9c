// Stand-in for Cobblemon's Species (com.cobblemon.mod.common.pokemon): a species with its forms,
// types, abilities, gender ratio and feature names.
package com.cobblemon.mod.common.pokemon

import com.cobblemon.mod.common.api.types.ElementalType
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_5250

class Species(
    /** The id path, lower case, e.g. "slowpoke". */
    val name: String,
    val nationalPokedexNumber: Int,
    primaryType: ElementalType,
    secondaryType: ElementalType? = null,
    /** Ability names; the first is the one a new Pokémon gets. */
    val abilities: List<String> = emptyList(),
    /** Chance of a new Pokémon being male, 0 to 1; below 0 means genderless. */
    val maleRatio: Float = 0.5F,
    /** The forms besides the standard one. */
    forms: List<FormData> = emptyList(),
    /** Names of the species features each new Pokémon of this species gets. */
    val features: Set<String> = emptySet(),
    namespace: String = "cobblemon",
) {
    val resourceIdentifier: class_2960 = class_2960.method_60655(namespace, name)

    /** The translated name ("<namespace>.species.<name>.name"); a fresh text on each call. */
    val translatedName: class_5250
        get() = class_2561.method_43471("${resourceIdentifier.method_12836()}.species.$name.name")

    val standardForm: FormData = FormData("Normal", primaryType, secondaryType)

    val forms: List<FormData> = forms.toList()

    /** The form with this name (any case), else the standard form. */
    fun getFormByName(name: String): FormData =
        forms.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: standardForm

    /** The first form whose aspects are all among the given ones, else the standard form. */
    fun getForm(aspects: Set<String>): FormData =
        forms.firstOrNull { form -> form.aspects.isNotEmpty() && aspects.containsAll(form.aspects) } ?: standardForm

    override fun toString(): String = resourceIdentifier.toString()
}
