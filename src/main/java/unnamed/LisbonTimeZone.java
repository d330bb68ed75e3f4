/*
 * Sets the JVM default time zone at startup, from the "timezone" system property when present and
 * otherwise to Lisbon, falling back to a fixed-rule zone.
 */
package unnamed;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class LisbonTimeZone extends SimpleTimeZone {
    private static final String javaVersion;
    private static final String TIMEZONE_OVERRIDE_FROM_PROPERTIES = "timezone";

    static {
        String version = System.getProperty("java.version");
        // short version strings such as "9" or "11" have fewer than three characters
        javaVersion = version.substring(0, Math.min(3, version.length()));
    }

    public static void configureDefaultTimeZone() {
        String timeZone = System.getProperty(TIMEZONE_OVERRIDE_FROM_PROPERTIES);
        TimeZone theTimeZone = null;
        if(timeZone != null) {
            if(timeZone.equalsIgnoreCase("default")) {
                theTimeZone = getDefault();
            } else {
                theTimeZone = getTimeZone(timeZone);
            }
        } else {
            // String comparison: "1.2" sorts before "1.3", while "11" sorts after it because '1'
            // follows '.' in character order.
            if(javaVersion.compareTo("1.3") < 0) {
                theTimeZone = new LisbonTimeZone();
            } else {
                theTimeZone = getTimeZone("Europe/Lisbon");
                if(theTimeZone == null) {
                    theTimeZone = new LisbonTimeZone();
                }
            }
        }
        setDefault(theTimeZone);
    }

    public LisbonTimeZone() {
        // Offset zero, with daylight time from the last Sunday of March at 01:00 to the last
        // Sunday of October at 02:00; -1 with SUNDAY means the last Sunday of the month.
        super(0, "Europe/Lisbon", Calendar.MARCH, -1, Calendar.SUNDAY, 3600 * 1000, Calendar.OCTOBER, -1, Calendar.SUNDAY, 2 * 3600 * 1000);
    }
}
