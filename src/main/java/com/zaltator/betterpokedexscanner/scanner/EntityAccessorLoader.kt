/*
 * Loads entity accessor files from resources on each reload and hands them to
 * EntityAccessorRegistry. The listener only takes part in reloads after register has been called.
 * During a reload, each .json resource under entity_accessor_labels is parsed with Gson on the
 * background executor. The parsed list then passes through the synchronizer barrier. After that,
 * the registry is cleared and refilled on the game executor.
 */
package com.zaltator.betterpokedexscanner.scanner

import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.InputStreamReader
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener
import net.fabricmc.fabric.api.resource.ResourceManagerHelper
import net.minecraft.class_2960
import net.minecraft.class_3264
import net.minecraft.class_3300
import net.minecraft.class_3302
import net.minecraft.class_3695

object EntityAccessorLoader : IdentifiableResourceReloadListener {

    private val gson = Gson()

    fun register() {
        // Without this call the reload hook never runs.
        ResourceManagerHelper.get(class_3264.field_14188)
            .registerReloadListener(this)
    }

    override fun getFabricId(): class_2960 =
        class_2960.method_60655("better_pokedex_scanner", "entity_accessor_loader")

    override fun method_25931(
        synchronizer: class_3302.class_4045,
        manager: class_3300,
        preparationsProfiler: class_3695,
        reloadProfiler: class_3695,
        backgroundExecutor: Executor,
        gameExecutor: Executor
    ): CompletableFuture<Void> {
        // Parsing runs off the game thread, and the list it returns is the value the synchronizer
        // passes on.
        return CompletableFuture.supplyAsync({
            // A file with invalid JSON is dropped by the empty catch below, so one bad file does
            // not abort the whole reload.
            val allFiles = mutableListOf<EntityAccessorFile>()
            // Every resource stack is read, so files from all resource packs are merged
            manager.method_41265("entity_accessor_labels") { it.method_12832().endsWith(".json") }
                .forEach { (_, resourceList) ->
                    resourceList.forEach { resource ->
                        resource.method_14482().use { stream ->
                            InputStreamReader(stream).use { reader ->
                                try {
                                    // Gson returns null for an empty file, which is skipped
                                    // rather than added to the list.
                                    val file: EntityAccessorFile? = gson.fromJson(reader, EntityAccessorFile::class.java)
                                    file?.let(allFiles::add)
                                } catch (_: JsonParseException) {
                                }
                            }
                        }
                    }
                }
            allFiles
        }, backgroundExecutor)
            .thenCompose { synchronizer.method_18352(it) }
            .thenAcceptAsync({ files ->
                EntityAccessorRegistry.clear()
                // Clearing first means entries from files no longer present do not outlive a
                // reload, and files are then applied in the order they were read.
                files.forEach { EntityAccessorRegistry.apply(it) }
            }, gameExecutor)
    }
}
