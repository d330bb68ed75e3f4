/*
 * Checks whether a year, month and day form a real calendar date, using the Gregorian leap-year
 * rule so that 29 February passes only in leap years.
 */
package unnamed;

public class DateUtils {
    private static boolean isLeapYear(int year) {
        return ((year % 4 == 0) && (year % 100 != 0)) || (year%400==0);
    }

    private static int daysInMonth(int month, int year) {
        // Index 0 is padding, so months 1 to 12 index the table directly.
        int daysinmonth[] = {0,31,28,31,30,31,30,31,31,30,31,30,31};
        if (month == 2 && isLeapYear(year)) {
            return 29;
        } else {
            return daysinmonth[month];
        }
    }

    public static boolean isValidDate(int ano, int mes, int dia) {
        if (mes < 1 || mes > 12) return false;
        // Runs after the month check, because daysInMonth indexes its table by month.
        if (dia < 1 || dia > daysInMonth(mes, ano)) return false;
        return true;
    }
}
