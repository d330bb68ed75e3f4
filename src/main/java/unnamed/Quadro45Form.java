/*
 * Stores six optional long amounts and the lines of a repeated section, along with validation
 * errors and recorded corrections. Each amount follows a setter, has-flag and getter pattern: the
 * setter logs the old and new values when asked, and the getter throws if the amount is unset.
 * Line corrections are gathered by line position into the declaration, next to the form's own
 * corrections.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Section form with six long amounts and a list of Quadro 05 lines; blocking and the declaration
 * also cover the lines.
 */
public class Quadro45Form implements Declarable, Report{

    private List items;
    private CorrectionLog changes = new CorrectionLog();

    /**
     * Holds DeclarationRecord4.RecordLine objects; isBlocking and getDeclaration cast every
     * element to that type, so any other element type throws ClassCastException there.
     */
    public List lines = new ArrayList();

    /**
     * Paired with hasAmount10, since a long cannot be null; until the amount is set it reads 0.
     */
    private long amount10;
    public boolean hasAmount10;

    private long amount11;
    public boolean hasAmount11;

    private long amount17;
    public boolean hasAmount17;

    private long amount18;
    public boolean hasAmount18;

    private long amount19;
    public boolean hasAmount19;

    private long amount20;
    public boolean hasAmount20;



    public void setAmount10(long value, boolean c){
        if(c) {
            // Logs under f10 with a space as the old value when none was set, and the flag is
            // raised only after logging; setting 1500 and then 2000 logs (" ", "1500") and then
            // ("1500", "2000").
            log("f10", hasAmount10 ? String.valueOf(amount10) : " ", String.valueOf(value));
        }
        this.hasAmount10 = true;
        this.amount10 = value;
    }

    public void setAmount11(long value, boolean c){
        if(c) {
            log("f11", hasAmount11 ? String.valueOf(amount11) : " ", String.valueOf(value));
        }
        this.hasAmount11 = true;
        this.amount11 = value;
    }

    public void setAmount17(long value, boolean c){
        if(c) {
            log("f17", hasAmount17 ? String.valueOf(amount17) : " ", String.valueOf(value));
        }
        this.hasAmount17 = true;
        this.amount17 = value;
    }

    public void setAmount18(long value, boolean c){
        if(c) {
            log("f18", hasAmount18 ? String.valueOf(amount18) : " ", String.valueOf(value));
        }
        this.hasAmount18 = true;
        this.amount18 = value;
    }

    public void setAmount19(long value, boolean c){
        if(c) {
            log("f19", hasAmount19 ? String.valueOf(amount19) : " ", String.valueOf(value));
        }
        this.hasAmount19 = true;
        this.amount19 = value;
    }

    public void setAmount20(long value, boolean c){
        if(c) {
            log("f20", hasAmount20 ? String.valueOf(amount20) : " ", String.valueOf(value));
        }
        this.hasAmount20 = true;
        this.amount20 = value;
    }

    public long getAmount10() {
        // Throws instead of returning 0 when unset, so test hasAmount10 first.
        if(hasAmount10) return amount10;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }

    public long getAmount11() {
        if(hasAmount11) return amount11;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }

    public long getAmount17() {
        if(hasAmount17) return amount17;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }

    public long getAmount18() {
        if(hasAmount18) return amount18;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }

    public long getAmount19() {
        if(hasAmount19) return amount19;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }

    public long getAmount20() {
        if(hasAmount20) return amount20;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }



    @Override
    public int hashCode() {
        int r = 17;
        // Each long is folded to an int by XORing its high and low halves, so 1L<<32 folds to 1
        // and 5 stays 5. Has-flags are not included, so an unset amount hashes like 0. Each line's
        // own hashCode is then chained in list order.
        r = 29 * r + (int) (amount10 ^ (amount10 >>> 32));
        r = 29 * r + (int) (amount11 ^ (amount11 >>> 32));
        r = 29 * r + (int) (amount17 ^ (amount17 >>> 32));
        r = 29 * r + (int) (amount18 ^ (amount18 >>> 32));
        r = 29 * r + (int) (amount19 ^ (amount19 >>> 32));
        r = 29 * r + (int) (amount20 ^ (amount20 >>> 32));
        Iterator it = lines.iterator();
        while(it.hasNext()){
            r = 29 * r + it.next().hashCode();
        }
        return r;
    }


    public void addEntry(ErrorItem item) {
        if(items==null){
            items = new ArrayList();
        }
        items.add(item);
    }

    public boolean hasErrors(){
        return items !=null && !items.isEmpty();
    }

    public List getErrors(){
        return items;
    }

    public void clearErrors(){
        // The list is kept after clearing, so getErrors returns an empty list rather than null.
        if(items!=null){
            items.clear();
        }
    }

    public String getTitle() {
        return "Quadro 4/5";
    }


    public List getMessages() {
        return null;
    }

    /**
     * Blocking when this form has corrections or any line blocks; every line is visited
     * because |= does not short-circuit.
     */
    public boolean isBlocking(){
        boolean c = changes.hasCorrections();
        Iterator i = lines.iterator();
        while(i.hasNext())
            c |= ((DeclarationRecord4.RecordLine)i.next()).hasCorrections();
        return c;
    }

    public OrderedMap getDeclaration(){
        final OrderedMap r = new OrderedMap();
        if(changes.hasCorrections())
            r.put("", changes.getCorrections());
        final List entries = new ArrayList();
        // Lines are numbered from 1 by their position in lines, and lines without corrections
        // still count; if only the third line has corrections, the result is one entry keyed "3".
        int index = 1;
        Iterator iterator = lines.iterator();
        while(iterator.hasNext()){
            final DeclarationRecord4.RecordLine line = (DeclarationRecord4.RecordLine)iterator.next();
            if(line.hasCorrections()) //only blocking lines are reported
                entries.add(new ListEntry(String.valueOf(index), line.getCorrections()));
            index++;
        }
        // The line entries go under key "1" only when at least one line has corrections.
        if(!entries.isEmpty())
            r.put("1", entries);
        return r;
    }

    public void log(String id, String oldval, String newval){
        // Corrections are kept only when AppConfig.saveChangesInfo is on; otherwise the c flag on
        // the setters has no effect.
        if(AppConfig.saveChangesInfo)
            changes.recordCorrection(id, oldval, newval);
    }
}
