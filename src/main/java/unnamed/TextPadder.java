/*
 * Formats a signed numeric string through DecimalAmount and pads it with spaces to a column width
 * on either side.
 */
package unnamed;

public class TextPadder implements TextFormatter {
    
    // Utilizado para alinhar 
    public String space = " ";
    
    public String dashSeparator = "    -  -  ";
    
    public String spaces(int count) {
        if (count <= 0) return "";
        
        StringBuffer buff = new StringBuffer();
        for (int i=0; i<count; i++) {
            buff.append(space);
        }
        return buff.toString();
    }
    
    public String format(String value, int columns, int precision) {
        String txtValue;
        if (value.trim().equals("")) {
            return spaces(columns);
        } else {
            // A leading '+' is dropped and spaces after a leading '-' are removed, so "- 12"
            // becomes "-12"; a value of just "+" then falls to the blank check below.
            if (value.charAt(0) == '+') {
                txtValue = value.substring(1);
            } else if (value.charAt(0) == '-') {
                txtValue = "-".concat(value.substring(1).trim());
            } else {
                txtValue = value;
            }
        }
        
        if (txtValue.trim().equals("")) return spaces(columns);
        
        DecimalAmount amount = new DecimalAmount(txtValue.trim(), precision);
        return amount.groupedDigits();
    }
    
    public String padLeft(String value, int columns, int precision) {
        String txtValue = format(value, columns, precision);
        // A formatted text longer than columns is not cut, since spaces returns "" for a zero or
        // negative count; width 8 and a 5-character text give 3 leading spaces.
        return spaces(columns - txtValue.length()).concat(txtValue);
    }
    
    public String padRight(String value, int columns, int precision) {
        String txtValue = format(value, columns, precision);
        return txtValue.concat(spaces(columns - txtValue.length()));
    }
    
    public String formatOrBlank(String value, int columns, int precision) {
        // Unlike format, a blank value gives an empty string instead of columns spaces.
        if (value.trim().equals("")) return "";
        return format(value, columns, precision);
    }
}
