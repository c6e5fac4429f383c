// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag (the real game is not available here).
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A map of named values. Numbers, strings, UUIDs (4-int arrays) and nested compounds are held as
 * such; getters of a missing or differently typed key give 0, false, "" or a new empty compound.
 */
public class CompoundTag implements Tag {
    /**
     * Numbers, strings and UUID arrays are kept as plain Java values, not wrapped in tag objects
     * as in the game's CompoundTag.
     */
    private final Map<String, Object> tags;

    public CompoundTag() {
        this(new LinkedHashMap<>());
    }

    private CompoundTag(Map<String, Object> tags) {
        this.tags = tags;
    }

    @Override
    public byte getId() { return TAG_COMPOUND; }

    public int size() { return tags.size(); }
    public boolean isEmpty() { return tags.isEmpty(); }
    public boolean contains(String key) { return tags.containsKey(key); }

    public boolean contains(String key, int type) {
        byte id = getTagType(key);
        if (id == type) return true;
        return type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE;
    }

    public byte getTagType(String key) {
        Object v = tags.get(key);
        if (v == null) return TAG_END;
        if (v instanceof Byte) return TAG_BYTE;
        if (v instanceof Short) return TAG_SHORT;
        if (v instanceof Integer) return TAG_INT;
        if (v instanceof Long) return TAG_LONG;
        if (v instanceof Float) return TAG_FLOAT;
        if (v instanceof Double) return TAG_DOUBLE;
        if (v instanceof String) return TAG_STRING;
        if (v instanceof int[]) return TAG_INT_ARRAY;
        return ((Tag) v).getId();
    }

    public void remove(String key) { tags.remove(key); }

    public void putInt(String key, int value) { tags.put(key, value); }
    public void putFloat(String key, float value) { tags.put(key, value); }
    public void putDouble(String key, double value) { tags.put(key, value); }
    public void putBoolean(String key, boolean value) { tags.put(key, (byte) (value ? 1 : 0)); }
    public void putString(String key, String value) { tags.put(key, value); }

    public void putUUID(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        tags.put(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    /**
     * A replaced number, string or int array comes back as null here, where the game returns the
     * old tag.
     */
    public Tag put(String key, Tag tag) {
        Object old = tags.put(key, tag);
        return old instanceof Tag t ? t : null;
    }

    private Number number(String key) {
        return tags.get(key) instanceof Number n ? n : 0;
    }

    public byte getByte(String key) { return number(key).byteValue(); }
    public int getInt(String key) { return number(key).intValue(); }
    public float getFloat(String key) { return number(key).floatValue(); }
    public double getDouble(String key) { return number(key).doubleValue(); }
    public boolean getBoolean(String key) { return getByte(key) != 0; }

    public String getString(String key) {
        return tags.get(key) instanceof String s ? s : "";
    }

    public int[] getIntArray(String key) {
        return tags.get(key) instanceof int[] a ? a : new int[0];
    }

    public boolean hasUUID(String key) {
        return tags.get(key) instanceof int[] a && a.length == 4;
    }

    public UUID getUUID(String key) {
        int[] a = getIntArray(key);
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length + ".");
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    /** The nested compound itself (changes to it show here), or a new unattached one. */
    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /**
     * This gives null for a number, string or UUID entry, since those are not Tag objects here.
     * The game returns the wrapping tag for any present key.
     */
    public Tag get(String key) {
        return tags.get(key) instanceof Tag t ? t : null;
    }

    public CompoundTag merge(CompoundTag other) {
        for (Map.Entry<String, Object> e : other.tags.entrySet()) {
            if (e.getValue() instanceof CompoundTag c && tags.get(e.getKey()) instanceof CompoundTag mine) {
                mine.merge(c);
            } else {
                tags.put(e.getKey(), copyValue(e.getValue()));
            }
        }
        return this;
    }

    @Override
    public CompoundTag copy() {
        Map<String, Object> copy = new LinkedHashMap<>();
        tags.forEach((k, v) -> copy.put(k, copyValue(v)));
        return new CompoundTag(copy);
    }

    private static Object copyValue(Object v) {
        if (v instanceof Tag t) return t.copy();
        if (v instanceof int[] a) return a.clone();
        return v;
    }

    @Override
    public String getAsString() { return toString(); }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CompoundTag c) || c.tags.size() != tags.size()) return false;
        for (Map.Entry<String, Object> e : tags.entrySet()) {
            Object other = c.tags.get(e.getKey());
            if (e.getValue() instanceof int[] a) {
                if (!(other instanceof int[] b) || !Arrays.equals(a, b)) return false;
            } else if (!e.getValue().equals(other)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int h = 0;
        for (Map.Entry<String, Object> e : tags.entrySet()) {
            Object v = e.getValue();
            h += e.getKey().hashCode() ^ (v instanceof int[] a ? Arrays.hashCode(a) : v.hashCode());
        }
        return h;
    }

    /** SNBT-like text, e.g. {hits:3,on:1b,speed:0.5d,name:"x",uuid:[I;1,2,3,4],sub:{}}. */
    @Override
    public String toString() {
        // Keys are never quoted here, and strings always take double quotes. The game quotes keys
        // holding characters outside letters, digits and ._+-, and it uses single quotes for a
        // string that contains a double quote but no single one.
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> e : tags.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append(e.getKey()).append(':').append(valueString(e.getValue()));
        }
        return sb.append('}').toString();
    }

    private static String valueString(Object v) {
        if (v instanceof Byte b) return b + "b";
        if (v instanceof Short s) return s + "s";
        if (v instanceof Long l) return l + "L";
        if (v instanceof Float f) return f + "f";
        if (v instanceof Double d) return d + "d";
        if (v instanceof String s) return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
        if (v instanceof int[] a) {
            StringBuilder sb = new StringBuilder("[I;");
            for (int i = 0; i < a.length; i++) sb.append(i > 0 ? "," : "").append(a[i]);
            return sb.append(']').toString();
        }
        return v.toString();
    }
}
