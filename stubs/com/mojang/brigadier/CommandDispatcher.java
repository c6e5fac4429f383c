// Stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher (the real library is not available here).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.ParsedArgument;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses the input by trying child nodes depth first and runs the first branch that consumes all
 * of it. Unlike Brigadier, this stub never follows redirects or forks and has no separate parse
 * step that returns ParseResults before execution.
 */
public class CommandDispatcher<S> {
    public static final char ARGUMENT_SEPARATOR_CHAR = ' ';

    private static final SimpleCommandExceptionType UNKNOWN_COMMAND = new SimpleCommandExceptionType(
            new LiteralMessage("Unknown or incomplete command, see below for error"));
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT = new SimpleCommandExceptionType(
            new LiteralMessage("Incorrect argument for command"));
    private static final SimpleCommandExceptionType EXPECTED_SEPARATOR = new SimpleCommandExceptionType(
            new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));

    private final RootCommandNode<S> root = new RootCommandNode<>();

    // The end of one parse attempt: a command with its arguments, or the error to report.
    // "specific" errors come from an argument type and win over the generic unknown/incomplete ones.
    private record Outcome<S>(Command<S> command, Map<String, ParsedArgument<S, ?>> arguments,
                              CommandSyntaxException error, boolean specific) {
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Outcome<S> outcome = parseNodes(root, new StringReader(input), source, new LinkedHashMap<>());
        if (outcome.error() != null) {
            throw outcome.error();
        }
        return outcome.command().run(new CommandContext<>(source, input, outcome.arguments(), outcome.command()));
    }

    private Outcome<S> parseNodes(CommandNode<S> node, StringReader reader, S source,
                                  Map<String, ParsedArgument<S, ?>> arguments) {
        int start = reader.getCursor();
        Outcome<S> failure = null;
        for (CommandNode<S> child : relevantNodes(node, reader)) {
            if (!child.canUse(source)) {
                continue;
            }
            StringReader copy = new StringReader(reader);
            Map<String, ParsedArgument<S, ?>> childArguments = new LinkedHashMap<>(arguments);
            Outcome<S> outcome;
            try {
                child.parse(copy, childArguments);
                if (copy.canRead() && copy.peek() != ARGUMENT_SEPARATOR_CHAR) {
                    throw EXPECTED_SEPARATOR.createWithContext(copy);
                }
                if (!copy.canRead()) {
                    if (child.getCommand() != null) {
                        return new Outcome<>(child.getCommand(), childArguments, null, false);
                    }
                    outcome = failed(UNKNOWN_COMMAND.createWithContext(copy), false);
                } else {
                    copy.skip();
                    outcome = copy.canRead()
                            ? parseNodes(child, copy, source, childArguments)
                            : failed(UNKNOWN_COMMAND.createWithContext(copy), false);
                    if (outcome.error() == null) {
                        return outcome;
                    }
                }
            } catch (CommandSyntaxException e) {
                outcome = child instanceof LiteralCommandNode
                        ? failed(genericAt(reader, start), false)
                        : failed(e, true);
            }
            failure = better(failure, outcome);
        }
        return failure != null ? failure : failed(genericAt(reader, start), false);
    }

    // A literal child spelled exactly like the next word is the only one tried, as Brigadier does.
    private List<CommandNode<S>> relevantNodes(CommandNode<S> node, StringReader reader) {
        String rest = reader.getRemaining();
        int space = rest.indexOf(ARGUMENT_SEPARATOR_CHAR);
        String word = space < 0 ? rest : rest.substring(0, space);
        CommandNode<S> literal = node.getChild(word);
        if (literal instanceof LiteralCommandNode) {
            return List.of(literal);
        }
        // When no literal matches the next word, this stub also tries the other literal children,
        // but Brigadier then tries only the argument children. Those extra literals can only add
        // generic failures.
        Collection<CommandNode<S>> children = node.getChildren();
        return List.copyOf(children);
    }

    private static CommandSyntaxException genericAt(StringReader reader, int cursor) {
        StringReader at = new StringReader(reader);
        at.setCursor(cursor);
        return (cursor == 0 ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT).createWithContext(at);
    }

    private Outcome<S> failed(CommandSyntaxException error, boolean specific) {
        return new Outcome<>(null, null, error, specific);
    }

    /**
     * Here an argument-type error is reported even when other branches also failed. Brigadier
     * throws that specific error only when exactly one branch failed, and otherwise throws the
     * generic unknown command or argument error.
     */
    private Outcome<S> better(Outcome<S> current, Outcome<S> candidate) {
        if (current == null || candidate.specific() && !current.specific()) {
            return candidate;
        }
        if (candidate.specific() == current.specific()
                && candidate.error().getCursor() > current.error().getCursor()) {
            return candidate;
        }
        return current;
    }
}
