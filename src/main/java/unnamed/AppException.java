package unnamed;

import java.io.IOException;

/**
 * Declaração Recapitulativa
 */
public class AppException extends IOException {
    /**
     * Subclass of IOException so callers can handle it with other I/O failures.
     */
    public AppException() {
        super();
    }
    public AppException(String msg) {
        super(msg);
    }
}//end of AppException
