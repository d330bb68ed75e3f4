/*
 * Keeps a single instance, created when the class loads, whose private constructor reads the error
 * texts from a classpath properties resource and passes them to the inherited load method.
 */
package unnamed;

import java.io.InputStream;

/**
 * Recapitulative Declaration (Declaracao Recapitulativa) error messages.
 */
public class RecapErrorMessages extends TranslatableBase {
    private static final RecapErrorMessages INSTANCE = new RecapErrorMessages(); 
    
    public static RecapErrorMessages getInstance() {
        return INSTANCE;
    }
    
    private RecapErrorMessages() {
        InputStream msgSrc = getClass().getResourceAsStream("/v2010/declRecapitulativa-errors.properties");
        load(msgSrc);
    }
}
