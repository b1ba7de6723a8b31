// Stand-in for a string helper that the build renamed: appends a long and a closing string and
// returns the text.
package util;

public final class StringBuilders {
    private StringBuilders() {
    }

    public static String finish(StringBuilder builder, long value, String end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
