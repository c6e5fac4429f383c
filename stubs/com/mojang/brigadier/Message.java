// Stand-in for Brigadier's com.mojang.brigadier.Message (the real library is not available here).
package com.mojang.brigadier;

public interface Message {
    String getString();
}
