/*
 * Mutable holder for a receipt's date, year, declaration id and the parties attached through
 * addParty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Receipt {
    private DateTime date;
    private String year;
    private String declarationId;
    /**
     * Raw list that addParty fills with Party objects; getParties hands out this same list, so
     * changes made through it show up here.
     */
    private List parties;

    public DateTime getDate() {
        return date;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    public String getDeclarationId() {
        return declarationId;
    }

    public void setDeclarationId(String declarationId) {
        this.declarationId = declarationId;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List getParties() {
        return parties;
    }

    /**
     * The list is created lazily, so getParties returns null until the first party is added.
     */
    public void addParty(Party party) {
        if(parties == null) {
            parties = new ArrayList();
        }
        parties.add(party);
    }
}
