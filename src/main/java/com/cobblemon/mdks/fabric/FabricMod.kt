/*
 * Extension that registers an already built Brigadier literal command on the given dispatcher.
 */
package com.cobblemon.mdks.fabric

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.builder.LiteralArgumentBuilder

import net.minecraft.class_2168

@Suppress("unused")
fun LiteralArgumentBuilder<class_2168>.register(dispatcher: CommandDispatcher<class_2168>) {
    dispatcher.register(this)
}
