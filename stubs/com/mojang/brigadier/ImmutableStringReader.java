// Stand-in for Brigadier's com.mojang.brigadier.ImmutableStringReader (the real library is not available here).
package com.mojang.brigadier;

public interface ImmutableStringReader {
    String getString();

    int getCursor();
}
