// Stand-in for Brigadier's com.mojang.brigadier.context.ParsedArgument (the real library is not available here).
package com.mojang.brigadier.context;

public class ParsedArgument<S, T> {
    private final int start;
    private final T result;

    /**
     * end is ignored here; Brigadier stores start and end as a range.
     */
    public ParsedArgument(int start, int end, T result) {
        this.start = start;
        this.result = result;
    }

    public int getStart() {
        return start;
    }

    public T getResult() {
        return result;
    }
}
