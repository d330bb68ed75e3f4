package unnamed;

public class YearDate extends DateTime {
    /**
     * Builds a fresh instance each call; the year comes from DateTime.getYear.
     */
    public static int currentYear() {
        return new YearDate().getYear();
    }

    public YearDate() {
        setFormat("yyyy");
    }
}
