package app.ui.drawable;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the letters a-z in upper case; the text itself keeps what was typed and its length.
 */
public class UpperCaseTransformation extends ReplacementTransformationMethod {

    /**
     * The two arrays are matched by index: LOWER[i] is shown as UPPER[i]. Both must keep the same
     * length and order.
     */
    public static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    public static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    public char[] getOriginal() {
        // Only the ASCII letters a-z are swapped; accented and other letters show as typed.
        return LOWER;
    }

    @Override
    public char[] getReplacement() {
        return UPPER;
    }
}
