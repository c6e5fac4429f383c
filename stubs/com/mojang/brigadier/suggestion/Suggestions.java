// Stand-in for Brigadier's com.mojang.brigadier.suggestion.Suggestions (the real library is not available here).
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
    private final List<Suggestion> suggestions;

    public Suggestions(List<Suggestion> suggestions) {
        this.suggestions = List.copyOf(suggestions);
    }

    public boolean isEmpty() {
        return suggestions.isEmpty();
    }
}
