/*
 * Static helpers for decimal digit strings: left padding, reading one digit, parsing integers from
 * substrings, and checking that a string holds only ASCII digits.
 */
package unnamed;

public class DigitUtils {

    /**
     * Pads only when s is shorter than length; longer strings come back whole, e.g. ("7", 3, '0')
     * gives "007".
     */
    public static String padLeft(String s, int length, char padChar){
        StringBuffer r = new StringBuffer(s);
        while(r.length()<length)
            r.insert(0, padChar);
        return r.toString();
    }

    public static int digitAt(String s, int i){
        // Character.digit returns -1 when the character is not a decimal digit, for example 'x'.
        return Character.digit(s.charAt(i), 10);
    }

    public static int parseIntFrom(String s, int start){
        // Integer.parseInt throws NumberFormatException when the substring is empty or not an
        // integer; a leading sign is accepted.
        return Integer.parseInt(s.substring(start));
    }

    public static int parseIntRange(String s, int start, int end){
        return Integer.parseInt(s.substring(start, end));
    }

    public static boolean isDigit(char c){
        // Only ASCII '0' to '9' count; unlike Character.isDigit, other Unicode digits are
        // rejected.
        return (c>='0' && c<='9');
    }

    public static boolean isNumeric(String value)
    {
        if(value == null) {
            return false;
        }
        if(value.length() == 0){
            return false;
        }
        for(int i=0; i != value.length(); i++)
        {
            if(!isDigit(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
