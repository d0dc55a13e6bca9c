// Stand-in for Cobblemon's text helpers (com.cobblemon.mod.common.api.text): text(), bold(), font().
@file:JvmName("TextKt")
package com.cobblemon.mod.common.api.text

import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_5250

/** A literal text holding this string. */
fun String.text(): class_5250 = class_2561.method_43470(this)

/** Makes this text bold (in place) and returns it. */
fun class_5250.bold(): class_5250 = method_27694 { style -> style.method_10982(true) }

/** Sets the font of this text (in place) and returns it. */
fun class_5250.font(fontIdentifier: class_2960): class_5250 = method_27694 { style -> style.method_27704(fontIdentifier) }
