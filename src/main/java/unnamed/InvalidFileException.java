/*
 * IOException subtype with an optional message, so handlers for IOException also catch it.
 */
package unnamed;

import java.io.IOException;

public class InvalidFileException extends IOException {
    public InvalidFileException() {
        super();
    }

    public InvalidFileException(String s) {
        super(s);
    }
}
