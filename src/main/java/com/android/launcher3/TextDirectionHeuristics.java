/*
 * Decides whether a run of text is right-to-left, either from a fixed default or by scanning for
 * the first character with a strong direction. FirstStrongAlgorithm reduces characters to codes
 * through toDirectionResult, and TextDirectionHeuristicImpl.isRtl turns that code into a boolean,
 * falling back to the subclass default when nothing is decided. The four shared instances pair a
 * null or first-strong algorithm with a left-to-right or right-to-left default.
 */
package com.android.launcher3;

public final class TextDirectionHeuristics {
    public static final TextDirectionHeuristic FIRST_STRONG_LTR;
    public static final TextDirectionHeuristic FIRST_STRONG_RTL;
    public static final TextDirectionHeuristic LTR;
    public static final TextDirectionHeuristic RTL;

    public static class DefaultHeuristic extends TextDirectionHeuristicImpl {
        public final boolean defaultRtl;

        public DefaultHeuristic(TextDirectionAlgorithm textDirectionAlgorithm, boolean defaultRtl) {
            super(textDirectionAlgorithm);
            this.defaultRtl = defaultRtl;
        }

        @Override
        public boolean defaultIsRtl() {
            return this.defaultRtl;
        }
    }

    public static class FirstStrongAlgorithm implements TextDirectionAlgorithm {
        public static final FirstStrongAlgorithm INSTANCE = new FirstStrongAlgorithm();

        @Override
        public int resolve(CharSequence charSequence, int start, int count) {
            // The loop stops at the first code that is not 2: for "12 abc" the digits and the
            // space give 2 and the letter a ends the scan with 1; an empty range returns 2.
            int end = count + start;
            int result = 2;
            while (start < end && result == 2) {
                result = TextDirectionHeuristics.toDirectionResult(Character.getDirectionality(charSequence.charAt(start)));
                start++;
            }
            return result;
        }
    }

    public interface TextDirectionAlgorithm {
        int resolve(CharSequence charSequence, int start, int count);
    }

    public static abstract class TextDirectionHeuristicImpl implements TextDirectionHeuristic {
        public final TextDirectionAlgorithm algorithm;

        public abstract boolean defaultIsRtl();

        public TextDirectionHeuristicImpl(TextDirectionAlgorithm textDirectionAlgorithm) {
            this.algorithm = textDirectionAlgorithm;
        }

        @Override
        public boolean isRtl(CharSequence charSequence, int start, int count) {
            // Rejects a range that starts below zero, has a negative length or runs past the text:
            // length 5, start 3, count 3 fails because 5 - 3 < 3.
            if (start < 0 || count < 0 || charSequence.length() - count < start) {
                throw new IllegalArgumentException();
            } else if (this.algorithm == null) {
                return defaultIsRtl();
            } else {
                int resolve = this.algorithm.resolve(charSequence, start, count);
                // Code 0 means right-to-left and 1 means left-to-right; 2 or any other value
                // defers to defaultIsRtl.
                if (resolve != 0) {
                    return resolve != 1 ? defaultIsRtl() : false;
                }
                return true;
            }
        }
    }

    /**
     * Maps a character directionality to 0 (right-to-left), 1 (left-to-right) or 2 (not decided).
     */
    public static int toDirectionResult(int directionality) {
        if (directionality != Character.DIRECTIONALITY_LEFT_TO_RIGHT) {
            if (!(directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC)) {
                // Embedding and override marks count as strong as well: the left-to-right ones
                // return 1, and the right-to-left ones break out to return 0.
                switch (directionality) {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        return 1;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        break;
                    default:
                        return 2;
                }
            }
            return 0;
        }
        return 1;
    }

    static {
        // A null algorithm makes isRtl skip scanning and return the default, so LTR and RTL ignore
        // the text once the range check passes.
        LTR = new DefaultHeuristic(null, false);
        RTL = new DefaultHeuristic(null, true);
        FIRST_STRONG_LTR = new DefaultHeuristic(FirstStrongAlgorithm.INSTANCE, false);
        FIRST_STRONG_RTL = new DefaultHeuristic(FirstStrongAlgorithm.INSTANCE, true);
    }
}
