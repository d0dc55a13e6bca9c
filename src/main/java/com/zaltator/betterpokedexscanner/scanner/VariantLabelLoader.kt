/*
 * Loads every JSON resource under variant_labels as a VariantLabelFile during a resource reload,
 * then refills VariantLabelRegistry from them. Reading and parsing run on the background executor.
 * The parsed list then passes through the synchronizer. Only after that is the registry cleared
 * and reapplied, on the game executor, so this code touches the registry only from that executor.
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

object VariantLabelLoader : IdentifiableResourceReloadListener {
    private val gson = Gson()

    /**
     * Registers this object for reloads of the class_3264.field_14188 resource type; reloads run
     * this listener only after this call.
     */
    fun register() {
        ResourceManagerHelper.get(class_3264.field_14188)
            .registerReloadListener(this)
    }

    override fun getFabricId(): class_2960 {
        // Identifier in the chimeric_shinies namespace that names this listener to Fabric.
        return class_2960.method_60655("chimeric_shinies", "variant_label_loader")
    }

    override fun method_25931(
        synchronizer: class_3302.class_4045,
        manager: class_3300,
        preparationsProfiler: class_3695,
        reloadProfiler: class_3695,
        backgroundExecutor: Executor,
        gameExecutor: Executor
    ): CompletableFuture<Void> {
        return CompletableFuture
            .supplyAsync({
                val merged = mutableListOf<VariantLabelFile>()
                // The predicate keeps only paths ending in .json; each matched entry maps to a
                // list of resources, and every resource in it is read and parsed.
                manager.method_41265("variant_labels") { it.method_12832().endsWith(".json") }
                    .forEach { (_, resources) ->
                        resources.forEach { resource ->
                            resource.method_14482().use { stream ->
                                InputStreamReader(stream).use { reader ->
                                    // Malformed files are skipped
                                    try {
                                        // Only JsonParseException is caught; a file that fails to
                                        // parse, or is empty or null, adds nothing while the rest
                                        // still load.
                                        val file: VariantLabelFile? = gson.fromJson(reader, VariantLabelFile::class.java)
                                        file?.let { merged += it }
                                    } catch (_: JsonParseException) {
                                    }
                                }
                            }
                        }
                    }
                // Parsed files, in the order they were read, become the value handed to the
                // synchronizer and then to the registry step.
                merged
            }, backgroundExecutor)
            .thenCompose { merged -> synchronizer.method_18352(merged) }
            .thenAcceptAsync({ merged ->
                VariantLabelRegistry.clear()
                // Clearing first keeps entries from an earlier reload from surviving; files are
                // then applied one by one in read order.
                merged.forEach(VariantLabelRegistry::apply)
            }, gameExecutor)
    }
}
