/*
 * Answers a client's request for details about a beehive block entity at a given position. The
 * server handler checks the position, finds the block entity's occupant list by reflection and
 * pulls a compound tag out of each occupant. It classifies each tag as a bee, a combee or unknown,
 * and records the species of the first female combee and of the first shiny combee. It then sends
 * one response payload back to the requesting player. On the client, the response is handed to
 * BeehiveScanState on the client thread.
 */
package com.zaltator.betterpokedexscanner.network

import com.zaltator.betterpokedexscanner.client.BeehiveScanState
import com.zaltator.betterpokedexscanner.network.serverhandling.isNearLoaded
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.Locale
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_2487
import net.minecraft.class_4482

/**
 * Holds no state: every helper works only on its arguments, so concurrent requests share nothing
 * here.
 */
object BeehiveDetailsNetworking {
    /**
     * Registers both payload codecs and the server-side receiver; the codecs have to be registered
     * before either payload can be sent or received.
     */
    fun registerCommon() {
        PayloadTypeRegistry.playC2S().register(BeehiveDetailsRequestPayload.TYPE, BeehiveDetailsRequestPayload.CODEC)
        PayloadTypeRegistry.playS2C().register(BeehiveDetailsResponsePayload.TYPE, BeehiveDetailsResponsePayload.CODEC)

        ServerPlayNetworking.registerGlobalReceiver(BeehiveDetailsRequestPayload.TYPE) { payload, context ->
            val player = context.player()
            val world = player.method_51469()
            // This reach and loaded check on the client-supplied position runs before the block
            // entity is read. Any request that fails it, or that points at a block entity of a
            // different type, is dropped without a reply.
            if (!isNearLoaded(player, payload.blockPos)) {
                return@registerGlobalReceiver
            }
            // The safe cast turns a missing block entity, or one of another class, into a silent
            // return, in the same way as the failed reach check above.
            val blockEntity = world.method_8321(payload.blockPos) as? class_4482 ?: return@registerGlobalReceiver

            // The occupant list is never null: when reflection finds nothing, it is empty and
            // every count in the reply is zero.
            val occupants = resolveOccupants(blockEntity)
            val counts = countOccupants(occupants)

            // The constructor arguments are positional, so their order must match the response
            // payload's fields exactly.
            ServerPlayNetworking.send(
                player,
                BeehiveDetailsResponsePayload(
                    payload.blockPos,
                    blockEntity.method_23903(),
                    3,
                    counts.beeCount,
                    counts.combeeCount,
                    counts.unknownCount,
                    counts.femaleRareSpeciesId,
                    counts.shinyRareSpeciesId,
                    blockEntity.method_23904(),
                    hasSavedFlowerPos(blockEntity)
                )
            )
        }
    }

    /**
     * Registers only the client receiver; the payload types themselves come from registerCommon.
     */
    fun registerClient() {
        ClientPlayNetworking.registerGlobalReceiver(BeehiveDetailsResponsePayload.TYPE) { payload, context ->
            context.client().execute {
                BeehiveScanState.applyServerDetails(payload)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun resolveOccupants(blockEntity: class_4482): List<Any> {
        val accessorNames = listOf("getBees", "getOccupants", "getStored")
        for (methodName in accessorNames) {
            runCatching {
                // getDeclaredMethod searches only the concrete class and not its superclasses; a
                // missing method throws, and runCatching turns that into null so the next name is
                // tried.
                val method = blockEntity.javaClass.getDeclaredMethod(methodName)
                method.isAccessible = true
                (method.invoke(blockEntity) as? List<*>)?.filterNotNull()
            }.getOrNull()?.let { return it }
        }

        // No known accessor: look for a list field that holds bee-like entries
        blockEntity.javaClass.declaredFields.forEach { field ->
            extractOccupantList(field, blockEntity)?.let { return it }
        }

        return emptyList()
    }

    /**
     * Accepts a List-typed field only if its non-null contents are non-empty and the first
     * element's simple class name contains "Bee" in any case. Only that first element is checked,
     * and empty lists are rejected so the field scan goes on.
     */
    private fun extractOccupantList(field: Field, blockEntity: class_4482): List<Any>? = runCatching {
        if (!List::class.java.isAssignableFrom(field.type)) {
            null
        } else {
            field.isAccessible = true
            val list = (field.get(blockEntity) as? List<*>)?.filterNotNull() ?: return@runCatching null
            if (list.isNotEmpty() && list.first().javaClass.simpleName.contains("Bee", ignoreCase = true)) {
                list
            } else {
                null
            }
        }
    }.getOrNull()

    /**
     * Each occupant adds to exactly one of the three counters, so their sum equals the occupant
     * list's size.
     */
    private fun countOccupants(occupants: List<Any>): OccupantCounts {
        var beeCount = 0
        var combeeCount = 0
        var unknownCount = 0
        var femaleRareSpeciesId: String? = null
        var shinyRareSpeciesId: String? = null

        occupants.forEach { occupant ->
            val occupantTag = extractOccupantEntityTag(occupant)
            when (classifyOccupant(occupantTag)) {
                "bee" -> beeCount += 1
                "combee" -> {
                    combeeCount += 1
                    // A combee whose tag names no species is reported with the plain fallback
                    // "combee".
                    val speciesId = occupantTag?.let(::resolveSpeciesId) ?: "combee"
                    // Only the first female combee sets this; later matches leave it unchanged.
                    if (femaleRareSpeciesId == null && occupantTag?.let(::isFemaleCombee) == true) {
                        femaleRareSpeciesId = speciesId
                    }
                    // Works independently of the female check, so one combee can fill both slots.
                    if (shinyRareSpeciesId == null && occupantTag?.let(::isShinyCombee) == true) {
                        shinyRareSpeciesId = speciesId
                    }
                }
                else -> unknownCount += 1
            }
        }

        return OccupantCounts(beeCount, combeeCount, unknownCount, femaleRareSpeciesId, shinyRareSpeciesId)
    }

    /**
     * First looks for a data object through accessors and unwraps it. If that yields no tag, it
     * tries each declared field of the occupant in turn.
     */
    private fun extractOccupantEntityTag(occupant: Any): class_2487? {
        resolveOccupantEntityDataObject(occupant)?.let { entityData ->
            extractEntityTag(entityData)?.let { return it }
        }

        occupant.javaClass.declaredFields.forEach { field ->
            extractEntityTagFromField(field, occupant)?.let { return it }
        }

        return null
    }

    /**
     * Returns the first non-null value from the named public no-argument methods, inherited ones
     * included. Failing that, it tries any remaining public no-argument getter, and then any
     * declared field.
     */
    private fun resolveOccupantEntityDataObject(occupant: Any): Any? {
        val accessorNames = listOf("entityData", "getEntityData", "entityTag", "getEntityTag", "data", "getData")
        for (methodName in accessorNames) {
            val value = runCatching {
                occupant.javaClass.methods.firstOrNull { method ->
                    method.name == methodName && method.parameterCount == 0
                }?.invoke(occupant)
            }.getOrNull()
            if (value != null) {
                return value
            }
        }

        // Fall back to the first no-argument getter returning a non-trivial object
        occupant.javaClass.methods.firstNotNullOfOrNull { method ->
            if (method.parameterCount != 0 || method.returnType == Boolean::class.javaPrimitiveType) {
                return@firstNotNullOfOrNull null
            }
            if (method.returnType == Int::class.javaPrimitiveType || method.returnType == Void.TYPE) {
                return@firstNotNullOfOrNull null
            }
            if (method.declaringClass == Any::class.java) {
                return@firstNotNullOfOrNull null
            }
            if (method.returnType == String::class.java || method.returnType == Class::class.java) {
                return@firstNotNullOfOrNull null
            }
            runCatching { method.invoke(occupant) }.getOrNull()
        }?.let { return it }

        // Takes the first declared field, other than int or String fields, whose value reads as
        // non-null.
        occupant.javaClass.declaredFields.firstNotNullOfOrNull { field ->
            if (field.type == Int::class.javaPrimitiveType || field.type == String::class.java) {
                return@firstNotNullOfOrNull null
            }
            runCatching {
                field.isAccessible = true
                field.get(occupant)
            }.getOrNull()
        }?.let { return it }

        return null
    }

    /**
     * Any reflection failure, such as an inaccessible field, yields null instead of throwing.
     */
    private fun extractEntityTagFromField(field: Field, target: Any): class_2487? = runCatching {
        field.isAccessible = true
        extractEntityTag(field.get(target))
    }.getOrNull()

    /**
     * The id is compared in lower case, so "Cobblemon:Combee" becomes "combee". When the id
     * matches neither value, the species value decides; for example, an id of "cobblemon:pokemon"
     * with species "combee" still classifies as combee.
     */
    private fun classifyOccupant(tag: class_2487?): String {
        if (tag == null) {
            return "unknown"
        }

        return when (tag.method_10558("id").lowercase(Locale.ROOT)) {
            "minecraft:bee" -> "bee"
            "cobblemon:combee" -> "combee"
            else -> {
                when (resolveSpeciesId(tag)) {
                    "minecraft:bee", "bee" -> "bee"
                    "cobblemon:combee", "combee" -> "combee"
                    else -> "unknown"
                }
            }
        }
    }

    /**
     * Looks first for flat string keys, at the top level and then one level down. Only after that
     * does it look for holder compounds that carry an identifier. For example,
     * {Pokemon:{Species:"Cobblemon:Combee"}} resolves to "cobblemon:combee" through the nested
     * pass.
     */
    private fun resolveSpeciesId(tag: class_2487): String? {
        return resolveStringValue(
            tag = tag,
            directKeys = listOf("species", "Species", "speciesId", "species_id"),
            nestedKeys = listOf("Pokemon", "pokemon", "Data", "data")
        ) ?: resolveNestedIdentifierValue(
            tag = tag,
            holderKeys = listOf("species", "Species", "speciesId", "species_id"),
            identifierKeys = listOf("resourceIdentifier", "identifier", "id", "value"),
            nestedKeys = listOf("Pokemon", "pokemon", "Data", "data")
        )
    }

    /**
     * The gender value is already lower case, so "FEMALE" matches; "male" does not, because it
     * lacks the "fe" prefix.
     */
    private fun isFemaleCombee(tag: class_2487): Boolean {
        val genderValue = resolveGenderValue(tag) ?: return false
        return genderValue.contains("female")
    }

    /**
     * A missing flag counts as not shiny.
     */
    private fun isShinyCombee(tag: class_2487): Boolean {
        return resolveBooleanValue(
            tag = tag,
            directKeys = listOf("shiny", "Shiny", "isShiny"),
            nestedKeys = listOf("Pokemon", "pokemon", "Data", "data")
        ) == true
    }

    private fun resolveGenderValue(tag: class_2487): String? {
        return resolveStringValue(
            tag = tag,
            directKeys = listOf("gender", "Gender", "sex", "Sex"),
            nestedKeys = listOf("Pokemon", "pokemon", "Data", "data")
        )
    }

    /**
     * Blank strings count as missing. Lowercasing with Locale.ROOT keeps the result the same
     * whatever the default locale is. Only one nesting level is searched, and the first nested
     * compound that yields a value wins.
     */
    private fun resolveStringValue(
        tag: class_2487,
        directKeys: List<String>,
        nestedKeys: List<String>
    ): String? {
        directKeys.firstNotNullOfOrNull { key ->
            tag.method_10558(key).takeIf { it.isNotBlank() }?.lowercase(Locale.ROOT)
        }?.let { return it }

        nestedKeys.forEach { nestedKey ->
            if (!tag.method_10573(nestedKey, 10)) {
                return@forEach
            }

            val nested = tag.method_10562(nestedKey)
            val nestedValue = directKeys.firstNotNullOfOrNull { key ->
                nested.method_10558(key).takeIf { it.isNotBlank() }?.lowercase(Locale.ROOT)
            }
            if (nestedValue != null) {
                return nestedValue
            }
        }

        return null
    }

    /**
     * For example, {species:{resourceIdentifier:"cobblemon:combee"}} matches on the first pass;
     * {pokemon:{species:{id:"Combee"}}} reaches the second pass and returns "combee".
     */
    private fun resolveNestedIdentifierValue(
        tag: class_2487,
        holderKeys: List<String>,
        identifierKeys: List<String>,
        nestedKeys: List<String>
    ): String? {
        holderKeys.forEach { holderKey ->
            if (!tag.method_10573(holderKey, 10)) {
                return@forEach
            }
            val holder = tag.method_10562(holderKey)
            val holderValue = identifierKeys.firstNotNullOfOrNull { identifierKey ->
                holder.method_10558(identifierKey).takeIf { it.isNotBlank() }?.lowercase(Locale.ROOT)
            }
            if (holderValue != null) {
                return holderValue
            }
        }

        nestedKeys.forEach { nestedKey ->
            if (!tag.method_10573(nestedKey, 10)) {
                return@forEach
            }
            val nested = tag.method_10562(nestedKey)
            holderKeys.forEach { holderKey ->
                if (!nested.method_10573(holderKey, 10)) {
                    return@forEach
                }
                val holder = nested.method_10562(holderKey)
                val holderValue = identifierKeys.firstNotNullOfOrNull { identifierKey ->
                    holder.method_10558(identifierKey).takeIf { it.isNotBlank() }?.lowercase(Locale.ROOT)
                }
                if (holderValue != null) {
                    return holderValue
                }
            }
        }

        return null
    }

    /**
     * The first direct key that passes method_10545 decides the result through method_10577, even
     * when that result is false. Nested compounds are consulted only when no top-level key passes.
     */
    private fun resolveBooleanValue(
        tag: class_2487,
        directKeys: List<String>,
        nestedKeys: List<String>
    ): Boolean? {
        directKeys.firstOrNull(tag::method_10545)?.let { return tag.method_10577(it) }

        nestedKeys.forEach { nestedKey ->
            if (!tag.method_10573(nestedKey, 10)) {
                return@forEach
            }

            val nested = tag.method_10562(nestedKey)
            directKeys.firstOrNull(nested::method_10545)?.let { return nested.method_10577(it) }
        }

        return null
    }

    /**
     * Unwraps an object towards a compound tag in a fixed order: named methods, tag-typed getters,
     * named fields, any getter, then any field. Method and field descents pass depth + 1, so
     * starting at 0, a value reached three getters deep is accepted only if it is already a tag.
     */
    private fun extractEntityTag(entityData: Any?, depth: Int = 0): class_2487? {
        if (entityData == null) {
            return null
        }
        if (entityData is class_2487) {
            return entityData
        }
        // Limit how deep the reflective search descends into nested objects
        if (depth >= 3) {
            return null
        }

        // Names are matched ignoring case, and each result is unwrapped recursively, so a method
        // returning a wrapper can still lead to a tag.
        listOf("copyTag", "copyNbt", "toTag", "toNbt", "getTag", "getNbt", "nbt", "copy", "copyData").forEach { methodName ->
            invokeCompoundTagMethod(entityData, methodName, depth)?.let { return it }
        }

        entityData.javaClass.methods.firstNotNullOfOrNull { method ->
            if (method.parameterCount != 0 || !class_2487::class.java.isAssignableFrom(method.returnType)) {
                return@firstNotNullOfOrNull null
            }
            runCatching { method.invoke(entityData) as? class_2487 }.getOrNull()
        }?.let { return it }

        // These fields go through extractEntityTagFromField, which calls extractEntityTag with its
        // default depth of 0.
        listOf("tag", "nbt", "data", "customData").forEach { fieldName ->
            entityData.javaClass.declaredFields.firstOrNull { field ->
                field.name.equals(fieldName, ignoreCase = true)
            }?.let { field ->
                extractEntityTagFromField(field, entityData)?.let { return it }
            }
        }

        // Skips getters that cannot hold a tag, namely primitives, String and Class, and anything
        // declared on Object.
        entityData.javaClass.methods.firstNotNullOfOrNull { method ->
            if (method.parameterCount != 0 || method.declaringClass == Any::class.java) {
                return@firstNotNullOfOrNull null
            }
            if (method.returnType.isPrimitive || method.returnType == String::class.java || method.returnType == Class::class.java) {
                return@firstNotNullOfOrNull null
            }
            runCatching { extractEntityTag(method.invoke(entityData), depth + 1) }.getOrNull()
        }?.let { return it }

        // Static fields are skipped, so shared constants are not searched as if they were instance
        // data.
        entityData.javaClass.declaredFields.firstNotNullOfOrNull { field ->
            if (Modifier.isStatic(field.modifiers) || field.type.isPrimitive || field.type == String::class.java) {
                return@firstNotNullOfOrNull null
            }
            runCatching {
                field.isAccessible = true
                extractEntityTag(field.get(entityData), depth + 1)
            }.getOrNull()
        }?.let { return it }

        return null
    }

    /**
     * Uses the first public no-argument method whose name matches ignoring case; a throwing call
     * yields null.
     */
    private fun invokeCompoundTagMethod(target: Any, methodName: String, depth: Int): class_2487? {
        val method = target.javaClass.methods.firstOrNull { candidate ->
            candidate.name.equals(methodName, ignoreCase = true) && candidate.parameterCount == 0
        } ?: return null

        return runCatching {
            extractEntityTag(method.invoke(target), depth + 1)
        }.getOrNull()
    }

    /**
     * Any failure, including the method being absent from the concrete class, or a non-Boolean
     * result, reports false.
     */
    private fun hasSavedFlowerPos(blockEntity: class_4482): Boolean {
        return try {
            val method = blockEntity.javaClass.getDeclaredMethod("hasSavedFlowerPos")
            method.isAccessible = true
            method.invoke(blockEntity) as? Boolean ?: false
        } catch (_: Exception) {
            false
        }
    }

    /**
     * The two species ids stay null when no combee in the hive matched the female or the shiny
     * check.
     */
    private data class OccupantCounts(
        val beeCount: Int,
        val combeeCount: Int,
        val unknownCount: Int,
        val femaleRareSpeciesId: String?,
        val shinyRareSpeciesId: String?
    )
}
