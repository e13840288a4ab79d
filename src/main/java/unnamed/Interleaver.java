/*
 * Merges two strings alternately, with the first string's characters at even positions; the first
 * must be as long as the second or one longer, or IllegalArgumentException is thrown.
 */
package unnamed;

public final class Interleaver {
    public static String interleave(String phraseOnEvenIndexes, String phraseOnOddIndexes) {
        int lengthImbalance = phraseOnEvenIndexes.length() - phraseOnOddIndexes.length();
        if (lengthImbalance >= 0 && lengthImbalance <= 1) {
            StringBuilder result = new StringBuilder(phraseOnEvenIndexes.length() + phraseOnOddIndexes.length());

            int i = 0;
            while (i < phraseOnEvenIndexes.length()) {
                result.append(phraseOnEvenIndexes.charAt(i));
                // Skipped for the first string's extra last character: "abc" and "xy" give
                // "axbyc".
                if (phraseOnOddIndexes.length() > i) {
                    result.append(phraseOnOddIndexes.charAt(i));
                }
                ++i;
            }

            return result.toString();
        } else {
            throw new IllegalArgumentException("Invalid input received");
        }
    }
}
