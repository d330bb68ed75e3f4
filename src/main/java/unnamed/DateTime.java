package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A date and time with a text format; a new instance holds the current moment.
 */
public class DateTime {
    static {
        LisbonTimeZone.configureDefaultTimeZone();
    }

    private final Calendar calendar = Calendar.getInstance();
    private String pattern = "yyyy-MM-dd HH:mm:ss";
    private boolean lenient = true;

    public DateTime() {
    }

    /** Month is 1-based here, as written in dates. */
    public DateTime(int year, int month, int day) {
        calendar.clear();
        calendar.set(year, month - 1, day);
    }

    public void setFormat(String pattern) {
        this.pattern = pattern;
    }

    public void setLenient(boolean lenient) {
        this.lenient = lenient;
    }

    /** Parses the text with the current format. */
    public void setValue(String text) {
        SimpleDateFormat parser = new SimpleDateFormat(pattern);
        parser.setLenient(lenient);
        try {
            calendar.setTime(parser.parse(text));
        } catch (ParseException e) {
            throw new IllegalArgumentException("Data inválida: '" + text + "' (formato " + pattern + ")");
        }
    }

    public void setHours(int hours) {
        calendar.set(Calendar.HOUR_OF_DAY, hours);
    }

    public void setMinutes(int minutes) {
        calendar.set(Calendar.MINUTE, minutes);
    }

    public void setSeconds(int seconds) {
        calendar.set(Calendar.SECOND, seconds);
    }

    public void setMillis(int millis) {
        calendar.set(Calendar.MILLISECOND, millis);
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    /** Month of the year, 0-based as in java.util.Calendar. */
    public int getMonth() {
        return calendar.get(Calendar.MONTH);
    }

    public String format(String pattern) {
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    /** The date in its own format. */
    public String getLabel() {
        return format(pattern);
    }

    public String toString() {
        return getLabel();
    }
}
