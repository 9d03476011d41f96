/*
 * Stateless static helpers that concatenate strings or add integers; the StringBuilder variants
 * change the builder passed in.
 */
package app.text;

import androidx.recyclerview.widget.RecyclerView;

public class TextJoiner {
    public static int sumFour(int prefix, int x, int y, int z) {
        // The four are added unchanged, and int overflow wraps.
        return prefix + x + y + z;
    }

    public static int lengthPlus(String value, int delta) {
        // String.valueOf turns a null value into "null", so a null argument yields 4 + delta
        // instead of throwing.
        return String.valueOf(value).length() + delta;
    }

    public static String joinWithCapacity(int capacity, String a, String b, String c) {
        // capacity only presizes the builder; the result is a+b+c whatever its value, and null
        // parts append as "null".
        return new StringBuilder(capacity).append(a).append(b).append(c).toString();
    }

    public static String appendViewText(RecyclerView holder, StringBuilder buffer) {
        // buffer is changed in place, so the caller's builder keeps the appended text after this
        // returns.
        buffer.append(holder.toString());
        return buffer.toString();
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatObject(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concat(String prefix, String suffix) {
        return prefix + suffix;
    }

    public static String concat(String prefix, String left, String right) {
        return prefix + left + right;
    }

    public static String appendTwo(StringBuilder buffer, String first, String second) {
        // Both strings stay appended to the caller's builder; the returned string is a snapshot of
        // it.
        buffer.append(first);
        buffer.append(second);
        return buffer.toString();
    }

    public static StringBuilder newBuilder(String value) {
        // Returns the builder itself rather than a string, so callers such as ProcessLoader can
        // keep appending.
        return new StringBuilder().append(value);
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

}
