/*
 * Stores a fixed-point amount as a long number of smallest units plus a scale, which is the count
 * of digits after the separator. integerPart and fractionPart split the digit string at the scale.
 * formatWith and groupedDigits join those parts with a separator. equals and hashCode compare
 * value, scale and separator, but not the flag.
 */
package unnamed;

public class DecimalAmount {
    public long value;
    public int scale;
    public char separator;
    public boolean flagged;

    /**
     * A leading plus sign is removed before parsing; any other text that fails to parse, including
     * null, is rethrown as UncheckedDataException.
     */
    public DecimalAmount(String value, int scale) {
        super();
        this.separator = ',';
        this.flagged = false;
        try {
        	if(value!=null){
        		if(value.startsWith("+"))value = value.substring(1);
        	}
            this.value = Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new UncheckedDataException("Number is not valid:" + value);
        }
        this.scale = scale;
    }

    public String toString() {
        return formatWith(this.separator);
    }

    public String formatWith(char separator) {
        // With scale 0, the raw long is printed and no separator appears. An empty part is shown
        // as 0.
        if (this.scale > 0) {
            String fractionPart = this.fractionPart();
            if (fractionPart.equals("")) fractionPart = "0";
            String integerPart = this.integerPart();
            if (integerPart.equals("")) integerPart = "0";
            return integerPart + separator + fractionPart;
        } else {
            return this.value + "";
        }
    }

    /*
     * ex: transform 12345678 into 12.345.678
     */
    public String groupedDigits() {
        // Digits are copied from the right in runs of three, with a dot after each full run unless
        // the next character is a sign. The leftover digits follow, and the buffer is then
        // reversed.
        String integerPart = this.integerPart();
        StringBuffer grouped = new StringBuffer();
        int src = integerPart.length() - 1;
        int col = 0;
        while (src > 2) {
            while (col < 3) {
                grouped.append(integerPart.charAt(src));
                col++;
                src--;
            }
            if (integerPart.charAt(src) != '-' && integerPart.charAt(src) != '+') {
                grouped.append(".");
            }
            col = 0;
        }
        while (src >= 0) {
            grouped.append(integerPart.charAt(src));
            src--;
        }
        String fractionPart = this.fractionPart();
        if (!fractionPart.equals("")) return grouped.reverse().toString() + this.separator + fractionPart;
        else return grouped.reverse().toString();
    }

    public String fractionPart() {
        if (this.scale == 0) return "";

        String str;
        // The sign is dropped so that only digits are padded, and the last scale digits form the
        // fraction.
        if (this.value < 0) str = "" + (this.value * -1);
        else str = "" + this.value;

        String fraction = StringUtils.padLeftWith(str, '0', this.scale);
        fraction = fraction.substring(fraction.length() - this.scale);

        return fraction;
    }

    public String integerPart() {
        String str;
        String signal;
        if (this.value < 0) {
            str = "" + (this.value * -1);
            signal = "-";
        } else {
            str = "" + this.value;
            signal = "";
        }

        // Padding to at least scale+1 characters leaves at least one digit before the split, and
        // the sign is added back in front afterwards.
        String integer = StringUtils.padLeftWith(str, '0', this.scale + 1);
        integer = integer.substring(0, integer.length() - this.scale);

        return signal + integer;
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (!(obj instanceof DecimalAmount)) return false;

        DecimalAmount other = (DecimalAmount) obj;

        if (this.scale != other.scale) return false;
        if (this.separator != other.separator) return false;
        if (this.value != other.value) return false;

        return true;
    }

    public int hashCode() {
        final int PRIME = 29;
        // The high 32 bits are folded into the low ones, as Long.hashCode does, and then scale and
        // separator are mixed in with prime 29.
        int result = (int) (this.value ^ this.value >>> 32);
        result = PRIME * result + this.scale;
        result = PRIME * result + this.separator;
        return result;
    }

}
