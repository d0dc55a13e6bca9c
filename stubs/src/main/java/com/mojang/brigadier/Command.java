// Stand-in for Brigadier's Command: what a command node runs.
package com.mojang.brigadier;

/**
 * Brigadier's Command has run(CommandContext); this stub has no methods.
 */
public interface Command<S> {
}
