/*
 * Holds one combat key press, meaning the logical attack key plus whether the player was sneaking
 * and airborne at that moment. The client buffer compares and stores these and sends their fields
 * to the server.
 */
package net.dalnofen.rc.keys.combat;

public class AttackInput {

    /**
     * Declaration order matters because the client buffer rejects an input whose ordinal is lower
     * than the last buffered one, giving LIGHT < MEDIUM < HEAVY < X.
     */
    public enum KeyType {
        LIGHT("light"),
        MEDIUM("medium"),
        HEAVY("heavy"),
        X("x");

        private final String value;

        KeyType(String value) {
            this.value = value;
        }

        public String getString() {
            return value;
        }

        /**
         * Matching ignores case, and a null or unknown text throws IllegalArgumentException.
         */
        public static KeyType fromString(String text) {
            for (KeyType k : KeyType.values()) {
                if (k.value.equalsIgnoreCase(text)) {
                    return k;
                }
            }
            throw new IllegalArgumentException("No constant with text " + text + " found");
        }
    }

    public final boolean isSneaking;
    public final boolean isInAir;
    public final KeyType keyType;

    public AttackInput(KeyType keyType, boolean isSneaking, boolean isInAir) {
        this.isSneaking = isSneaking;
        this.isInAir = isInAir;
        this.keyType = keyType;
    }

    public String getInfos() {
        return keyType.getString() + " sneak: " + isSneaking + " air: " + isInAir;
    }
}
