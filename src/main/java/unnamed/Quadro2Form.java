/*
 * Holds one section's six byte choice fields and their eight text labels, together with the
 * validation errors found for it and the corrections recorded while it is filled. Each byte field
 * has a public has-flag that its setter turns on, because a byte cannot be null; text fields use
 * null for unset. Every getter throws when its field is unset, so callers must check the flag or
 * the string first. Setters called with c true pass the old and new values to log, and the
 * corrections recorded there make the form blocking and appear in getDeclaration.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Quadro2Form implements Declarable, Report{

    /**
     * Error list, created by addEntry and emptied by clearErrors; no shown method sets it back to
     * null.
     */
    private List items;
    /**
     * Correction log for this form's fields; isBlocking and getDeclaration both read it.
     */
    private CorrectionLog changes = new CorrectionLog();

    /**
     * Whether this field is set is carried by hasDeclarationType, since a byte cannot be null;
     * until the setter runs it holds 0.
     */
    private byte declarationType;
    public boolean hasDeclarationType;
    public String  label1;

    private byte periodicityChanged;
    public boolean hasPeriodicityChanged;
    public String  label1A;
    public String  label1B;

    private byte quarterlyToMonthly;
    public boolean hasQuarterlyToMonthly;
    public String  label2_1;

    private byte replacesQuarterlyValue;
    public boolean hasReplacesQuarterlyValue;
    public String  label2_1A;
    public String  label2_1B;

    private byte noOperations;
    public boolean hasNoOperations;
    public String  label2_2;

    private byte otherTypes;
    public boolean hasOtherTypes;
    public String  label2_3;




    /**
     * With c true, logs id f1 with the previous value, or a single space when none was set,
     * against the new one. The flag is set after logging, so the first call still sees the field
     * as unset: a first call with 3 logs (f1, " ", "3"), and a second call with 5 logs (f1, "3",
     * "5").
     */
    public void setDeclarationType(byte value, boolean c){
        if(c) {
            log("f1", hasDeclarationType ? Byte.toString(declarationType) : " ", Byte.toString(value));
        }
        this.hasDeclarationType = true;
        this.declarationType = value;
    }

    /**
     * Text fields log a space as the old value when it is null. Passing null makes the field unset
     * again and gives log null as the new value.
     */
    public void setLabel1(String value, boolean c){
        if(c) {
            log("f2", label1!=null ? label1 : " ", value);
        }
        this.label1 = value;
    }

    /**
     * Byte fields log under f1, f3, f4, f5, f6 and f7. Label ids follow the label's suffix, such
     * as f1A or f2_1B, except label1, which uses f2.
     */
    public void setPeriodicityChanged(byte value, boolean c){
        if(c) {
            log("f3", hasPeriodicityChanged ? Byte.toString(periodicityChanged) : " ", Byte.toString(value));
        }
        this.hasPeriodicityChanged = true;
        this.periodicityChanged = value;
    }

    public void setLabel1A(String value, boolean c){
        if(c) {
            log("f1A", label1A!=null ? label1A : " ", value);
        }
        this.label1A = value;
    }

    public void setLabel1B(String value, boolean c){
        if(c) {
            log("f1B", label1B!=null ? label1B : " ", value);
        }
        this.label1B = value;
    }

    public void setQuarterlyToMonthly(byte value, boolean c){
        if(c) {
            log("f4", hasQuarterlyToMonthly ? Byte.toString(quarterlyToMonthly) : " ", Byte.toString(value));
        }
        this.hasQuarterlyToMonthly = true;
        this.quarterlyToMonthly = value;
    }

    public void setLabel2_1(String value, boolean c){
        if(c) {
            log("f2_1", label2_1!=null ? label2_1 : " ", value);
        }
        this.label2_1 = value;
    }

    public void setReplacesQuarterlyValue(byte value, boolean c){
        if(c) {
            log("f5", hasReplacesQuarterlyValue ? Byte.toString(replacesQuarterlyValue) : " ", Byte.toString(value));
        }
        this.hasReplacesQuarterlyValue = true;
        this.replacesQuarterlyValue = value;
    }

    public void setLabel2_1A(String value, boolean c){
        if(c) {
            log("f2_1A", label2_1A!=null ? label2_1A : " ", value);
        }
        this.label2_1A = value;
    }

    public void setLabel2_1B(String value, boolean c){
        if(c) {
            log("f2_1B", label2_1B!=null ? label2_1B : " ", value);
        }
        this.label2_1B = value;
    }

    public void setNoOperations(byte value, boolean c){
        if(c) {
            log("f6", hasNoOperations ? Byte.toString(noOperations) : " ", Byte.toString(value));
        }
        this.hasNoOperations = true;
        this.noOperations = value;
    }

    public void setLabel2_2(String value, boolean c){
        if(c) {
            log("f2_2", label2_2!=null ? label2_2 : " ", value);
        }
        this.label2_2 = value;
    }

    public void setOtherTypes(byte value, boolean c){
        if(c) {
            log("f7", hasOtherTypes ? Byte.toString(otherTypes) : " ", Byte.toString(value));
        }
        this.hasOtherTypes = true;
        this.otherTypes = value;
    }

    public void setLabel2_3(String value, boolean c){
        if(c) {
            log("f2_3", label2_3!=null ? label2_3 : " ", value);
        }
        this.label2_3 = value;
    }


    /**
     * Throws rather than returning 0 when the field is unset, so callers must test
     * hasDeclarationType first.
     */
    public byte getDeclarationType() {
        if(hasDeclarationType) return declarationType;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }

    /**
     * The String getters treat only null as unset; an empty string is returned as a set value.
     */
    public String getLabel1() {
        if(label1!=null) return label1;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }

    public byte getPeriodicityChanged() {
        if(hasPeriodicityChanged) return periodicityChanged;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }

    public String getLabel1A() {
        if(label1A!=null) return label1A;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }

    public String getLabel1B() {
        if(label1B!=null) return label1B;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }

    public byte getQuarterlyToMonthly() {
        if(hasQuarterlyToMonthly) return quarterlyToMonthly;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }

    public String getLabel2_1() {
        if(label2_1!=null) return label2_1;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }

    public byte getReplacesQuarterlyValue() {
        if(hasReplacesQuarterlyValue) return replacesQuarterlyValue;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }

    public String getLabel2_1A() {
        if(label2_1A!=null) return label2_1A;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }

    public String getLabel2_1B() {
        if(label2_1B!=null) return label2_1B;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }

    public byte getNoOperations() {
        if(hasNoOperations) return noOperations;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }

    public String getLabel2_2() {
        if(label2_2!=null) return label2_2;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }

    public byte getOtherTypes() {
        if(hasOtherTypes) return otherTypes;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }

    public String getLabel2_3() {
        if(label2_3!=null) return label2_3;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }



    @Override
    public int hashCode() {
        // Mixes every value, has-flag and label using multiplier 29 from seed 17; with
        // declarationType 1 the first step gives 29*17+1 = 494. The error list and the corrections
        // are not part of the hash.
        int r = 17;
        r = 29 * r + declarationType;
        r = 29 * r + (hasDeclarationType ? 1 : 0);
        r = 29 * r + (label1 != null ? label1.hashCode() : 0);
        r = 29 * r + periodicityChanged;
        r = 29 * r + (hasPeriodicityChanged ? 1 : 0);
        r = 29 * r + (label1A != null ? label1A.hashCode() : 0);
        r = 29 * r + (label1B != null ? label1B.hashCode() : 0);
        r = 29 * r + quarterlyToMonthly;
        r = 29 * r + (hasQuarterlyToMonthly ? 1 : 0);
        r = 29 * r + (label2_1 != null ? label2_1.hashCode() : 0);
        r = 29 * r + replacesQuarterlyValue;
        r = 29 * r + (hasReplacesQuarterlyValue ? 1 : 0);
        r = 29 * r + (label2_1A != null ? label2_1A.hashCode() : 0);
        r = 29 * r + (label2_1B != null ? label2_1B.hashCode() : 0);
        r = 29 * r + noOperations;
        r = 29 * r + (hasNoOperations ? 1 : 0);
        r = 29 * r + (label2_2 != null ? label2_2.hashCode() : 0);
        r = 29 * r + otherTypes;
        r = 29 * r + (hasOtherTypes ? 1 : 0);
        r = 29 * r + (label2_3 != null ? label2_3.hashCode() : 0);
        return r;
    }


    /**
     * The list is created on first add, so getErrors returns null until something is added.
     */
    public void addEntry(ErrorItem item) {
        if(items==null){
            items = new ArrayList();
        }
        items.add(item);
    }

    public boolean hasErrors(){
        // False both before any error is added and after clearErrors.
        return items !=null && !items.isEmpty();
    }

    public List getErrors(){
        return items;
    }

    /**
     * Empties the list but keeps it, so getErrors returns an empty list afterwards, not null.
     */
    public void clearErrors(){
        if(items!=null){
            items.clear();
        }
    }

    public String getTitle() {
        return "Quadro 2";
    }


    public List getMessages() {
        // This form produces no messages; callers get null, not an empty list.
        return null;
    }

    public boolean isBlocking(){
        // Only recorded corrections make the form blocking; validation errors do not.
        return changes.hasCorrections();
    }

    public OrderedMap getDeclaration(){
        // Corrections go under a single key, and with none recorded the returned map is empty.
        final OrderedMap r = new OrderedMap();
        if(changes.hasCorrections())
            r.put("", changes.getCorrections());
        return r;
    }

    /**
     * Corrections are recorded only when AppConfig.saveChangesInfo is set; otherwise the setters' c
     * flag has no effect.
     */
    public void log(String id, String oldval, String newval){
        if(AppConfig.saveChangesInfo)
            changes.recordCorrection(id, oldval, newval);
    }
}
