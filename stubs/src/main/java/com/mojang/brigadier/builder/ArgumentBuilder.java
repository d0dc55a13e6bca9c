// Stand-in for Brigadier's ArgumentBuilder: builds a command node with children, a command and a requirement.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.Collection;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final RootCommandNode<S> arguments = new RootCommandNode<>();
    /**
     * With no executes or requires here, unlike Brigadier, command stays null and requirement
     * always true.
     */
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    public Collection<CommandNode<S>> getArguments() {
        return arguments.getChildren();
    }

    public Command<S> getCommand() {
        return command;
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }

    public abstract CommandNode<S> build();
}
