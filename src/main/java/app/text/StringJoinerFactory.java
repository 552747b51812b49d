/*
 * Returns a new java.util.StringJoiner built from the given delimiter, prefix and suffix.
 */
package app.text;

import java.util.StringJoiner;

public abstract class StringJoinerFactory {
    public static StringJoiner newJoiner(CharSequence delimiter, CharSequence prefix, CharSequence suffix) {
        return new StringJoiner(delimiter, prefix, suffix);
    }
}
