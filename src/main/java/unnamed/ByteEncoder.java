/*
 * Converts bytes to characters one for one, mapping each signed byte to its unsigned value from 0
 * to 255. It also decodes byte arrays through a named charset, and uses that mapping as the
 * fallback when the charset is unsupported.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

/** Helpers for turning bytes into characters and strings. */
public class ByteEncoder {

    public static char toUnsignedChar(byte b) {
        if(b<0)
            return (char) (256+b);
        return (char)b;
    }

    public static char[] toChars(byte[] b){
        return toCharsRange(b, 0, b.length);
    }

    public static char[] toCharsRange(byte[] b, int start, int length){
        char[] c = new char[length];
        for(int i=0; i<length; i++){
            c[i] = toUnsignedChar(b[i+start]);
        }
        return c;
    }

    public static String bytesToString(byte[] bytes){
        return new String(toChars(bytes));
    }

    public static String decodeBytes(byte[] bytes, String charsetName){
        try {
            return new String(bytes, charsetName);
        }
        catch(UnsupportedEncodingException e){
            return bytesToString(bytes);
        }
    }

    private ByteEncoder() { };
}
