/*
 * Value type naming a tax item by name and index, with display formatting delegated to a
 * per-tax-type formatter kept in a static registry. Equality and hashing use only name and index,
 * so references that differ only in tax type are equal. A tax type must be registered before
 * getDisplayName is called on a reference of that type.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * a typed tax reference.
 * <p>Each tax reference must contain an index identifying the tax reference.
 */
public class TaxReference implements Indexable {
    /**
     * Shared by every instance; registering the same key again replaces the earlier formatter.
     */
    private static Map taxTypes = new HashMap();

    public static void registerTaxType(String taxType, NamedType type) {
        taxTypes.put(taxType, type);
    }

    public String name;
    public String index;
    public String taxType;

    public TaxReference(final String name, final String taxType) {
        // "#" is the default index, which getDisplayName treats as no index to show.
        this(name, "#", taxType);
    }

    public TaxReference(final String name, final String idx, final String taxType) {
        this.name = name;
        if(idx == null) {
            throw new NullPointerException("idx can't be null");
        }
        index = idx;
        this.taxType = taxType;
    }

    public String getName() {
        return name;
    }

    public String getIndex() {
        return index;
    }

    public boolean equals(final Object o) {
        if(this == o) return true;
        if(!(o instanceof TaxReference)) return false;
        final TaxReference taxReference = (TaxReference) o;
        if(index != null ? !index.equals(taxReference.index) : taxReference.index != null) return false;
        if(name != null ? !name.equals(taxReference.name) : taxReference.name != null) return false;
        return true;
    }

    public int hashCode() {
        int result;
        // Uses the same fields as equals, so equal references hash alike: 29 times the name's hash
        // plus the index's hash, with 0 for a null field.
        result = 29 * (name != null ? name.hashCode() : 0) + (index != null ? index.hashCode() : 0);
        return result;
    }

    public String toString() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append("{name = [");
        buffer.append(name);
        buffer.append("], ");
        buffer.append("idx=[");
        buffer.append(index);
        buffer.append("]}");
        return buffer.toString();
    }

    public String getDisplayName() {
        if(index.equals("#")) {
            return formatValue(name, taxType);
        } else {
            // For name "A" and index "2", the result is the formatted name followed by " (2)".
            String formattedName = formatValue(name, taxType);
            return formattedName + " (" + index + ")";
        }
    }

    /**
     * delegates the formatting of a name value to the registered NamedType
     * @param name the value to format
     * @param taxType the tax type
     * @return the formatted name value
     */
    private String formatValue(final String name, final String taxType) {
        NamedType namedType = (NamedType) taxTypes.get(taxType);
        // An unregistered tax type fails here, at display time rather than at construction.
        if(namedType == null) {
            throw new RuntimeException("Invalid taxType:" + taxType);
        }
        return namedType.format(name);
    }
}
