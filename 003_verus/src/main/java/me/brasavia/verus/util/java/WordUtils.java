package me.brasavia.verus.util.java;

public final class WordUtils {
    /**
     * The class holds only static helpers and is never instantiated.
     */
    private WordUtils() {
    }

    /**
     * Upper-cases the first letter of every word (words are split by white space); null stays null.
     */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        // The result is the same length as the input, one character out for each one in.
        StringBuilder builder = new StringBuilder(text.length());
        boolean start = true;
        for (char c : text.toCharArray()) {
            // Title case rather than upper case, so letters with a distinct title form take that
            // form.
            builder.append(start ? Character.toTitleCase(c) : c);
            // Any whitespace, tabs and newlines too, starts a new word; "a  b" gives "A  B".
            start = Character.isWhitespace(c);
        }
        return builder.toString();
    }
}
