package unnamed;

public class YearDate extends Category {
    /**
     * Builds a fresh instance each call; the year comes from Category.getYear.
     */
    public static int currentYear() {
        return new YearDate().getYear();
    }

    public YearDate() {
        setFormat("yyyy");
    }
}
