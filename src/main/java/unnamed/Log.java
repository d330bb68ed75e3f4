/*
 * Writes lines to standard output only while a program-wide static switch is on, stamping each
 * with the time of day to the millisecond and the name of the calling thread.
 */
package unnamed;

public class Log {
    private static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        Log.enabled = enabled;
    }

    public static void log(String message) {
        log(message, null);
    }
    
    public static void log(String message, Throwable t) {
        if (enabled) {
            System.out.println(
                    "[" + new DateTime().format("HH:mm:ss,SSS") + "] " + 
                    "[" + Thread.currentThread().getName() + "] - " +
                    message);
            // The stack trace goes to the same stream, right after the message line.
            if (t != null) {
                t.printStackTrace(System.out);
            }
            
        }
    }
}
