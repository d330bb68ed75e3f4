package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Date on which each member state joined the Community ("yyyy-MM-dd"). Operations with a country
 * reported for a period before that date are rejected (E57).
 */
public class CountryRegistry {
    private static final CountryRegistry instance = new CountryRegistry();

    private final Map startDates = new HashMap();

    private CountryRegistry() {
        put("1958-01-01", "BE,DE,FR,IT,LU,NL");
        put("1973-01-01", "DK,IE,GB");
        put("1981-01-01", "EL,GR");
        put("1986-01-01", "ES,PT");
        put("1995-01-01", "AT,FI,SE");
        put("2004-05-01", "CY,CZ,EE,HU,LT,LV,MT,PL,SI,SK");
        put("2007-01-01", "BG,RO");
        put("2013-07-01", "HR");
    }

    private void put(String date, String countries) {
        String[] codes = countries.split(",");
        for (int i = 0; i < codes.length; i++) {
            startDates.put(codes[i], date);
        }
    }

    public static CountryRegistry getInstance() {
        return instance;
    }

    /**
     * Returns the start date of the country, or null for an unknown code.
     */
    public String getStartDate(String countryCode) {
        return (String) startDates.get(countryCode);
    }
}
