package unnamed;

/**
 * Sorts typed characters for the combo type-ahead: letters and digits are primary, other
 * printable characters (punctuation, symbols) are secondary; control keys are neither.
 */
public class CharFilter {

    public static boolean isPrimaryChar(char c) {
        return Character.isLetterOrDigit(c);
    }

    public static boolean isSecondaryChar(char c) {
        return !Character.isLetterOrDigit(c) && !Character.isISOControl(c) && c != java.awt.event.KeyEvent.CHAR_UNDEFINED;
    }
}
