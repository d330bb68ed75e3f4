package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Form model for one section: each code field pairs a byte with a has-flag, each label uses null
 * as unset, and setters can record the old and new value as a correction.
 */
public class Quadro2Form implements Declarable, Report{

    private List items;
    private CorrectionLog changes = new CorrectionLog();

    private byte code1;
    public boolean hasCode1;
    public String  label1;

    private byte code3;
    public boolean hasCode3;
    public String  label1A;
    public String  label1B;

    private byte code4;
    public boolean hasCode4;
    public String  label2_1;

    private byte code5;
    public boolean hasCode5;
    public String  label2_1A;
    public String  label2_1B;

    private byte code6;
    public boolean hasCode6;
    public String  label2_2;

    private byte code7;
    public boolean hasCode7;
    public String  label2_3;




    /**
     * When c is true the change is logged before the field is overwritten, so the old value is
     * still readable; an unset field is logged as a single space.
     */
    public void setCode1(byte value, boolean c){
        if(c) {
            log("f1", hasCode1 ? Byte.toString(code1) : " ", Byte.toString(value));
        }
        this.hasCode1 = true;
        this.code1 = value;
    }

    /**
     * A null label counts as unset, so passing null clears the field and the getter then throws.
     */
    public void setLabel1(String value, boolean c){
        if(c) {
            log("f2", label1!=null ? label1 : " ", value);
        }
        this.label1 = value;
    }

    public void setCode3(byte value, boolean c){
        if(c) {
            log("f3", hasCode3 ? Byte.toString(code3) : " ", Byte.toString(value));
        }
        this.hasCode3 = true;
        this.code3 = value;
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

    public void setCode4(byte value, boolean c){
        if(c) {
            log("f4", hasCode4 ? Byte.toString(code4) : " ", Byte.toString(value));
        }
        this.hasCode4 = true;
        this.code4 = value;
    }

    public void setLabel2_1(String value, boolean c){
        if(c) {
            log("f2_1", label2_1!=null ? label2_1 : " ", value);
        }
        this.label2_1 = value;
    }

    public void setCode5(byte value, boolean c){
        if(c) {
            log("f5", hasCode5 ? Byte.toString(code5) : " ", Byte.toString(value));
        }
        this.hasCode5 = true;
        this.code5 = value;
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

    public void setCode6(byte value, boolean c){
        if(c) {
            log("f6", hasCode6 ? Byte.toString(code6) : " ", Byte.toString(value));
        }
        this.hasCode6 = true;
        this.code6 = value;
    }

    public void setLabel2_2(String value, boolean c){
        if(c) {
            log("f2_2", label2_2!=null ? label2_2 : " ", value);
        }
        this.label2_2 = value;
    }

    public void setCode7(byte value, boolean c){
        if(c) {
            log("f7", hasCode7 ? Byte.toString(code7) : " ", Byte.toString(value));
        }
        this.hasCode7 = true;
        this.code7 = value;
    }

    public void setLabel2_3(String value, boolean c){
        if(c) {
            log("f2_3", label2_3!=null ? label2_3 : " ", value);
        }
        this.label2_3 = value;
    }


    /**
     * The getters throw when the field is unset, so callers test the has-flag or the label for
     * null first.
     */
    public byte getCode1() {
        if(hasCode1) return code1;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }

    public String getLabel1() {
        if(label1!=null) return label1;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }

    public byte getCode3() {
        if(hasCode3) return code3;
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

    public byte getCode4() {
        if(hasCode4) return code4;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }

    public String getLabel2_1() {
        if(label2_1!=null) return label2_1;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }

    public byte getCode5() {
        if(hasCode5) return code5;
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

    public byte getCode6() {
        if(hasCode6) return code6;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }

    public String getLabel2_2() {
        if(label2_2!=null) return label2_2;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }

    public byte getCode7() {
        if(hasCode7) return code7;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }

    public String getLabel2_3() {
        if(label2_3!=null) return label2_3;
        throw new RuntimeException("Trying to access null field without checking it first!");
    }



    /**
     * Hashes the has-flags along with the codes, because an unset code and a code set to 0 hold
     * the same byte and would collide without them.
     */
    @Override
    public int hashCode() {
        int r = 17;
        r = 29 * r + code1;
        r = 29 * r + (hasCode1 ? 1 : 0);
        r = 29 * r + (label1 != null ? label1.hashCode() : 0);
        r = 29 * r + code3;
        r = 29 * r + (hasCode3 ? 1 : 0);
        r = 29 * r + (label1A != null ? label1A.hashCode() : 0);
        r = 29 * r + (label1B != null ? label1B.hashCode() : 0);
        r = 29 * r + code4;
        r = 29 * r + (hasCode4 ? 1 : 0);
        r = 29 * r + (label2_1 != null ? label2_1.hashCode() : 0);
        r = 29 * r + code5;
        r = 29 * r + (hasCode5 ? 1 : 0);
        r = 29 * r + (label2_1A != null ? label2_1A.hashCode() : 0);
        r = 29 * r + (label2_1B != null ? label2_1B.hashCode() : 0);
        r = 29 * r + code6;
        r = 29 * r + (hasCode6 ? 1 : 0);
        r = 29 * r + (label2_2 != null ? label2_2.hashCode() : 0);
        r = 29 * r + code7;
        r = 29 * r + (hasCode7 ? 1 : 0);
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

    /**
     * True only when at least one validation item is held; null and empty both count as disabled.
     */
    public boolean hasErrors(){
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
        return null;
    }

    /**
     * Only recorded corrections block this form; validation items do not.
     */
    public boolean isBlocking(){
        return changes.hasCorrections();
    }

    /**
     * Corrections go under the empty key, and only when there are some, so a form with none yields
     * an empty map.
     */
    public OrderedMap getDeclaration(){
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
