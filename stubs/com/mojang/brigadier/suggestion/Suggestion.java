// Stand-in for Brigadier's com.mojang.brigadier.suggestion.Suggestion (the real library is not available here).
package com.mojang.brigadier.suggestion;

public class Suggestion {
    private final int start;
    private final String text;

    public Suggestion(int start, String text) {
        this.start = start;
        this.text = text;
    }

    public int getStart() {
        return start;
    }

    @Override
    public String toString() {
        return text;
    }
}
