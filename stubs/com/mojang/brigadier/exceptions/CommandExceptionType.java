// Stand-in for Brigadier's com.mojang.brigadier.exceptions.CommandExceptionType (the real library is not available here).
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
