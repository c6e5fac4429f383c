// Stand-in for Minecraft's com.mojang.blaze3d.platform.InputConstants (the real game is not available here).
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps GLFW key and mouse codes to named Key objects, cached per type and by name. The stub
 * defines only a few of the game's key constants.
 */
public class InputConstants {
    public static final int KEY_0 = 48;
    public static final int KEY_A = 65;
    public static final int KEY_D = 68;
    public static final int KEY_Q = 81;
    public static final int KEY_R = 82;
    public static final int KEY_S = 83;
    public static final int KEY_W = 87;
    public static final int KEY_Y = 89;
    public static final int KEY_Z = 90;
    public static final int KEY_SPACE = 32;
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_LSHIFT = 340;
    public static final int KEY_LCONTROL = 341;
    public static final int MOUSE_BUTTON_LEFT = 0;
    public static final int MOUSE_BUTTON_RIGHT = 1;
    public static final int MOUSE_BUTTON_MIDDLE = 2;

    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    public static Key getKey(int keysym, int scancode) {
        return keysym != -1 ? Type.KEYSYM.getOrCreate(keysym) : Type.SCANCODE.getOrCreate(scancode);
    }

    public static Key getKey(String name) {
        Key key = Type.BY_NAME.get(name);
        if (key != null) return key;
        for (Type type : Type.values()) {
            if (name.startsWith(type.prefix + ".")) {
                String rest = name.substring(type.prefix.length() + 1);
                for (int code = -1; code < 400; code++) {
                    if (type.nameOf(code).equals(name)) return type.getOrCreate(code);
                }
                try {
                    return type.getOrCreate(Integer.parseInt(rest));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        throw new IllegalArgumentException("Unknown key name: " + name);
    }

    public enum Type {
        KEYSYM("key.keyboard"),
        SCANCODE("scancode"),
        MOUSE("key.mouse");

        private static final Map<String, Key> BY_NAME = new HashMap<>();

        private final String prefix;
        private final Map<Integer, Key> keys = new HashMap<>();

        Type(String prefix) {
            this.prefix = prefix;
        }

        public Key getOrCreate(int value) {
            Key key = keys.get(value);
            if (key == null) {
                key = new Key(nameOf(value), this, value);
                keys.put(value, key);
                BY_NAME.put(key.getName(), key);
            }
            return key;
        }

        String nameOf(int value) {
            if (value == -1) return prefix + ".unknown";
            return switch (this) {
                case KEYSYM -> prefix + "." + keyName(value);
                case SCANCODE -> prefix + "." + value;
                case MOUSE -> prefix + "." + switch (value) {
                    case 0 -> "left";
                    case 1 -> "right";
                    case 2 -> "middle";
                    default -> String.valueOf(value + 1);
                };
            };
        }

        private static String keyName(int code) {
            if (code >= 65 && code <= 90) return String.valueOf((char) ('a' + code - 65));
            if (code >= 48 && code <= 57) return String.valueOf((char) ('0' + code - 48));
            return switch (code) {
                case 32 -> "space";
                case 256 -> "escape";
                case 257 -> "enter";
                case 258 -> "tab";
                case 259 -> "backspace";
                case 262 -> "right";
                case 263 -> "left";
                case 264 -> "down";
                case 265 -> "up";
                case 340 -> "left.shift";
                case 341 -> "left.control";
                case 342 -> "left.alt";
                // Keys outside this list are named here by their code number, whereas the game
                // gives each GLFW key a word name such as key.keyboard.f1.
                default -> String.valueOf(code);
            };
        }
    }

    public static final class Key {
        private final String name;
        private final Type type;
        private final int value;

        private Key(String name, Type type, int value) {
            this.name = name;
            this.type = type;
            this.value = value;
        }

        public Type getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
