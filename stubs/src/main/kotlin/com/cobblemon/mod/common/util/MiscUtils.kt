// Stand-in for Cobblemon's util helpers cobblemonResource and lang (com.cobblemon.mod.common.util).
@file:JvmName("MiscUtilsKt")
package com.cobblemon.mod.common.util

import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_5250

/** An identifier in Cobblemon's namespace: cobblemonResource("textures/x.png") is cobblemon:textures/x.png. */
fun cobblemonResource(path: String): class_2960 = class_2960.method_60655("cobblemon", path)

/** A translatable text for the key "cobblemon.<key>" with the given arguments. */
fun lang(key: String, vararg objects: Any): class_5250 = class_2561.method_43469("cobblemon.$key", *objects)
