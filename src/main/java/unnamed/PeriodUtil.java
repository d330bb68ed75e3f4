/*
 * Helpers for period strings whose last three characters hold a month number and whose quarter
 * form ends in "T".
 */
package unnamed;

public class PeriodUtil {
    public static String extractPeriod(String period) {
        if(period.endsWith("T")) {
            // For a quarter form, the two characters before the "T" are returned, such as "03"
            // from a period ending "03T".
            return period.substring(period.length() - 3, period.length() - 1);
        }
        return period.substring(Math.max(period.length() - 3, 0)); // the last three characters of the period
    }

    public static String normalizePeriod(String period) {
        if(period.endsWith("T")) {
            return period;
        }
        int monthNumber = Integer.parseInt(period.substring(Math.max(period.length() - 3, 0)).trim()); // extract something like "01" to "12" from the period
        if(monthNumber % 3 == 0) {
            return period.trim() + "T";
        } else {
            // Rounds down to the previous quarter month: 5 gives 3, while 1 or 2 give 0, which
            // becomes 12.
            int quarterMonth = monthNumber - (monthNumber % 3);
            if(quarterMonth == 0) {
                quarterMonth = 12;
            }
            return period.substring(0, Math.max(0, period.length() - 3)) + StringUtils.zeroPadInt(quarterMonth, 2) + "T";
        }
    }
}
